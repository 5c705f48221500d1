package com.ralrinex.library;

/**
 * Layout ids used by the library's dialogs and toast.
 */
public final class LayoutIds {
  public static final int actionLayout = R.layout.library_action_dialog;
  public static final int loadingLayout = R.layout.library_loading_dialog;
  public static final int customToast = R.layout.library_custom_toast;
  public static final int update_progress = R.layout.library_update_progress;
}
