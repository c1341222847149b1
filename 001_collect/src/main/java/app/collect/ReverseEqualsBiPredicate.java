/*
 * Equality test that calls equals on the second argument, passing the first.
 */
package app.collect;

final class ReverseEqualsBiPredicate<E> extends BiPredicate<E> {
  @Override public boolean test(E a, E b) {
    return b.equals(a);
  }
}
