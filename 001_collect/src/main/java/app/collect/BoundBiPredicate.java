/*
 * Turns a two-argument predicate into a one-argument one by fixing its first argument to a stored
 * value.
 */
package app.collect;

final class BoundBiPredicate<E> extends Predicate2<E> {
	
	final BiPredicate2<E> predicate;
	final E value;
	
	BoundBiPredicate(BiPredicate2<E> predicate, E value) {
		this.predicate = predicate;
		this.value = value;
	}

	@Override
	public boolean test(E e) {
		return predicate.test(value, e);
	}
}
