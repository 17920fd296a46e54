/*
 * Holds one permission name string constant, read as Manifest.permission.JPUSH_MESSAGE.
 */
package com.talravel.app.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.talravel.app.android.permission.JPUSH_MESSAGE";
  }
}
