/*
 * Static helpers for lists, arrays, strings, maps and Android sparse arrays, most of which treat a
 * null input as empty instead of throwing. Searching, de-duplicating and removal take small
 * Predicate and BiPredicate objects, such as BoundPredicate inside distinct or the null-safe
 * equality classes used as defaults, so callers can supply their own matching rule. Helpers build
 * on each other: takeWhile and dropWhile feed partition, take feeds startsWith, and remove feeds
 * removeAll. Some return a fresh list while others change and return the one passed in, so check
 * each before sharing a result.
 */
package app.collect;

import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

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

/**
 * Various common utilities for collection operations.
 */
public class CollectionUtils {

  public static <A, B, C> Triple<A, B, C> triple(A first, B second, C third) {
    return new Triple<>(first, second, third);
  }

  public static <E> Predicate<E> negate(final Predicate<E> predicate) {
    return new NegatedPredicate<>(predicate);
  }

  /**
   * Raises number to lowerLim, then caps it at upperLim: clamp(5, 0, 3) gives 3 and clamp(-2, 0,
   * 3) gives 0; if lowerLim exceeds upperLim the result is upperLim.
   */
  public static int clamp(int number, int lowerLim, int upperLim) {
    return Math.min(Math.max(lowerLim, number), upperLim);
  }

  /**
   * With no arguments the loop never runs and Integer.MIN_VALUE is returned.
   */
  public static int max(int... numbers) {
    int max = Integer.MIN_VALUE;
    for (int i : numbers) {
      max = Math.max(max, i);
    }
    return max;
  }

