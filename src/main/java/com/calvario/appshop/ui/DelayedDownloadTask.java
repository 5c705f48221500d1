/*
 * Runnable that DownloadStateHandler posts with a delay to put a download item back on the shared
 * GlobalState.mainHandler queue, skipped while that handler is null.
 */
package com.calvario.appshop.ui;

final class DelayedDownloadTask
  implements Runnable
{
  final DownloadStateHandler handler;
  final DownloadItem downloadItem;

  DelayedDownloadTask(DownloadStateHandler paramDownloadStateHandler, DownloadItem paramDownloadItem)
  {
    this.handler = paramDownloadStateHandler;
    this.downloadItem = paramDownloadItem;
  }

  @Override
  public final void run()
  {
    if (GlobalState.mainHandler != null)
      GlobalState.mainHandler.enqueue(this.downloadItem);
  }
}
