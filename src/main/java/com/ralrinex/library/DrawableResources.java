/*
 * Holds three integer drawable resource identifiers as compile-time constants.
 */
package com.ralrinex.library;

public final class DrawableResources {
  public static final int iconFirst = 2130837759;
  public static final int iconSecond = 2130837760;
  public static final int iconThird = 2130837774;
}
