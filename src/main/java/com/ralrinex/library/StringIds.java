package com.ralrinex.library;

/**
 * String ids used by the library's dialogs.
 */
public final class StringIds {
  public static final int networkUnavailableTip = R.string.network_unavailable_tip;
}
