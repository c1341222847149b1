package app.collect;

/**
 * Type order is the result first, then the argument type, as in BiFunction.
 */
public interface Function<R, A> {

	/**
	 * Returns the value for a; the tests call it once per list element, in list order.
	 */
	R apply(A a);
}
