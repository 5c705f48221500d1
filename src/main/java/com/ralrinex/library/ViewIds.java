package com.ralrinex.library;

/**
 * View ids looked up in the layouts of LayoutIds.
 */
public final class ViewIds {
  public static final int messageView = R.id.messageView;
  public static final int detailView = R.id.detailView;
  public static final int primaryButton = R.id.primaryButton;
  public static final int secondaryButton = R.id.secondaryButton;
  public static final int dividerView = R.id.dividerView;
  public static final int topBar = R.id.topBar;
  public static final int actionArea = R.id.actionArea;
  public static final int bottomBar = R.id.bottomBar;
  public static final int extraBar = R.id.extraBar;
  public static final int loadingMessageView = R.id.loadingMessageView;
  public static final int toastText = R.id.toastText;
  public static final int update_progress_bar = R.id.update_progress_bar;
  public static final int update_progress_text = R.id.update_progress_text;
}
