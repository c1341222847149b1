package app.collect;

/**
 * A test of one value, as taken by find, indexOf, partition, takeWhile, dropWhile and filter.
 */
public abstract class Predicate<E> {

  /**
   * Returns true when e matches; find and indexOf stop at the first true.
   */
  public abstract boolean test(E e);
}
