package app.collect;

final class EqualsPredicate<E> extends Predicate2<E> {
	
	final E value;
	
	/**
	 * The tested item must be non-null, because equals is called on it.
	 */
	EqualsPredicate(E value) {
		this.value = value;
	}

	@Override
	public boolean test(E item) {
		return item.equals(value);
	}
}
