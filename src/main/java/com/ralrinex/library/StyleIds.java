package com.ralrinex.library;

/**
 * Dialog themes of ActionDialog and LoadingDialog.
 */
public final class StyleIds {
  public static final int actionDialogStyle = R.style.ActionDialogStyle;
  public static final int loadingDialogStyle = R.style.LoadingDialogStyle;
}
