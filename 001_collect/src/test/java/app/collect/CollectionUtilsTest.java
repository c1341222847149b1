/*
 * Checks the collection helpers of CollectionUtils and their CollectionUtils2 counterparts, nearly
 * always calling both on the same inputs so the two sets of results can be compared. The tests run
 * under Robolectric so that the android.util types SparseArray, SparseIntArray and Pair work on
 * the JVM. Shared fixtures are the ODD predicates, the NAME and PLUS functions, the mutable list
 * helper and a two-entry SparseArray. Where a test reuses one input for several calls, the
 * assertions also check whether a call changed that input or returned the same object.
 */
package app.collect;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1-8, each through both twin classes, CollectionUtils and CollectionUtils2.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionUtilsTest {

  /**
   * Uses i % 2 != 0 rather than == 1, so negative odd numbers, whose remainder is -1, also count
   * as odd.
   */
  static final Predicate<Integer> ODD = new Predicate<Integer>() {
    @Override public boolean test(Integer i) {
      return i % 2 != 0;
    }
  };

  /**
   * Same test as ODD, typed as Predicate2 for the CollectionUtils2 calls.
   */
  static final Predicate2<Integer> ODD2 = new Predicate2<Integer>() {
    @Override public boolean test(Integer i) {
      return i % 2 != 0;
    }
  };

  /**
   * Prefixes the number with #, so 1 becomes "#1".
   */
  static final Function<String, Integer> NAME = new Function<String, Integer>() {
    @Override public String apply(Integer i) {
      return "#" + i;
    }
  };

  /**
   * transform/fold checks use this sum, so the result shows both the start value and every
   * element.
   */
  static final BiFunction<Integer, Integer, Integer> PLUS = new BiFunction<Integer, Integer, Integer>() {
    @Override public Integer apply(Integer a, Integer b) {
      return a + b;
    }
  };

  /**
   * Copies into an ArrayList because Arrays.asList is fixed-size, and several calls here add to or
   * remove from the list they receive.
   */
  static <E> List<E> list(E... items) {
    return new ArrayList<>(asList(items));
  }

  /**
   * Key 3 goes in before key 1, so results listing the keys show whether they come back sorted
   * rather than in insertion order.
   */
  static SparseArray<String> sparse() {
    SparseArray<String> sa = new SparseArray<>();
    sa.put(3, "c");
    sa.put(1, "a");
    return sa;
  }

  @Test public void lookUp() {
    List<Integer> items = list(2, 4, 5, 7);
    // 5 is the first odd element of 2, 4, 5, 7, and it sits at index 2, which the indexOf
    // assertions expect.
    assertEquals(Integer.valueOf(5), CollectionUtils.find(ODD, items));
    assertEquals(Integer.valueOf(5), CollectionUtils2.find(ODD2, items));
    assertNull(CollectionUtils.find(ODD, list(2, 4)));
    assertEquals(Integer.valueOf(4), CollectionUtils.findEqual(4, items));
    assertEquals(Integer.valueOf(4), CollectionUtils2.findEqual(4, items));
    assertEquals(2, CollectionUtils.indexOf(ODD, items));
    assertEquals(2, CollectionUtils2.indexOf(ODD2, items));
    // A null list gives -1 rather than an exception.
    assertEquals(-1, CollectionUtils.indexOf(ODD, null));
    assertEquals(-1, CollectionUtils2.indexOf(ODD2, list(2)));
    assertEquals("c", CollectionUtils.get(3, sparse()));
    // Key 2 is absent from sparse(), so getOrNull returns null.
    assertEquals("c", CollectionUtils2.getOrNull(3, sparse()));
    assertNull(CollectionUtils2.getOrNull(2, sparse()));
    assertTrue(CollectionUtils.contains("b", new String[] {"a", "b"}));
    assertFalse(CollectionUtils2.contains("c", list("a", "b")));
  }

  /**
   * Both pairs share one key object and the first pair's value 1 wins; a key that is equal but a
   * different String object finds nothing, so keys are compared by identity.
   */
  @Test public void pairKeysAreComparedByIdentity() {
    String key = "k";
    String equalKey = new String("k");
    List<Pair<String, Integer>> pairs = list(Pair.create(key, 1), Pair.create(key, 2));
    assertEquals(Integer.valueOf(1), CollectionUtils.getValue(key, pairs));
    assertEquals(Integer.valueOf(1), CollectionUtils2.lookup(key, pairs));
    assertNull(CollectionUtils.getValue(equalKey, pairs));
    assertNull(CollectionUtils2.lookup(equalKey, pairs));
  }

  @Test public void sizeAndEmptiness() {
    SparseIntArray ints = new SparseIntArray();
    ints.put(1, 10);
    Map<String, String> map = new HashMap<>();
    // The casts select one overload, since a bare null would match several parameter types.
    assertTrue(CollectionUtils.isEmpty((List<?>) null));
    assertTrue(CollectionUtils2.isEmpty(map));
    assertTrue(CollectionUtils.notEmpty(ints));
    // A String counts as a sized value here: "x" is not empty.
    assertTrue(CollectionUtils2.isNotEmpty("x"));
    assertFalse(CollectionUtils2.isNotEmpty(new SparseArray<String>()));
    assertEquals(2, CollectionUtils.size(sparse()));
    assertEquals(2, CollectionUtils2.count(sparse()));
    assertEquals(1, CollectionUtils2.size(ints));
    assertEquals(3, CollectionUtils.length("abc"));
    assertEquals(2, CollectionUtils2.count(new int[] {1, 2}));
    assertEquals(0, CollectionUtils.sizeOrZero((Map<?, ?>) null));
    assertEquals(0, CollectionUtils.lengthOrZero((String[]) null));
    assertEquals(2, CollectionUtils.lengthOrZero(new long[] {1, 2}));
  }

  @Test public void elementAccessAndStacks() {
    List<String> items = list("a", "b", "c");
    assertEquals("a", CollectionUtils.first(items));
    assertEquals("b", CollectionUtils2.second(items));
    assertEquals("c", CollectionUtils.last(items));
    assertEquals(2, CollectionUtils2.lastIndex(items));
    assertNull(CollectionUtils2.second(list("a")));
    // A Set has no index, so first and firstOf take the first item in iteration order; a singleton
    // has only one.
    assertEquals("x", CollectionUtils.first(Collections.singleton("x")));
    assertEquals("x", CollectionUtils2.firstOf(Collections.singleton("x")));

    LinkedList<String> stack = new LinkedList<>(items);
    assertEquals("a", CollectionUtils.peekFirst(stack));
    assertEquals("a", CollectionUtils2.element(stack));
    // Both calls return the items after the head, and the check that follows shows the stack
    // itself still holds all three.
    assertEquals(asList("b", "c"), CollectionUtils.dropFirst(stack));
    assertEquals(asList("b", "c"), CollectionUtils2.removeHead(stack));
    assertEquals(items, stack);
    // push adds to the front of the given list and returns that same list, so the stack becomes z,
    // a, b, c before prepend puts y ahead of it.
    assertSame(stack, CollectionUtils.push("z", stack));
    assertEquals(asList("y", "z", "a", "b", "c"), CollectionUtils2.prepend("y", stack));
    // On an empty list prepend returns a list with only the new item, while the list passed in
    // stays empty.
    LinkedList<String> empty = new LinkedList<>();
    assertEquals(asList("q"), CollectionUtils2.prepend("q", empty));
    assertTrue(empty.isEmpty());
  }

  @Test public void slicing() {
    List<Integer> items = list(1, 3, 2, 5);
    Pair<List<Integer>, List<Integer>> split = CollectionUtils.partition(ODD, items);
    Pair<List<Integer>, List<Integer>> split2 = CollectionUtils2.partition(ODD2, items);
    // 5 is odd yet lands in second: the split is the leading run that passes ODD, then everything
    // from the first failure on, the same cut takeWhile and dropWhile make below.
    for (Pair<List<Integer>, List<Integer>> pair : asList(split, split2)) {
      assertEquals(asList(1, 3), pair.first);
      assertEquals(asList(2, 5), pair.second);
    }
    assertEquals(asList(1, 3), CollectionUtils.take(2, items));
    // A count past the end returns every element rather than failing, and take(9, "abc") does the
    // same for a string.
    assertEquals(items, CollectionUtils2.take(9, items));
    assertEquals("ab", CollectionUtils.take(2, "abc"));
    assertEquals("abc", CollectionUtils2.take(9, "abc"));
    assertEquals(asList(2, 5), CollectionUtils.skip(2, items));
    // A negative count drops nothing; a count at or past the size gives an empty list or an empty
    // string.
    assertEquals(asList(1, 3, 2, 5), CollectionUtils2.drop(-1, items));
    assertEquals(asList(), CollectionUtils.skip(5, items));
    assertEquals("c", CollectionUtils2.drop(2, "abc"));
    assertEquals("", CollectionUtils.skip(4, "abc"));
    assertEquals(asList(1, 3), CollectionUtils2.takeWhile(ODD2, items));
    assertEquals(asList(2, 5), CollectionUtils.dropWhile(ODD, items));
    Map<String, Integer> map = new HashMap<>();
    map.put("a", 1);
    map.put("b", 2);
    // HashMap order is not fixed, so only the size of the one-entry result is checked.
    assertEquals(1, CollectionUtils.take(1, map).size());
    assertEquals(map, CollectionUtils2.take(5, map));
  }

  @Test public void changingLists() {
    // Adding to a null list yields a new list holding just the item.
    assertEquals(asList("a"), CollectionUtils.add(null, "a"));
    assertEquals(asList("a", "b"), CollectionUtils2.append(list("a"), "b"));
    // Every element equal to "a" is removed, not only the first, and the null stays; removing null
    // next drops only the null.
    assertEquals(asList("b", null, "a"), CollectionUtils.remove(list("a", "b", null, "a"), "a"));
    assertEquals(asList("a", "b", "a"), CollectionUtils2.remove(list("a", "b", null, "a"), null));

    List<String> dst = list("a", "b");
    // Only items not yet present are added, and dst itself is returned, so "b" is skipped and dst
    // becomes a, b, c.
    assertSame(dst, CollectionUtils.addAllUnique(dst, list("b", "c")));
    assertEquals(asList("a", "b", "c"), dst);
    assertEquals(asList("a", "b", "c", "d"), CollectionUtils2.addAllUnique(dst, list("d", "a")));
    // With an empty destination the test expects src itself back, duplicate x included.
    List<String> src = list("x", "x");
    assertSame(src, CollectionUtils2.addAllUnique(new ArrayList<String>(), src));

    // Each element of the second list removes one match: from a, b, a, c, removing a and c leaves
    // b, a, and removing b and a leaves a, c, while all itself stays unchanged.
    List<String> all = list("a", "b", "a", "c");
    assertEquals(asList("b", "a"), CollectionUtils.removeAll(all, list("a", "c")));
    assertEquals(asList("a", "c"), CollectionUtils2.removeAll(all, list("b", "a")));
    assertEquals(asList("a", "b", "a", "c"), all);
    // The first occurrence of each value is kept: a, b, a, c becomes a, b, c.
    assertEquals(asList("a", "b", "c"), CollectionUtils.distinct(all));
    assertEquals(asList("a", "b", "c"), CollectionUtils2.distinct(all));

    // Each twin gets fresh data: move(list, 0, 2) takes a out and reinserts it at index 2, giving
    // b, c, a, d, and swap(0, 3) then gives d, c, a, b; move(array, 3, 1) turns a, b, c, d into a,
    // d, b, c.
    for (int twin = 0; twin < 2; twin++) {
      List<String> moved = list("a", "b", "c", "d");
      String[] array = {"a", "b", "c", "d"};
      if (twin == 0) {
        CollectionUtils.move(moved, 0, 2);
        CollectionUtils.move(array, 3, 1);
        CollectionUtils.swap(moved, 0, 3);
      } else {
        CollectionUtils2.move(moved, 0, 2);
        CollectionUtils2.move(array, 3, 1);
        CollectionUtils2.swap(moved, 0, 3);
      }
      assertEquals(asList("d", "c", "a", "b"), moved);
      assertArrayEquals(new String[] {"a", "d", "b", "c"}, array);
    }

    Comparator<Integer> natural = new Comparator<Integer>() {
      @Override public int compare(Integer a, Integer b) {
        return a.compareTo(b);
      }
    };
    // 3 goes between 2 and 4, and 0 goes before 1, so each list stays ordered by the comparator.
    assertEquals(asList(1, 2, 3, 4), CollectionUtils.insertSorted(natural, 3, list(1, 2, 4)));
    assertEquals(asList(0, 1, 2), CollectionUtils2.insertSorted(natural, 0, list(1, 2)));
    assertEquals(asList(1, 2, 3), CollectionUtils.sorted(natural, list(3, 1, 2)));
    assertEquals(asList(1, 2, 3), CollectionUtils2.sortedCopy(natural, list(2, 3, 1)));
  }

  @Test public void conversion() {
    SparseIntArray ints = new SparseIntArray();
    ints.put(9, 90);
    ints.put(4, 40);
    // sparse() added key 3 before key 1, yet the pairs come out as 1 then 3, and the
    // SparseIntArray likewise yields key 4 before key 9.
    List<Pair<Integer, String>> ordered = asList(Pair.create(1, "a"), Pair.create(3, "c"));
    assertEquals(ordered, CollectionUtils.toPairs(sparse()));
    assertEquals(ordered, CollectionUtils2.toPairs(sparse()));
    assertEquals(asList(Pair.create(4, 40), Pair.create(9, 90)), CollectionUtils.toPairs(ints));
    assertEquals(asList(Pair.create(4, 40), Pair.create(9, 90)), CollectionUtils2.toPairs(ints));

    assertEquals(asList("a"), CollectionUtils.toList(Collections.singleton("a")));
    // A null collection copies to an empty list.
    assertEquals(asList(), CollectionUtils2.copyOf(null));
    assertEquals(asList("a"), CollectionUtils.listOf("a"));
    assertEquals(asList("a"), CollectionUtils2.single("a"));
    assertEquals(asList(1, 2), CollectionUtils.asList(new int[] {1, 2}));
    assertEquals(asList(1L, 2L), CollectionUtils2.boxed(new long[] {1, 2}));
    assertEquals(asList("a"), CollectionUtils2.asList(new String[] {"a"}));
    assertArrayEquals(new int[] {1, 2}, CollectionUtils.toIntArray(asList(1, 2)));
    assertArrayEquals(new int[] {3}, CollectionUtils2.toIntArray(asList(3)));
    // Only the low 32 bits of each long are kept: 2^32 + 5 becomes 5, and 4294967297, which is
    // 2^32 + 1, becomes 1.
    assertEquals(asList(5, 1), CollectionUtils.toIntegers(asList((1L << 32) + 5, 1L)));
    assertEquals(asList(1), CollectionUtils2.toIntegers(asList(4294967297L)));
    assertEquals(asList(7L), CollectionUtils.toLongs(asList(7)));
    // toLongs passes a null list through as null, whereas copyOf returns an empty list.
    assertNull(CollectionUtils2.toLongs(null));
    assertEquals(asList(), CollectionUtils.orEmpty((List<String>) null));
    assertEquals(0, CollectionUtils2.nonNullArray((int[]) null).length);
    assertEquals(0, CollectionUtils.orEmpty((Object[]) null).length);

    List<Pair<Integer, String>> zipped = asList(Pair.create(1, "a"), Pair.create(2, "b"));
    // zip stops at the shorter list on either side, dropping 3 in one case and "c" in the other.
    assertEquals(zipped, CollectionUtils.zip(asList(1, 2, 3), asList("a", "b")));
    assertEquals(zipped, CollectionUtils2.zip(asList(1, 2), asList("a", "b", "c")));
    List<String> a = list("a");
    // List concat appends into the first list and returns it, so a becomes a, b and the next
    // concat yields a, b, c.
    assertSame(a, CollectionUtils.concat(a, list("b")));
    assertEquals(asList("a", "b", "c"), CollectionUtils2.concat(a, list("c")));
    assertArrayEquals(new int[] {1, 2, 3}, CollectionUtils.concat(new int[] {1}, new int[] {2, 3}));
    String[] ab = CollectionUtils.concat(new String[] {"a"}, new String[] {"b"});
    String[] abc = CollectionUtils2.concat(ab, new String[] {"c"});
    assertArrayEquals(new String[] {"a", "b", "c"}, abc);
    // fill copies the source from index 0 and leaves the rest alone: x, y, then z over x leaves z,
    // y, null.
    String[] target = new String[3];
    CollectionUtils.fill(target, new Object[] {"x", "y"});
    CollectionUtils2.fill(target, new Object[] {"z"});
    assertArrayEquals(new String[] {"z", "y", null}, target);
  }

  @Test public void functions() {
    List<Integer> items = list(1, 2, 3);
    // 1 is odd, so its negation is false; 2 is even, so its negation is true.
    assertFalse(CollectionUtils.negate(ODD).test(1));
    assertTrue(CollectionUtils2.not(ODD2).test(2));
    assertEquals(asList("#1", "#2", "#3"), CollectionUtils.transform(NAME, items));
    assertEquals(asList("#1", "#2", "#3"), CollectionUtils2.map(NAME, items));
    // A null list maps to an empty list.
    assertEquals(asList(), CollectionUtils2.map(NAME, null));
    assertEquals(asList(1, 3), CollectionUtils.filter(ODD, items));
    assertEquals(asList(2), CollectionUtils2.filter(CollectionUtils2.not(ODD2), items));
    // fold starts from 10 and adds each element, 10 + 1 + 2 + 3 = 16; reduce over a null list
    // returns its start value 4 unchanged.
    assertEquals(Integer.valueOf(16), CollectionUtils.fold(PLUS, 10, items));
    assertEquals(Integer.valueOf(6), CollectionUtils2.reduce(PLUS, 0, items));
    assertEquals(Integer.valueOf(4), CollectionUtils2.reduce(PLUS, 4, null));
  }

  @Test public void values() {
    assertEquals(10, CollectionUtils.clamp(15, 0, 10));
    assertEquals(0, CollectionUtils2.clamp(-3, 0, 10));
    // With the bounds reversed, 9 above 5, the test expects the third argument, 5.
    assertEquals(5, CollectionUtils.clamp(7, 9, 5));
    assertEquals(7, CollectionUtils.max(3, 7, -1));
    // With no arguments, max gives Integer.MIN_VALUE.
    assertEquals(Integer.MIN_VALUE, CollectionUtils2.max());
    assertEquals(6, CollectionUtils.sum(new Integer[] {1, 2, 3}));
    assertEquals(6L, CollectionUtils2.sum(new Long[] {1L, 2L, 3L}));
    assertEquals(3, CollectionUtils2.sum(asList(1, 2)));
    // The result is 3 for 1 and 2, so the 100L argument does not add to the total of a non-empty
    // list.
    assertEquals(3L, CollectionUtils.sum(asList(1L, 2L), 100L));
    assertEquals(0, CollectionUtils.valueOrZero(null));
    assertEquals(4, CollectionUtils2.intValueOrZero(4));
    assertEquals(asList("a", "a"), CollectionUtils.repeat(2, "a"));
    assertEquals(asList(), CollectionUtils2.repeat(-1, "a"));
    assertEquals(1, CollectionUtils.toInt(true));
    assertEquals(0, CollectionUtils2.toInt(false));
    assertEquals("", CollectionUtils.nullToEmpty(null));
    assertEquals("", CollectionUtils.orEmptyString(null));
    assertEquals("s", CollectionUtils2.emptyIfNull("s"));
    assertTrue(CollectionUtils.nullSafeEquals(null, null));
    assertFalse(CollectionUtils2.nullSafeEquals(null, "a"));
    // The prefix comes first and the whole second: "ab" starts "abc", an empty prefix matches even
    // null, and 1, 2 is not a prefix of the shorter list 1.
    assertTrue(CollectionUtils.startsWith("ab", "abc"));
    assertTrue(CollectionUtils2.startsWith("", null));
    assertFalse(CollectionUtils2.startsWith(asList(1, 2), asList(1)));
    assertTrue(CollectionUtils.startsWith(asList(1, 2), asList(1, 2, 3)));
    Triple<String, Integer, Boolean> t = CollectionUtils.triple("a", 1, true);
    Triple2<String, Integer, Boolean> t2 = CollectionUtils2.triple("a", 1, true);
    // Triple2 is read through the Triple fields, so one loop checks both results.
    for (Triple<String, Integer, Boolean> each : asList(t, t2)) {
      assertEquals("a", each.first);
      assertEquals(Integer.valueOf(1), each.second);
      assertEquals(Boolean.TRUE, each.third);
    }
  }

  /**
   * countdown returns 2, then 1, and throws on every later call; repeat collects results until the
   * first failure, giving 2, 1, and the second repeat reuses the spent callable, so it fails at
   * once and returns an empty list.
   */
  @Test public void repeatStopsAtFirstFailingCall() throws Exception {
    java.util.concurrent.Callable<Integer> countdown = new java.util.concurrent.Callable<Integer>() {
      int left = 2;

      @Override public Integer call() {
        if (left == 0) throw new IllegalStateException();
        return left--;
      }
    };
    assertEquals(asList(2, 1), CollectionUtils.repeat(5, countdown));
    assertEquals(asList(), CollectionUtils2.repeat(5, countdown));
  }
}
