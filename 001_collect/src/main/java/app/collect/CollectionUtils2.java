/*
 * Static helpers for lists, arrays, maps, strings, linked-list stacks and Android sparse arrays,
 * written in a functional style that takes predicates and functions as objects. The isEmpty, size
 * and count overloads treat null as empty, and many other helpers build on them, so a null input
 * usually yields null, zero, false or an empty result instead of throwing. Some helpers build and
 * return a new collection, while others change the list passed in and return it. Several replace a
 * null or empty argument with a fresh list, so callers should keep the returned reference. Default
 * equality tests come from the small predicate classes in this package.
 */
package app.collect;

import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.cloudinject.feature.ann.Dex2C;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@Dex2C
public class CollectionUtils2 {

	public static <A, B, C> Triple2<A, B, C> triple(A a, B  b, C c) {
		return new Triple2<A, B, C>(a, b, c);
	}
	
	public static <E> Predicate2<E> not(Predicate2<E> predicate) {
		return new NotPredicate<E>(predicate);
	}
	
	/**
	 * Bounds value to [min, max]; e.g. clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. If
	 * min exceeds max, the result is max.
	 */
	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(min, value), max);
	}

	/**
	 * With no arguments the loop never runs and Integer.MIN_VALUE is returned.
	 */
	public static int max(int... values) {
		int max = Integer.MIN_VALUE;
		for (int value : values) {
			max = Math.max(max, value);
		}
		return max;
	}

	/**
	 * Returns the first element the predicate accepts, or null for a null or empty list or for no
	 * match; a matching element that is itself null also yields null, so the two cases look the
	 * same.
	 */
	public static <E> E find(Predicate2<E> p, List<E> list) {
		if (isEmpty(list)) {
			return null;
		}
		for (E item : list) {
			if (p.test(item)) {
				return item;
			}
		}
		return null;
	}

	public static <E> E findEqual(E item, List<E> list) {
		return find(new EqualsPredicate<E>(item), list);
	}
	
	/**
	 * Scans linearly and returns the first accepted index; when the scan runs off the end, i
	 * equals n and -1 is returned, e.g. a null list gives n = 0 and so -1.
	 */
	public static <E> int indexOf(Predicate2<E> p, List<E> list) {
		int i = 0;
		int n = count(list);
		while (i < n && !p.test(list.get(i))) {
			i++;
		}
		return i == n ? -1 : i;
	}

	// Keys are compared by identity, not by equals().
	public static <K, V> V lookup(K key, List<Pair<K, V>> listOfPairs) {
		if (!isEmpty(listOfPairs)) {
			for (Pair<K, V> pair : listOfPairs) {
				if (key == pair.first) {
					return pair.second;
				}
			}
		}
		return null;
	}

	/**
	 * SparseArray.get already returns null for an absent key; the emptiness check also covers a
	 * null array.
	 */
	public static <E> E getOrNull(int key, SparseArray<E> list) {
		return isEmpty(list) ? null : list.get(key);
	}
	
	/**
	 * Keeps the first of each group of matching items, in input order, by checking every item
	 * against all kept items, so the cost grows with the square of the size. The predicate gets
	 * the new item first and a kept item second. For [a, b, a] the second a matches the kept a,
	 * giving [a, b]. A null list yields an empty list.
	 */
	public static <E> List<E> distinct(BiPredicate2<E> p, List<E> list) {
		List<E> distinct = new ArrayList<E>();
		if (!isEmpty(list)) {
			for (E item : list) {
				if (find(new BoundBiPredicate<E>(p, item), distinct) == null) {
					distinct.add(item);
				}
			}
		}
		return distinct;
	}
	
	public static <E> List<E> distinct(List<E> list) {
		// EqualsBiPredicate calls equals on the kept item, with the new item as argument.
		return distinct(new EqualsBiPredicate(), list);
	}

	public static boolean isEmpty(Collection<?> col) {
		return col == null || col.isEmpty();
	}

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(SparseArray<?> array) {
		return array == null || array.size() == 0;
	}

	public static boolean isEmpty(SparseIntArray array) {
		return array == null || array.size() == 0;
	}

	public static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(long[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> col) {
		return col != null && !col.isEmpty();
	}

	public static <T> boolean isNotEmpty(T[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isNotEmpty(SparseArray<?> array) {
		return array != null && array.size() > 0;
	}

	public static boolean isNotEmpty(SparseIntArray array) {
		return array != null && array.size() > 0;
	}

	public static boolean isNotEmpty(int[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isNotEmpty(long[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isNotEmpty(CharSequence cs) {
		return cs != null && cs.length() > 0;
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return map != null && !map.isEmpty();
	}

	public static int size(Collection<?> col) {
		return col == null ? 0 : col.size();
	}

	public static int size(CharSequence s) {
		return s == null ? 0 : s.length();
	}

	public static <T> int size(T[] array) {
		return array == null ? 0 : array.length;
	}

	public static int size(int[] array) {
		return array == null ? 0 : array.length;
	}

	public static int size(long[] array) {
		return array == null ? 0 : array.length;
	}

	public static int size(Map<?, ?> map) {
		return map == null ? 0 : map.size();
	}

	public static int size(SparseArray<?> array) {
		return array == null ? 0 : array.size();
	}

	public static int size(SparseIntArray array) {
		return array == null ? 0 : array.size();
	}

	public static int count(Collection<?> col) {
		return size(col);
	}

	public static int count(CharSequence s) {
		return size(s);
	}

	public static <T> int count(T[] array) {
		return size(array);
	}

	public static int count(int[] array) {
		return size(array);
	}

	public static int count(Map<?, ?> map) {
		return size(map);
	}

	public static int count(SparseArray<?> array) {
		return size(array);
	}

	public static int count(SparseIntArray array) {
		return size(array);
	}

	/**
	 * Arrays.asList wraps the array, and its contains uses equals, so a null e matches a null
	 * slot.
	 */
	public static <T> boolean contains(T e, T[] array) {
		return !isEmpty(array) && Arrays.asList(array).contains(e);
	}

	public static <T> boolean contains(T e, Collection<T> list) {
		return !isEmpty(list) && list.contains(e);
	}

	public static <T> void swap(List<T> list, int index1, int index2) {
		T tmp = list.get(index1);
		list.set(index1, list.get(index2));
		list.set(index2, tmp);
	}

	public static <T> void swap(T[] array, int index1, int index2) {
		T tmp = array[index1];
		array[index1] = array[index2];
		array[index2] = tmp;
	}

	/**
	 * Takes the element at from out and puts it back at to, shifting the elements between by one
	 * place; e.g. [a, b, c, d] with from 0 and to 2: t = a, slots 0 and 1 take b and c, then slot
	 * 2 takes a, giving [b, c, a, d]. Equal indices leave the list unchanged, and only set is
	 * used, so the size never changes.
	 */
	public static <T> void move(List<T> list, int from, int to) {
		final T t = list.get(from);
		final int step = (from < to ? 1 : -1);
		for (int i = from; i != to; i += step) {
			list.set(i, list.get(i + step));
		}
		list.set(to, t);
	}

	public static <T> void move(T[] array, int from, int to) {
		final T t = array[from];
		final int step = (from < to ? 1 : -1);
		for (int i = from; i != to; i += step) {
			array[i] = array[i + step];
		}
		array[to] = t;
	}

	/**
	 * Adds to the given list in place; only a null list is replaced by a new ArrayList, so the
	 * return value must be kept.
	 */
	public static <E> List<E> append(List<E> list, E e) {
		if (list == null) {
			list = new ArrayList<E>();
		}
		list.add(e);
		return list;
	}

	/**
	 * Removes only the first element for which eq.test(element, item) is true, changing the list
	 * in place. A null list gives n = 0 and is returned as null.
	 */
	public static <E> List<E> removeFirst(BiPredicate2<E> eq, List<E> list, E item) {
		int n = count(list);
		int i = 0;
		while (i < n && !eq.test(list.get(i), item)) {
			i++;
		}
		if (i < n) {
			list.remove(i);
		}
		return list;
	}

	public static <E> List<E> remove(List<E> list, E item) {
		return removeFirst(new ObjectsEqualsBiPredicate(), list, item);
	}

	/**
	 * Splits at the first element the predicate rejects rather than filtering: with p = is even,
	 * [2, 4, 5, 6] gives ([2, 4], [5, 6]). The predicate runs over the prefix twice, once for each
	 * half.
	 */
	public static <E> Pair<List<E>, List<E>> partition(Predicate2<E> p, List<E> list) {
		return Pair.create(takeWhile(p, list), dropWhile(p, list));
	}

	/**
	 * Copies the first min(n, size) elements into a new list, so structural changes to one list do
	 * not reach the other; n of zero or less gives an empty list.
	 */
	public static <E> List<E> take(int n, List<E> list) {
		List<E> take = new ArrayList<E>();
		if (isEmpty(list) || n <= 0) {
			return take;
		}
		take.addAll(list.subList(0, Math.min(n, count(list))));
		return take;
	}

	/**
	 * n is clamped to [0, length], so take(10, "abc") returns the whole string; the string must
	 * not be null, since substring is called on it directly.
	 */
	public static String take(int n, String string) {
		return string.substring(0, clamp(n, 0, count(string)));
	}
	
	/**
	 * Copies the first n entries in the source map's iteration order but still walks every entry;
	 * the result is a HashMap, so that order is not kept in it.
	 */
	public static <K, V> Map<K, V> take(int n, Map<K, V> map) {
		final Map<K, V> m = new HashMap<K, V>();
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (n-- > 0) {
				m.put(entry.getKey(), entry.getValue());
			}
		}
		return m;
	}
	
	public static <E> List<E> takeWhile(Predicate2<E> p, List<E> list) {
		int i = 0;
		final int n = count(list);
		while (i < n && p.test(list.get(i))) {
			i++;
		}
		return take(i, list);
	}

	/**
	 * Returns a new list of the elements after the first n. An n above the size gives an empty
	 * list, and a negative n counts as 0; e.g. drop(2, [a, b, c]) gives [c] and drop(3, [a, b, c])
	 * gives [].
	 */
	public static <E> List<E> drop(int n, List<E> list) {
		List<E> drop = new ArrayList<E>();
		if (list == null || n > count(list)) {
			return drop;
		}
		drop.addAll(list.subList(Math.max(0, n), count(list)));
		return drop;
	}

	public static String drop(int n, String string) {
		// Follows the rules of the list drop: a null string or an n past the end gives the empty
		// string, and a negative n gives the whole string.
		return string == null || n > count(string) ? "" : string.substring(Math.max(0, n));
	}

	/**
	 * Skips the accepted prefix with drop and returns the rest, starting at the first rejected
	 * element.
	 */
	public static <E> List<E> dropWhile(Predicate2<E> p, List<E> list) {
		int i = 0;
		final int n = count(list);
		while (i < n && p.test(list.get(i))) {
			i++;
		}
		return drop(i, list);
	}

	/**
	 * Peeks at the head without removing it; LinkedList.element throws on an empty list, so the
	 * check returns null instead.
	 */
	public static <E> E element(LinkedList<E> stack) {
		return isEmpty(stack) ? null : stack.element();
	}

	/**
	 * Leaves the input untouched and returns a copy without its head; a null or empty stack is
	 * returned as it is.
	 */
	public static <E> LinkedList<E> removeHead(LinkedList<E> stack) {
		if (isEmpty(stack)) {
			return stack;
		} else {
			LinkedList<E> copy = new LinkedList<E>(stack);
			copy.remove();
			return copy;
		}
	}

	/**
	 * Adds to the front of the given stack in place, but a null or empty stack is replaced by a
	 * new list, leaving an empty caller's list unchanged; keep the returned reference.
	 */
	public static <E> LinkedList<E> prepend(E item, LinkedList<E> stack) {
		if (isEmpty(stack)) {
			stack = new LinkedList<E>();
		}
		stack.addFirst(item);
		return stack;
	}

	public static <E> E first(List<E> list) {
		return isEmpty(list) ? null : list.get(0);
	}

	public static <E> E second(List<E> list) {
		return size(list) < 2 ? null : list.get(1);
	}

	public static <E> E last(List<E> list) {
		return isEmpty(list) ? null : list.get(lastIndex(list));
	}

	/**
	 * Gives -1 for a null or empty list; last checks emptiness itself, so it never indexes with
	 * -1.
	 */
	public static int lastIndex(List<?> list) {
		return isEmpty(list) ? -1 : list.size() - 1;
	}

	public static <E> E firstOf(Collection<E> ce) {
		if (isEmpty(ce)) {
			return null;
		} else {
			return ce.iterator().next();
		}
	}

	/**
	 * Returns a new mutable ArrayList even for null input, so the caller may change it freely.
	 */
	public static <E> List<E> copyOf(Collection<? extends E> ce) {
		return isEmpty(ce) ? new ArrayList<E>() : new ArrayList<E>(ce);
	}

	/**
	 * Collections.singletonList is immutable; add or remove on the result throws
	 * UnsupportedOperationException.
	 */
	public static <T> List<T> single(T item) {
		return Collections.singletonList(item);
	}

	/**
	 * Unlike Arrays.asList, copies into a new ArrayList that can grow and is not backed by the
	 * array.
	 */
	public static <T> List<T> asList(T[] array) {
		List<T> list = new ArrayList<T>();
		if (isEmpty(array)) {
			return list;
		}
		for (T t : array) {
			list.add(t);
		}
		return list;
	}

	public static List<Integer> boxed(int[] ints) {
		List<Integer> ret = new ArrayList<Integer>();
		if (isEmpty(ints)) {
			return ret;
		}
		for (int n : ints) {
			ret.add(n);
		}
		return ret;
	}

	public static List<Long> boxed(long[] longs) {
		List<Long> ret = new ArrayList<Long>();
		if (isEmpty(longs)) {
			return ret;
		}
		for (long l : longs) {
			ret.add(l);
		}
		return ret;
	}

	/**
	 * SparseArray keeps its keys in ascending order, so the pairs come out sorted by key.
	 */
	public static <E> List<Pair<Integer, E>> toPairs(SparseArray<E> sparse) {
		List<Pair<Integer, E>> list = new ArrayList<Pair<Integer, E>>();
		if (isEmpty(sparse)) {
			return list;
		}
		for (int i = 0; i < sparse.size(); i++) {
			list.add(Pair.create(sparse.keyAt(i), sparse.valueAt(i)));
		}
		return list;
	}
	
	public static List<Pair<Integer, Integer>> toPairs(SparseIntArray sparse) {
		List<Pair<Integer, Integer>> list = new ArrayList<Pair<Integer,Integer>>();
		if (isEmpty(sparse)) {
			return list;
		}
		for (int i = 0; i < sparse.size(); i++) {
			list.add(Pair.create(sparse.keyAt(i), sparse.valueAt(i)));
		}
		return list;
	}

	/**
	 * A null list gives a zero-length array; each element is unboxed, so a null element throws
	 * NullPointerException.
	 */
	public static int[] toIntArray(List<Integer> ints) {
		final int n = count(ints);
		final int[] m = new int[n];
		for (int i = 0; i < n; i++) {
			m[i] = ints.get(i);
		}
		return m;
	}
	
	/**
	 * A null list returns null here rather than an empty list. intValue keeps only the low 32
	 * bits, so values outside the int range change, e.g. 4294967297L becomes 1.
	 */
	public static List<Integer> toIntegers(List<Long> longs) {
		if (longs == null) {
			return null;
		} else {
			final List<Integer> list = new ArrayList<Integer>();
			for (Long l : longs) {
				list.add(l.intValue());
			}
			return list;
		}
	}

	public static List<Long> toLongs(List<Integer> ints) {
		if (ints == null) {
			return null;
		} else {
			final List<Long> list = new ArrayList<Long>();
			for (Integer i : ints) {
				list.add(i.longValue());
			}
			return list;
		}
	}

	/**
	 * Returns the caller's own list when it is non-null, so changes to the result reach it.
	 */
	public static <E> List<E> nonNullList(List<E> list) {
		return list == null ? new ArrayList<E>() : list;
	}

	/**
	 * The empty array made for null input has runtime type Object[], not E[].
	 */
	public static <E> E[] nonNullArray(E[] array) {
		return array == null ? (E[]) new Object[0] : array;
	}

	public static int[] nonNullArray(int[] array) {
		return array == null ? new int[0] : array;
	}

	/**
	 * Pairs elements by position and stops at the shorter list, e.g. [1, 2, 3] with [x, y] gives
	 * [(1, x), (2, y)]; a null or empty list on either side gives an empty list.
	 */
	public static <A, B> List<Pair<A, B>> zip(List<A> list1, List<B> list2) {
		final List<Pair<A, B>> list = new ArrayList<Pair<A,B>>();
		if (isEmpty(list1) || isEmpty(list2)) {
			return list;
		}
		final Iterator<A> iter1 = list1.iterator();
		final Iterator<B> iter2 = list2.iterator();
		while (iter1.hasNext() && iter2.hasNext()) {
			list.add(Pair.create(iter1.next(), iter2.next()));
		}
		return list;
	}

	/**
	 * Two nulls are equal, and a null first argument never equals a non-null one; otherwise
	 * o1.equals(o2) decides, so the first argument's equals is used.
	 */
	public static boolean nullSafeEquals(Object o1, Object o2) {
		return o1 == null && o2 == null ? true : o1 == null ? false : o1.equals(o2);
	}

	/**
	 * A null or empty prefix matches any container, even a null one; otherwise a null or empty
	 * container never matches.
	 */
	public static boolean startsWith(String startsWith, String container) {
		if (isEmpty(startsWith)) {
			return true;
		} else if (isEmpty(container)) {
			return false;
		} else {
			return container.startsWith(startsWith);
		}
	}

	/**
	 * Copies the container's first count(startsWith) elements with take and compares them to the
	 * prefix with List.equals, element by element; e.g. [1, 2] matches [1, 2, 3] but not [1],
	 * since take then gives [1].
	 */
	public static <E> boolean startsWith(List<E> startsWith, List<E> container) {
		if (isEmpty(startsWith)) {
			return true;
		} else if (isEmpty(container)) {
			return false;
		} else {
			return nullSafeEquals(startsWith, take(count(startsWith), container));
		}
	}

	/**
	 * Copies values.length entries with an unchecked cast, so array must be at least that long; an
	 * element of the wrong runtime type fails with ArrayStoreException.
	 */
	public static <T> void fill(T[] array, Object[] values) {
		for (int i = 0; i < values.length; i++) {
			array[i] = (T) values[i];
		}
	}

	/**
	 * When a is non-null, b's elements are appended to a itself and a is returned; only a null a
	 * gets a new list.
	 */
	public static <T> List<T> concat(List<T> a, List<T> b) {
		List<T> result = nonNullList(a);
		result.addAll(nonNullList(b));
		return result;
	}

	/**
	 * The result takes its component type from a's runtime class, so a String[] input gives a
	 * String[] result; both arrays are iterated directly and must be non-null.
	 */
	public static <T> T[] concat(T[] a, T[] b) {
		T[] result = (T[]) Array.newInstance(a.getClass().getComponentType(), count(a) + count(b));
		int i = 0;
		for (T t : a) {
			result[i++] = t;
		}
		for (T t : b) {
			result[i++] = t;
		}
		return result;
	}

	/**
	 * Copies a and then b into one new array of their combined length; both must be non-null.
	 */
	public static int[] concat(int[] a, int[] b) {
		int[] result = new int[count(a) + count(b)];
		int i = 0;
		for (int t : a) {
			result[i++] = t;
		}
		for (int t : b) {
			result[i++] = t;
		}
		return result;
	}

	/**
	 * When dst is null or empty, src is returned as it is (or a new list when src is null),
	 * keeping its own duplicates. Otherwise each src item is appended to dst unless eq matches it
	 * against an existing dst item, with the dst item passed first. Because dst grows as the loop
	 * runs, repeats within src are dropped too, e.g. dst [a] with src [a, b, b] gives [a, b].
	 */
	public static <T> List<T> addAllUnique(BiPredicate2<T> eq, List<T> dst, List<T> src) {
		src = nonNullList(src);
		if (isEmpty(dst)) {
			return src;
		}
		for (T t : src) {
			boolean exists = false;
			for (T t2 : dst) {
				if (eq.test(t2, t)) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				dst.add(t);
			}
		}
		return dst;
	}

	public static <T> List<T> addAllUnique(List<T> dst, List<T> src) {
		return addAllUnique(new NullSafeEquals(), dst, src);
	}

	/**
	 * Works on a copy, so src is not changed; each item in stuffToRemove removes at most one
	 * match, e.g. [a, a, b] minus [a] gives [a, b]. stuffToRemove must be non-null.
	 */
	public static <T> List<T> removeAll(BiPredicate2<T> eq, List<T> src, List<T> stuffToRemove) {
		src = copyOf(src);
		for (T t : stuffToRemove) {
			src = removeFirst(eq, src, t);
		}
		return src;
	}

	public static <T> List<T> removeAll(List<T> src, List<T> stuffToRemove) {
		return removeAll(new NullSafeEqualsAlt(), src, stuffToRemove);
	}

	/**
	 * Haskell's map
	 */
	public static <A, B> List<B> map(Function<B, A> f, List<A> collection) {
		// Function's first type parameter is the result type; a null input yields an empty list.
		List<B> list = new ArrayList<B>();
		for (A item : nonNullList(collection)) {
			list.add(f.apply(item));
		}
		return list;
	}

	/**
	 * Returns a new list of the accepted elements in their original order; the input list must be
	 * non-null.
	 */
	public static <E> List<E> filter(Predicate2<E> p, List<E> list) {
		List<E> filtered = new ArrayList<E>();
		for (E elem : list) {
			if (p.test(elem)) {
				filtered.add(elem);
			}
		}
		return filtered;
	}

	/**
	 * Folds left: starting from init, each element in iteration order is combined with the running
	 * value, e.g. addition over [1, 2, 3] from 0 gives 6. A null or empty collection returns init
	 * unchanged.
	 */
	public static <S, E> S reduce(BiFunction<S, S, E> f, S init, Collection<E> collection) {
		if (!isEmpty(collection)) {
			for (E item : collection) {
				init = f.apply(init, item);
			}
		}
		return init;
	}

	/**
	 * The list must already be sorted by c and be modifiable. When the item is absent,
	 * binarySearch returns -(insertion point) - 1; e.g. inserting 4 into [1, 3, 5] gives -3, which
	 * maps back to index 2 and yields [1, 3, 4, 5]. When an equal item is found, the new item goes
	 * in at that item's index.
	 */
	public static <E> List<E> insertSorted(Comparator<E> c, E item, List<E> list) {
		int index = Collections.binarySearch(list, item, c);
		index = (index < 0) ? (-index - 1) : index;
		list.add(index, item);
		return list;
	}

	// Sorts the given list in place.
	public static <E> List<E> sortedCopy(Comparator<E> c, List<E> list) {
		// Only for a null list does the returned list differ from the one passed in.
		list = nonNullList(list);
		Collections.sort(list, c);
		return list;
	}

	/**
	 * Null elements throw NullPointerException on unboxing, and totals beyond the int range wrap
	 * around.
	 */
	public static int sum(Integer[] list) {
		int result = 0;
		for (Integer n : list) {
			result += n;
		}
		return result;
	}

	public static long sum(Long[] list) {
		long result = 0;
		for (Long n : list) {
			result += n;
		}
		return result;
	}

	public static int sum(List<Integer> list) {
		int result = 0;
		for (Integer n : list) {
			result += n;
		}
		return result;
	}

	public static long sum(List<Long> list, Long defaultValue) {
		long result = 0;
		for (Long n : list) {
			result += n;
		}
		return result;
	}

	public static int intValueOrZero(Integer i) {
		return i == null ? 0 : i;
	}

	/**
	 * Adds the same reference times times, so every entry is one shared object; zero or negative
	 * times gives an empty list.
	 */
	public static <E> List<E> repeat(int times, E e) {
		List<E> result = new ArrayList<E>();
		while (times-- > 0) {
			result.add(e);
		}
		return result;
	}

	/**
	 * Calls c once per entry; the first exception ends the loop and the values gathered so far are
	 * returned, with no sign of the failure.
	 */
	public static <E> List<E> repeat(int times, Callable<E> c) {
		List<E> result = new ArrayList<E>();
		while (times-- > 0) {
			try {
				result.add(c.call());
			} catch (Exception e) {
				return result;
			}
		}
		return result;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static int toInt(boolean b) {
		return b ? 1 : 0;
	} 

	public static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}
}
