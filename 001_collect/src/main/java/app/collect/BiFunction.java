/*
 * Two-argument function type returning R; the fold in CollectionUtils2.reduce takes one.
 */
package app.collect;

public interface BiFunction<R, A, B> {

	R apply(A a, B b);
}
