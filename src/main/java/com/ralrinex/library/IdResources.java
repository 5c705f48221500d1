/*
 * Copies one view identifier from the generated R class into a constant.
 */
package com.ralrinex.library;

public final class IdResources {
  public static final int viewId = R.id.viewId;
}
