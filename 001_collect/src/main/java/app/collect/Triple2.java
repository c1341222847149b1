package app.collect;

/**
 * The triple type of CollectionUtils2; it is a Triple under another name.
 */
public class Triple2<A, B, C> extends Triple<A, B, C> {

	/**
	 * Passes the values straight through, so first, second and third read as in Triple.
	 */
	public Triple2(A a, B b, C c) {
		super(a, b, c);
	}
}
