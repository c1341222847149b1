/*
 * Matches items whose equals method accepts the stored value as equal.
 */
package app.collect;

final class EqualsPredicate<E> extends Predicate2<E> {
  final E value;

  EqualsPredicate(E value) {
    this.value = value;
  }

  @Override public boolean test(E value) {
    return value.equals(this.value);
  }
}
