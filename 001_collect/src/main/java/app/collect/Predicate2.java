package app.collect;

/**
 * The predicate type of CollectionUtils2; it is a Predicate under another name.
 */
public abstract class Predicate2<E> extends Predicate<E> {
}
