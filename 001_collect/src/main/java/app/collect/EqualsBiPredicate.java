/*
 * Equality test that calls equals on the second argument with the first, so the second must be
 * non-null.
 */
package app.collect;

final class EqualsBiPredicate extends BiPredicate2 {

	@Override
	public boolean test(Object a, Object b) {
		return b.equals(a);
	}
}
