/*
 * Callback that receives the caller's tag and the saved file once a DownloadThread finishes
 * writing it.
 */
package com.ralrinex.library.support;

import java.io.File;

public interface DownloadCallback
{
  public  void onDownloadComplete(String tag,File pFile);
}
