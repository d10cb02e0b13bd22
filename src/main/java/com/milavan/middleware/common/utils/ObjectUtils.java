/*
 * Provides null-tolerant equality and ordering helpers, plus converters between primitive and
 * boxed long and int arrays.
 */
package com.milavan.middleware.common.utils;

public class ObjectUtils {
  public static boolean isEquals(Object e1, Object e2){
     // A null is equal only to another null.
     return e1 == e2 || (e1 == null ? e2 == null : e1.equals(e2));
  }
  
  public static Long[] transformLongArray(final long[] elements){
    Long[] objs = new Long[elements.length];
    for(int i = 0; i < elements.length; i++){
      objs[i] = elements[i];
    }
    return objs;
  }
  
  public static long[] transformLongArray(final Long[] elements){
    long[] items = new long[elements.length];
    for(int i = 0; i < elements.length; i++){
      // Unboxing a null element throws NullPointerException, as does a null array in any
      // converter.
      items[i] = elements[i];
    }
    return items;
  }
  
  public static Integer[] transformIntArray(final int[] elements){
    Integer[] objs = new Integer[elements.length];
    for(int i = 0; i < elements.length; i++){
      objs[i] = elements[i];
    }
    return objs;
  }
  
  public static int[] transformIntArray(final Integer[] elements){
    int[] items = new int[elements.length];
    for(int i = 0; i < elements.length; i++){
      items[i] = elements[i];
    }
    return items;
  }
  
  public static <V> int compare(V e1, V e2) {
    // Nulls sort first: compare(null, x) is -1, compare(x, null) is 1, and two nulls give 0;
    // otherwise e1 must be Comparable or the cast throws ClassCastException.
    return e1 == null ? (e2 == null ? 0 : -1) : (e2 == null ? 1 : ((Comparable<V>) e1).compareTo(e2));
  }
}
