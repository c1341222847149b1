/*
 * Compares two values through nullSafeEquals, where null matches only null.
 */
package app.collect;

final class NullSafeEqualsBiPredicate3<T> extends BiPredicate<T> {
  @Override public boolean test(T item, T t) {
    return CollectionUtils.nullSafeEquals(item, t);
  }
}
