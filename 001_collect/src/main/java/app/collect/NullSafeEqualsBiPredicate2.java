/*
 * Null-tolerant equality test delegating to nullSafeEquals; two nulls count as equal.
 */
package app.collect;

final class NullSafeEqualsBiPredicate2<T> extends BiPredicate<T> {
  @Override public boolean test(T a, T b) {
    return CollectionUtils.nullSafeEquals(a, b);
  }
}