  /**
   * Returns the first matching item in list order, or null for a null or empty list or no match,
   * so a matched null element looks the same as no match.
   */
  public static <E> E find(Predicate<E> predicate, List<E> items) {
    if (!isEmpty(items)) {
      for (E item : items) {
        if (predicate.test(item)) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Each element is tested with its own equals method against item.
   */
  public static <E> E findEqual(E item, List<E> items) {
    return find(new EqualsPredicate<>(item), items);
  }

  /**
   * When nothing matches the loop ends with i equal to n, which maps to -1; a null list has size 0
   * and also yields -1.
   */
  public static <E> int indexOf(Predicate<E> predicate, List<E> items) {
    int i = 0;
    int n = size(items);
    while (i < n) {
      if (predicate.test(items.get(i))) {
        break;
      }
      i++;
    }
    return i == n ? -1 : i;
  }

  /**
   * Keys are compared by reference identity, not equals, so an equal but distinct key object finds
   * nothing.
   */
  public static <K, V> V getValue(K key, List<Pair<K, V>> items) {
    if (!isEmpty(items)) {
      for (Pair<K, V> pair : items) {
        if (key == pair.first) {
          return pair.second;
        }
      }
    }
    return null;
  }

  public static <E> E get(int key, SparseArray<E> map) {
    return isEmpty(map) ? null : map.get(key);
  }

  /**
   * Keeps the first occurrence of each item in input order; each candidate is bound into a
   * BoundPredicate and searched for among items already kept, so the work grows with the square of
   * the list length. [a, b, a, c] gives [a, b, c].
   */
  public static <E> List<E> distinct(BiPredicate<E> equality, List<E> items) {
    List<E> distinct = new ArrayList<>();
    if (!isEmpty(items)) {
      for (E item : items) {
        if (find(new BoundPredicate<>(equality, item), distinct) == null) {
          distinct.add(item);
        }
      }
    }
    return distinct;
  }


  /**
   * The default rule calls equals on the already-kept element, passing the candidate.
   */
  public static <E> List<E> distinct(List<E> items) {
    return distinct(new ReverseEqualsBiPredicate<>(), items);
  }

  /**
   * The isEmpty and notEmpty overloads treat null the same as a zero-length container.
   */
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <T> boolean isEmpty(T[] collection) {
    return collection == null || collection.length == 0;
  }

  public static boolean isEmpty(SparseArray<?> map) {
    return map == null || map.size() == 0;
  }

  public static boolean isEmpty(SparseIntArray map) {
    return map == null || map.size() == 0;
  }

  public static boolean isEmpty(int[] items) {
    return items == null || items.length == 0;
  }

  public static boolean isEmpty(long[] items) {
    return items == null || items.length == 0;
  }

  public static boolean isEmpty(CharSequence charSequence) {
    return charSequence == null || charSequence.length() == 0;
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static boolean notEmpty(Collection<?> collection) {
    return collection != null && !collection.isEmpty();
  }

  public static <T> boolean notEmpty(T[] collection) {
    return collection != null && collection.length > 0;
  }

  public static boolean notEmpty(SparseArray<?> map) {
    return map != null && map.size() > 0;
  }

  public static boolean notEmpty(SparseIntArray map) {
    return map != null && map.size() > 0;
  }

  public static boolean notEmpty(int[] items) {
    return items != null && items.length > 0;
  }

  public static boolean notEmpty(long[] items) {
    return items != null && items.length > 0;
  }

  public static boolean notEmpty(CharSequence charSequence) {
    return charSequence != null && charSequence.length() > 0;
  }

  public static boolean notEmpty(Map<?, ?> map) {
    return map != null && !map.isEmpty();
  }

  /**
   * The sizeOrZero, lengthOrZero, size and length overloads all return 0 for null instead of
   * throwing.
   */
  public static int sizeOrZero(Collection<?> collection) {
    return collection == null ? 0 : collection.size();
  }

  public static int lengthOrZero(CharSequence charSequence) {
    return charSequence == null ? 0 : charSequence.length();
  }

  public static <T> int lengthOrZero(T[] items) {
    return items == null ? 0 : items.length;
  }

  public static int lengthOrZero(int[] items) {
    return items == null ? 0 : items.length;
  }

  public static int lengthOrZero(long[] items) {
    return items == null ? 0 : items.length;
  }

  public static int sizeOrZero(Map<?, ?> map) {
    return map == null ? 0 : map.size();
  }

  public static int sizeOrZero(SparseArray<?> map) {
    return map == null ? 0 : map.size();
  }

  public static int sizeOrZero(SparseIntArray map) {
    return map == null ? 0 : map.size();
  }

  public static int size(Collection<?> collection) {
    return sizeOrZero(collection);
  }

  public static int length(CharSequence charSequence) {
    return lengthOrZero(charSequence);
  }

  public static <T> int length(T[] items) {
    return lengthOrZero(items);
  }

  public static int length(int[] items) {
    return lengthOrZero(items);
  }

  public static int size(Map<?, ?> map) {
    return sizeOrZero(map);
  }

  public static int size(SparseArray<?> map) {
    return sizeOrZero(map);
  }

  public static int size(SparseIntArray map) {
    return sizeOrZero(map);
  }

  /**
   * The array is wrapped as a list so element matching follows List.contains.
   */
  public static <T> boolean contains(T item, T[] items) {
    return !isEmpty(items) && Arrays.asList(items).contains(item);
  }

  public static <T> boolean contains(T item, Collection<T> items) {
    return !isEmpty(items) && items.contains(item);
  }

  /**
   * Both indices must be valid for the list; the first value is held aside before being
   * overwritten.
   */
  public static <T> void swap(List<T> items, int i, int j) {
    T temp = items.get(i);
    items.set(i, items.get(j));
    items.set(j, temp);
  }

  public static <T> void swap(T[] items, int i, int j) {
    T temp = items[i];
    items[i] = items[j];
    items[j] = temp;
  }

  /**
   * Shifts every element between from and to one step toward from, then places the moved item at
   * to. Moving index 1 to 3 in [a, b, c, d] copies c into 1 and d into 2, then b into 3, giving
   * [a, c, d, b].
   */
  public static <T> void move(List<T> items, int from, int to) {
    T item = items.get(from);
    int by = from < to ? 1 : -1;
    int next;
    while (from != to) {
      next = from + by;
      items.set(from, items.get(next));
      from = next;
    }
    items.set(to, item);
  }

  public static <T> void move(T[] items, int from, int to) {
    T item = items[from];
    int by = from < to ? 1 : -1;
    int next;
    while (from != to) {
      next = from + by;
      items[from] = items[next];
      from = next;
    }
    items[to] = item;
  }

  /**
   * A null list is replaced by a new ArrayList, so callers must use the returned list.
   */
  public static <E> List<E> add(List<E> items, E item) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(item);
    return items;
  }

  /**
   * Removes only the first element matching item and changes the list in place; a null list has
   * size 0 and is returned unchanged as null.
   */
  public static <E> List<E> remove(BiPredicate<E> equality, List<E> items, E item) {
    int n = size(items);
    int i = 0;
    while (i < n) {
      if (equality.test(items.get(i), item)) {
        break;
      }
      i++;
    }
    if (i < n) {
      items.remove(i);
    }
    return items;
  }

  public static <E> List<E> remove(List<E> items, E item) {
    return remove(new NullSafeEqualsBiPredicate<>(), items, item);
  }

  /**
   * Splits at the first item that fails the predicate rather than filtering: with x < 3, [1, 2, 5,
   * 3] gives ([1, 2], [5, 3]). The predicate runs twice over the leading run.
   */
  public static <E> Pair<List<E>, List<E>> partition(Predicate<E> predicate, List<E> items) {
    return Pair.create(takeWhile(predicate, items), dropWhile(predicate, items));
  }

  /**
   * Copies the elements into a new list, so later changes to items do not show in the result; a
   * count of zero or less gives an empty list.
   */
  public static <E> List<E> take(int count, List<E> items) {
    List<E> taken = new ArrayList<>();
    if (!isEmpty(items) && count > 0) {
      taken.addAll(items.subList(0, Math.min(count, size(items))));
    }
    return taken;
  }

  /**
   * The count is clamped into the string's length range, so take(10, "abc") gives "abc" and
   * take(-1, "abc") gives "".
   */
  public static String take(int count, String string) {
    return string.substring(0, clamp(count, 0, length(string)));
  }

  /**
   * Copies the first count entries in the order items iterates, but the HashMap result keeps no
   * order of its own; the loop still walks every entry after count reaches zero.
   */
  public static <K, V> Map<K, V> take(int count, Map<K, V> items) {
    Map<K, V> taken = new HashMap<>();
    int i = count;
    for (Map.Entry<K, V> entry : items.entrySet()) {
      if (i-- > 0) {
        taken.put(entry.getKey(), entry.getValue());
      }
    }
    return taken;
  }

  public static <E> List<E> takeWhile(Predicate<E> predicate, List<E> items) {
    int i = 0;
    int n = size(items);
    while (i < n) {
      if (!predicate.test(items.get(i))) {
        break;
      }
      i++;
    }
    return take(i, items);
  }

  /**
   * A count beyond the size gives an empty list, while a negative count is raised to 0 and copies
   * the whole list.
   */
  public static <E> List<E> skip(int count, List<E> items) {
    List<E> remaining = new ArrayList<>();
    if (items != null && count <= size(items)) {
      remaining.addAll(items.subList(Math.max(0, count), size(items)));
    }
    return remaining;
  }

  public static String skip(int count, String string) {
    return string != null && count <= length(string) ? string.substring(Math.max(0, count)) : "";
  }

  /**
   * Counts the leading run that passes the predicate and returns everything after it as a new
   * list.
   */
  public static <E> List<E> dropWhile(Predicate<E> predicate, List<E> items) {
    int i = 0;
    int n = size(items);
    while (i < n) {
      if (!predicate.test(items.get(i))) {
        break;
      }
      i++;
    }
    return skip(i, items);
  }

  public static <E> E peekFirst(LinkedList<E> queue) {
    return isEmpty(queue) ? null : queue.element();
  }

  /**
   * Leaves the given queue untouched and returns a copy without its head; a null or empty queue is
   * returned as the same reference.
   */
  public static <E> LinkedList<E> dropFirst(LinkedList<E> queue) {
    if (isEmpty(queue)) return queue;
    LinkedList<E> copy = new LinkedList<>(queue);
    copy.remove();
    return copy;
  }

  /**
   * Adds at the front of the given list in place; a null or empty list is replaced by a new one,
   * so the caller's empty list is not the one changed.
   */
  public static <E> LinkedList<E> push(E element, LinkedList<E> list) {
    if (isEmpty(list)) list = new LinkedList<>();
    list.addFirst(element);
    return list;
  }

  public static <E> E first(List<E> items) {
    return sizeOrZero(items) == 0 ? null : items.get(0);
  }

  public static <E> E second(List<E> items) {
    return sizeOrZero(items) < 2 ? null : items.get(1);
  }

  public static <E> E last(List<E> items) {
    return isEmpty(items) ? null : items.get(lastIndex(items));
  }

  public static int lastIndex(List<?> items) {
    return isEmpty(items) ? -1 : items.size() - 1;
  }

  /**
   * Returns whatever the collection's iterator yields first, so for unordered collections the
   * choice follows that collection's iteration order.
   */
  public static <E> E first(Collection<E> items) {
    if (isEmpty(items)) return null;
    return items.iterator().next();
  }

  public static <E> List<E> toList(Collection<? extends E> collection) {
    return isEmpty(collection) ? new ArrayList<E>() : new ArrayList<>(collection);
  }

  /**
   * The returned list is the fixed-size single-element list from Collections.
   */
  public static <T> List<T> listOf(T item) {
    return Collections.singletonList(item);
  }

  /**
   * Unlike Arrays.asList, this builds a separate ArrayList that can grow and does not write
   * through to the array.
   */
  public static <T> List<T> asList(T[] items) {
    List<T> list = new ArrayList<>();
    if (isEmpty(items)) return list;
    for (T t : items) {
      list.add(t);
    }
    return list;
  }

  public static List<Integer> asList(int[] items) {
    List<Integer> list = new ArrayList<>();
    if (isEmpty(items)) return list;
    for (int t : items) {
      list.add(t);
    }
    return list;
  }

  public static List<Long> asList(long[] items) {
    List<Long> list = new ArrayList<>();
    if (isEmpty(items)) return list;
    for (long t : items) {
      list.add(t);
    }
    return list;
  }

  /**
   * Pairs come out in SparseArray index order, which is ascending key order.
   */
  public static <E> List<Pair<Integer, E>> toPairs(SparseArray<E> sa) {
    List<Pair<Integer, E>> pairs = new ArrayList<>();
    if (isEmpty(sa)) {
      return pairs;
    }
    for (int i = 0; i < sa.size(); i++) {
      pairs.add(Pair.create(sa.keyAt(i), sa.valueAt(i)));
    }
    return pairs;
  }

  public static List<Pair<Integer, Integer>> toPairs(SparseIntArray sa) {
    List<Pair<Integer, Integer>> pairs = new ArrayList<>();
    if (isEmpty(sa)) {
      return pairs;
    }
    for (int i = 0; i < sa.size(); i++) {
      pairs.add(Pair.create(sa.keyAt(i), sa.valueAt(i)));
    }
    return pairs;
  }

  /**
   * A null list yields an empty array; each element is unboxed, so every element must be non-null.
   */
  public static int[] toIntArray(List<Integer> list) {
    int n = size(list);
    int[] array = new int[n];
    for (int i = 0; i < n; i++) {
      array[i] = list.get(i);
    }
    return array;
  }

  /**
   * Each long is narrowed with a cast that keeps only the low 32 bits, so 4294967297 becomes 1; a
   * null list returns null, not an empty list.
   */
  public static List<Integer> toIntegers(List<Long> items) {
    if (items == null) return null;
    List<Integer> nums = new ArrayList<>();
    for (long item : items) {
      nums.add((int) item);
    }
    return nums;
  }

  public static List<Long> toLongs(List<Integer> items) {
    if (items == null) return null;
    List<Long> nums = new ArrayList<>();
    for (long item : items) {
      nums.add(item);
    }
    return nums;
  }

  public static <E> List<E> orEmpty(List<E> items) {
    return items == null ? new ArrayList<E>() : items;
  }

  /**
   * A null array is replaced by an empty array whose runtime type is Object[].
   */
  public static <E> E[] orEmpty(E[] items) {
    return items == null ? (E[]) new Object[]{} : items;
  }

  public static int[] orEmpty(int[] items) {
    return items == null ? new int[0] : items;
  }

  /**
   * Pairs elements position by position and stops at the shorter list, so lists of sizes 3 and 2
   * give two pairs.
   */
  public static <A, B> List<Pair<A, B>> zip(List<A> as, List<B> bs) {
    List<Pair<A, B>> pairs = new ArrayList<>();
    if (isEmpty(as) || isEmpty(bs)) return pairs;
    Iterator<A> a = as.iterator();
    Iterator<B> b = bs.iterator();
    while (a.hasNext() && b.hasNext()) {
      pairs.add(Pair.create(a.next(), b.next()));
    }
    return pairs;
  }

  /**
   * Two nulls are equal; a null a with a non-null b is unequal; otherwise a's equals decides.
   */
  public static boolean nullSafeEquals(Object a, Object b) {
    if (a == null && b == null) return true;
    if (a == null) return false;
    return a.equals(b);
  }

  /**
   * Tests whether b begins with a, so the prefix comes first; an empty or null a counts as a
   * prefix of anything, including null.
   */
  public static boolean startsWith(String a, String b) {
    if (isEmpty(a)) return true;
    if (isEmpty(b)) return false;
    return b.startsWith(a);
  }

  /**
   * Compares a with the first size(a) elements of b: [1, 2] against [1, 2, 3] compares [1, 2] with
   * [1, 2] and is true, while a b shorter than a yields a shorter slice that cannot be equal.
   */
  public static <E> boolean startsWith(List<E> a, List<E> b) {
    if (isEmpty(a)) return true;
    if (isEmpty(b)) return false;
    return nullSafeEquals(a, take(size(a), b));
  }

  /**
   * Copies values.length elements, so array must be at least that long.
   */
  public static <T> void fill(T[] array, Object[] values) {
    for (int i = 0; i < values.length; i++) {
      array[i] = (T) values[i];
    }
  }

  /**
   * When a is non-null it is itself extended and returned; only a null a leads to a new list.
   */
  public static <T> List<T> concat(List<T> a, List<T> b) {
    List<T> items = orEmpty(a);
    items.addAll(orEmpty(b));
    return items;
  }

  /**
   * The result is created with a's runtime component type, so it has the same array class as a;
   * both arrays are iterated, so neither may be null.
   */
  public static <T> T[] concat(T[] a, T[] b) {
    Object[] concat = (Object[]) Array.newInstance(a.getClass().getComponentType(), length(a) + length(b));
    int j = 0;
    for (T item : a) {
      concat[j++] = item;
    }
    for (T item : b) {
      concat[j++] = item;
    }
    return (T[]) concat;
  }

  public static int[] concat(int[] a, int[] b) {
    int[] concat = new int[length(a) + length(b)];
    int j = 0;
    for (int item : a) {
      concat[j++] = item;
    }
    for (int item : b) {
      concat[j++] = item;
    }
    return concat;
  }

  /**
   * Appends each item not already matched in list, checking against items added earlier too, so
   * list [1] with items [1, 2, 2] becomes [1, 2]. A null or empty list is not changed; the items
   * list itself is returned instead.
   */
  public static <T> List<T> addAllUnique(final BiPredicate<T> equality,
                                         List<T> list, List<T> items) {
    items = orEmpty(items);
    if (isEmpty(list)) return items;
    find:
    for (T item : items) {
      for (T t : list) {
        if (equality.test(t, item)) {
          continue find;
        }
      }
      list.add(item);
    }
    return list;
  }

  public static <T> List<T> addAllUnique(List<T> list, List<T> items) {
    return addAllUnique(new NullSafeEqualsBiPredicate2<>(), list, items);
  }

  /**
   * Works on a copy of list, removing one matching element per entry in toRemove: [a, a, b] minus
   * [a] gives [a, b].
   */
  public static <T> List<T> removeAll(final BiPredicate<T> equality,
                                      List<T> list, List<T> toRemove) {
    list = toList(list);
    for (T item : toRemove) {
      list = remove(equality, list, item);
    }
    return list;
  }

  public static <T> List<T> removeAll(List<T> list, List<T> toRemove) {
    return removeAll(new NullSafeEqualsBiPredicate3<>(), list, toRemove);
  }

  /**
   * The function's type parameters are ordered output first, input second; a null list gives an
   * empty result.
   */
  public static <A, B> List<B> transform(Function<B, A> transformer, List<A> list) {
    List<B> transformed = new ArrayList<>();
    for (A item : orEmpty(list)) {
      transformed.add(transformer.apply(item));
    }
    return transformed;
  }

  public static <E> List<E> filter(Predicate<E> predicate, List<E> items) {
    List<E> filtered = new ArrayList<>();
    for (E item : items) {
      if (predicate.test(item)) {
        filtered.add(item);
      }
    }
    return filtered;
  }

  /**
   * Threads the state through each item in iteration order; a null or empty collection returns the
   * starting state unchanged.
   */
  public static <S, E> S fold(BiFunction<S, S, E> folder, S state, Collection<E> items) {
    if (!isEmpty(items)) {
      for (E item : items) {
        state = folder.apply(state, item);
      }
    }
    return state;
  }

  /**
   * The list must already be sorted by the same comparator. A miss returns minus the insertion
   * point minus one, which is converted back: inserting 4 into [1, 3, 5] gets -3, becomes index 2,
   * and gives [1, 3, 4, 5]. On a hit the new item goes at the found index.
   */
  public static <E> List<E> insertSorted(Comparator<E> by, E item, List<E> items) {
    int index = Collections.binarySearch(items, item, by);
    if (index < 0) {
      index = -index - 1;
    }
    items.add(index, item);
    return items;
  }

  /**
   * Sorts the given list in place and returns it; a null list becomes a new empty list.
   */
  public static <E> List<E> sorted(Comparator<E> by, List<E> items) {
    items = orEmpty(items);
    Collections.sort(items, by);
    return items;
  }

  /**
   * Each Integer is unboxed, and the int total wraps silently on overflow.
   */
  public static int sum(Integer[] a) {
    int s = 0;
    for (int i : a) {
      s += i;
    }
    return s;
  }

  public static long sum(Long[] a) {
    long s = 0;
    for (long i : a) {
      s += i;
    }
    return s;
  }

  public static int sum(List<Integer> a) {
    int s = 0;
    for (int i : a) {
      s += i;
    }
    return s;
  }

  // The second argument is not used; the sum always starts from zero.
  public static long sum(List<Long> a, Long s) {
    long total = 0;
    for (long i : a) {
      total += i;
    }
    return total;
  }

  public static int valueOrZero(Integer value) {
    return value == null ? 0 : value;
  }

  /**
   * The same value reference is added n times; zero or a negative n gives an empty list.
   */
  public static <E> List<E> repeat(int n, E value) {
    List<E> list = new ArrayList<>();
    while (n-- > 0) {
      list.add(value);
    }
    return list;
  }

  /**
   * Calls the supplier up to n times, and the first exception ends the loop and returns the items
   * collected so far.
   */
  public static <E> List<E> repeat(int n, Callable<E> value) {
    List<E> list = new ArrayList<>();
    while (n-- > 0) {
      try {
        list.add(value.call());
      } catch (Exception ex) {
        return list;
      }
    }
    return list;
  }

  public static String nullToEmpty(String s) {
    return s == null ? "" : s;
  }

  public static int toInt(boolean value) {
    return value ? 1 : 0;
  }

  public static String orEmptyString(String object) {
    return object == null ? "" : object;
  }
}
