/*
 * Two-argument equality test that treats two nulls as equal.
 */
package app.collect;

final class NullSafeEqualsBiPredicate<E> extends BiPredicate<E> {
  @Override public boolean test(E a, E b) {
    return CollectionUtils.nullSafeEquals(a, b);
  }
}
