/*
 * Null-tolerant equality test that delegates to CollectionUtils2.nullSafeEquals; addAllUnique uses
 * it by default.
 */
package app.collect;

final class NullSafeEquals extends BiPredicate2 {

	@Override
	public boolean test(Object a, Object b) {
		return CollectionUtils2.nullSafeEquals(a, b);
	}
}
