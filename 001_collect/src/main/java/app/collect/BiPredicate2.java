package app.collect;

/**
 * The two-value predicate type of CollectionUtils2; it is a BiPredicate under another name.
 */
public abstract class BiPredicate2<E> extends BiPredicate<E> {
}
