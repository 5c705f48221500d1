/*
 * Holds one fixed integer constant, placeholderImage, for use by other code.
 */
package com.ralrinex;

public final class ResIds {
  public static final int placeholderImage = 2130837693;
}
