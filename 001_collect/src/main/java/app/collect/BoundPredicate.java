/*
 * Fixes the first argument of a two-argument equality test, turning it into a one-item predicate.
 */
package app.collect;

final class BoundPredicate<E> extends Predicate<E> {
  final BiPredicate<E> equality;
  final E value;

  BoundPredicate(BiPredicate<E> equality, E value) {
    this.equality = equality;
    this.value = value;
  }

  @Override public boolean test(E item) {
    return equality.test(value, item);
  }
}
