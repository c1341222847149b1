/*
 * Negates the wrapped predicate, returning true exactly where it returns false.
 */
package app.collect;

final class NotPredicate<E> extends Predicate2<E> {
	
	final Predicate2<E> predicate;
	
	NotPredicate(Predicate2<E> predicate) {
		this.predicate = predicate;
	}

	@Override
	public boolean test(E item) {
		return !predicate.test(item);
	}
}
