/*
 * Holds the app's custom permission name as a string constant so code can refer to it.
 */
package com.torbeto;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.torbeto.permission.JPUSH_MESSAGE";
  }
}
