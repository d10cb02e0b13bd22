/*
 * Reads boolean and int fields by name through reflection, returning false or -1 instead of
 * throwing when the field is missing or unreadable. These defaults cannot be told apart from a
 * stored false or -1.
 */
package com.milavan.middleware.common.utils;

import java.lang.reflect.Field;

public class ReflectionHelper {
  public static boolean getVariableBoolean(Object object, String fieldName) { 
    Field field = null;
    // A null object throws NullPointerException here.
    Class cls = object.getClass();
    try {
       // getField finds only public fields, including inherited ones.
       field = cls.getField(fieldName);   
    } catch (SecurityException e) { 
      e.printStackTrace();
    } catch (NoSuchFieldException e) { 
      e.printStackTrace();
    }
    if (null == field) {
        return false;
    }
        boolean result = false;
        try {    
            // A field that is not boolean throws IllegalArgumentException, which is caught and
            // gives false.
            result = field.getBoolean(object);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        return result;
  }

  public static int getVariableInt(Object object, String fieldName) { 
    Field field = null;
    Class cls = object.getClass();
    try {
       // getDeclaredField finds fields of any access, but only those declared on the runtime class
       // itself, not on superclasses; setAccessible below lets private ones be read.
       field = cls.getDeclaredField(fieldName);   
    } catch (SecurityException e) { 
      e.printStackTrace();
    } catch (NoSuchFieldException e) { 
      e.printStackTrace();
    }
    if (null == field) {
        return -1;
    }
    
    field.setAccessible(true); 
    int result = -1;
    try {
       // getInt widens byte, short and char fields; long or non-numeric fields throw
       // IllegalArgumentException and give -1.
       result = field.getInt(object);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return result;
  }
  
  public static boolean getStaticVariableBoolean(Class<?> cls, String fieldName) { 
    Field field = null;
    try {
      field = cls.getField(fieldName);   
    } catch (SecurityException e) { 
      e.printStackTrace();
    } catch (NoSuchFieldException e) { 
      e.printStackTrace();
    }
    if (null == field) {
      return false;
    }
        boolean result = false;
        try {    
            // Passing null as the target reads the static value.
            result = field.getBoolean(null);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        return result;
  }
  
  public static int getStaticVariableInt(Class<?> cls, String fieldName) { 
    Field field = null;
    try {
      field = cls.getField(fieldName);   
    } catch (SecurityException e) { 
      e.printStackTrace();
    } catch (NoSuchFieldException e) { 
      e.printStackTrace();
    }
    if (null == field) {
      return -1;
    } 
    int result = -1;
    try {
       result = field.getInt(null);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return result;
  }
  
  public static Class<?> getClassByName(String className){
    Class cls = null;
    try {
      // Class.forName also initialises the class; on failure the method returns null.
      cls = Class.forName(className);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return cls;
  }
}
