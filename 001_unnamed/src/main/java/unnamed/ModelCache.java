/*
 * Hands out one shared model object per key, creating it on the first request and caching it in a
 * single map. Series, series views and pair addresses are also registered with a ModelSource.Pool
 * built from the same request hub. Time-series holders receive the hub in their constructor and
 * are only cached. Because every kind shares one map, each key must be requested through a single
 * getter; a second getter would cast the cached object to its own type and throw
 * ClassCastException unless the object also has that type.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ModelCache {
                      
                      /**
                       * The pool is built from the same hub stored here, so both work with one
                       * request context.
                       */
                      public ModelCache(RequestHub rcs) {
                                                        this.context = rcs;
                                                        this.pool = new ModelSource.Pool(this.context);
                      }

                      /**
                       * The first call for a key creates and registers the series; later calls
                       * return that same instance, so all callers share it.
                       */
                      public final ValueHolder getSeries(ValueKey sd) {
                                                                      ValueSeries td;
                                                                      if ((td = (ValueSeries) this.instances.get(sd)) == null) {
                                                                                                                                td = new ValueSeries(sd);
                                                                                                                                cacheAndRegister(sd, td);
                                                                      }
                                                                      return (td);
                      }

                      public final ChannelData getSeriesView(ValueKey sd) {
                                                                          ChannelData tv;
                                                                          if ((tv = (ChannelData) this.instances.get(sd)) == null) {
                                                                                                                                    tv = new ChannelData(sd);
                                                                                                                                    cacheAndRegister(sd, tv);
                                                                          }
                                                                          return (tv);
                      }

                      /**
                       * Unlike the other getters, this one does not go through cacheAndRegister,
                       * so the holder is never added to the pool.
                       */
                      public final ValueHolder getTimeSeries(ValueKey ts) {
                                                                           ValueHolder vh;
                                                                           if ((vh = (ValueHolder) this.instances.get(ts)) == null) {
                                                                                                                                     vh = new ListenerHost(ts, this.context);
                                                                                                                                     this.instances.put(ts, vh);
                                                                           }
                                                                           return (vh);
                      }

                      public final Address getAddress(QueryPair qp) {
                                                                     Address a;
                                                                     if ((a = (Address) this.instances.get(qp)) == null) {
                                                                                                                          a = new Address(qp);
                                                                                                                          cacheAndRegister(qp, a);
                                                                     }
                                                                     return (a);
                      }

                      /**
                       * Putting and registering happen together, so every pooled handler can also
                       * be found in the cache by its key.
                       */
                      private void cacheAndRegister(Object k, ResourceHandler h) {
                                                                                  this.instances.put(k, h);
                                                                                  this.pool.register(h);
                      }
                      /**
                       * Raw map keyed by ValueKey or QueryPair; it relies on their equals and
                       * hashCode to find earlier instances.
                       */
                      private final Map instances = new HashMap();
                      private final RequestHub context;
                      public final ModelSource.Pool pool;
                      
                      

	/**
	 * The values of a pair of keys read together: a series for each key, handed the same request
	 * hub and model, and empty or enabled only when both are.
	 */
	public static final class Address implements ResourceHandler {
		private final ValueSeries first;
		private final ValueSeries second;

		public Address(QueryPair pair) {
			// These two series are created directly, not through the cache, so they are separate
			// objects from any series getSeries returns for the same keys.
			this.first = new ValueSeries(pair.first);
			this.second = new ValueSeries(pair.second);
		}

		/**
		 * Forwards to both halves, so each half receives the same listener.
		 */
		public void addListener(RequestHub listener) {
			first.addListener(listener);
			second.addListener(listener);
		}

		public void removeListener(RequestHub.Listener listener) {
			first.removeListener(listener);
			second.removeListener(listener);
		}

		public void clear() {
			first.clear();
			second.clear();
		}

		public boolean isEmpty() {
			return first.isEmpty() && second.isEmpty();
		}

		public void setModel(UpdateCallback callback) {
			first.setModel(callback);
			second.setModel(callback);
		}

		public boolean isEnabled() {
			return first.isEnabled() && second.isEnabled();
		}
	}
}
