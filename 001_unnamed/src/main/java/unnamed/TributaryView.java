/*
 * View model for a tributary channel that wraps a ProtectionController built from the given
 * config. Change events from dependencies refresh running from the channel's active state, and
 * updateReady refreshes ready from the same state. isRunningAndReady needs both flags. Each
 * controller change reloads data.
 */
package unnamed;

import java.awt.Component;

public final class TributaryView extends StatefulModel implements ComponentView, ProtectionListener, Refreshable, ProtectionConfig {
	private final Model channel;
	private final ProtectionController view;
	private final Controller config;

	private boolean ready = false;
	private boolean running;

	public TributaryView(Model channel, Controller config, Context context) {
		super(context);
		Preconditions.checkNotNull(channel, config);
		
		this.channel = channel;
		this.config = config;
		isBusyOf(this.channel);
		addDependency(config);
		startRequestOf(this.channel);
		
		// Registers this object as the controller's callback, so onViewChanged runs
		// reloadData(true) on each controller change.
		this.view = ProtectionController.create(config, new Option(Option.DEFAULT));
		this.view.addCallback(this);
		initialize();
		enabled = false;
	}

	public final Component getComponent() {
		return this.view.view;
	}

	public final void dispose2() {
		// Commits the controller before deactivating the config and disposing the base model.
		this.view.commit();
		this.config.deactivate();
		super.dispose2();
	}

	public final void deactivate() {
		this.view.reset();
		super.deactivate();
	}

	public final void updateReady() {
		super.updateReady();
		this.ready = this.channel.isActive();
	}

	public final boolean isRunningAndReady() {
		return (this.running && this.ready);
	}

	public final boolean isIdle() {
		return (!this.running);
	}

	/**
	 * Reports the seconds value of the controller's current state.
	 */
	public final int getViewCount() {
		return this.view.currentState().seconds;
	}

	public final boolean canStart() {
		return true;
	}

	public final void onViewChanged(ProtectionController changedView) {
		reloadData(true);
	}

	public final void onEvent(ChangeEvent4 event) {
		this.running = this.channel.isActive();
		refreshView();
	}
}
