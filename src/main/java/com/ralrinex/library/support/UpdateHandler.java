/*
 * Handler, created with UpdateManager, that applies DownloadRunnable's progress messages. Message
 * 1 refreshes the progress bar and the "downloaded/total" text. Message 2 dismisses the progress
 * dialog and launches the installer for the finished APK. Message 0 dismisses the dialog, shows
 * the storage toast and reports 100002. Other codes are ignored.
 */
package com.ralrinex.library.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class UpdateHandler extends Handler 
{ 
	
	final UpdateManager manager;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs UpdateManager, so
	 * that must be the main thread for these view updates to be legal.
	 */
	UpdateHandler(UpdateManager manager) 
	{
		this.manager=manager;
	}
	 
	 @Override
	 public final void handleMessage(Message msg) 
	 {   
	     switch (msg.what) 
	     {     
	     case 1:     
	 		  manager.progressBar.setProgress(manager.progress);   
	 		  // The text reads e.g. "1.50MB/3.00MB"; with an unknown length totalSize is empty,
	 		  // giving "1.50MB/".
	 		  manager.progressText.setText(manager.downloadedSize+"/"+manager.totalSize);   
	 	
	 	      break;   
	     case 2:     
	    	  manager.progressDialog.dismiss();   
	 	      // 安装文件   
	 	      File pFile = new File(manager.apkPath);   
	 	      // If the APK is missing, nothing is launched and no status code is sent.
	 	      if (pFile.exists()) 
	 	      {     
	 	 	        Intent i = new Intent(Intent.ACTION_VIEW);     
		            i.setDataAndType(Uri.parse("file://" + pFile.toString()),     
		                    "application/vnd.android.package-archive");     
		            manager.context.startActivity(i);     
		            
		            manager.sendMessageWhat(100000);
		       }  
	 	       
	 	       break; 
	     case 0:
	    		 manager.progressDialog.dismiss(); 
	             Toast.makeText(manager.context, "无法下载安装文件，请检查SD卡是否挂载",     
	                                Toast.LENGTH_LONG).show();    

	              manager.sendMessageWhat(100002);
	    	  break;
	     default:     
	    	break; 
	     } 
	 
	}
}
