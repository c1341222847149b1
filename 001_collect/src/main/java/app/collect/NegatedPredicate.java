/*
 * Wraps a predicate and reports the opposite result for every tested value.
 */
package app.collect;

final class NegatedPredicate<E> extends Predicate<E> {
  final Predicate<E> predicate;

  NegatedPredicate(Predicate<E> predicate) {
    this.predicate = predicate;
  }

  @Override public boolean test(E value) {
    return !predicate.test(value);
  }
}
