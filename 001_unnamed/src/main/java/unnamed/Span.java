/*
 * Describes a span of requests of one RequestType. Since the constructor is private, spans are
 * built only through the static factories, and each factory fixes the three public fields. The
 * level and the text come from the owning type's code and name.
 */
package unnamed;

public final class Span {
                      public final int getLevel() {
                                             return this.owner.typeCode;
                      }

                      public static Span single(RequestType prefix) {
                                                                     return new Span(prefix, 1, 0, true);
                      }

                      public static Span counted(RequestType prefix, int count) {
                                                                                 return new Span(prefix, count, 0, true);
                      }

                      public static Span atLeastOne(RequestType prefix) {
                                                                         return new Span(prefix, Integer.MAX_VALUE, 0, false);
                      }

                      public static Span unlimited(RequestType prefix) {
                                                                        return new Span(prefix, Integer.MAX_VALUE, 0, true);
                      }

                      public static Span fromIndex(RequestType index, int offset) {
                                                                                   return new Span(index, Integer.MAX_VALUE, offset, false);
                      }

                      public final String toString() {
                                                return this.owner.typeName;
                      }

                      /**
                       * The fields take the arguments in order: the second argument goes to
                       * minimum and the third to maximum. So single gives minimum 1, maximum 0 and
                       * repeatable true, and counted(p, 3) gives minimum 3. atLeastOne and
                       * unlimited both give minimum Integer.MAX_VALUE and maximum 0, and differ
                       * only in repeatable. fromIndex(p, 2) gives minimum Integer.MAX_VALUE,
                       * maximum 2 and repeatable false.
                       */
                      private Span(RequestType index, int maxCount, int startOffset, boolean allowRepeats) {
                                                                                                            this.owner = index;
                                                                                                            this.minimum = maxCount;
                                                                                                            this.maximum = startOffset;
                                                                                                            this.repeatable = allowRepeats;
                      }
                      private final RequestType owner;
                      public final int minimum;
                      public final int maximum;
                      public final boolean repeatable;
}
