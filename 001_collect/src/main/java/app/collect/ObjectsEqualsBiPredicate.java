/*
 * Null-tolerant equality test that delegates to CollectionUtils2.nullSafeEquals; remove uses it by
 * default.
 */
package app.collect;

final class ObjectsEqualsBiPredicate extends BiPredicate2 {

	@Override
	public boolean test(Object o1, Object o2) {
		return CollectionUtils2.nullSafeEquals(o1, o2);
	}
}
