package app.collect;

/**
 * A test of two values, such as an equality, as taken by distinct, remove, addAllUnique and
 * removeAll.
 */
public abstract class BiPredicate<E> {

  /**
   * Returns true when a and b count as matching; callers use it in place of equals.
   */
  public abstract boolean test(E a, E b);
}
