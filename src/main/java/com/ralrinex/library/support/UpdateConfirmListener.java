/*
 * Positive-button handler of the update prompt. It replaces the prompt with a progress dialog
 * built from the update_progress layout and stores that dialog's progress bar and text on the
 * manager for UpdateHandler to update. It wires the cancel button and Back to the download-cancel
 * listeners, then starts DownloadRunnable on a new thread.
 */
package com.ralrinex.library.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrinex.library.LayoutIds;
import com.ralrinex.library.ViewIds;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	  final UpdateManager manager;

	  UpdateConfirmListener(UpdateManager manager)
	  {
		  this.manager=manager;
	  }
		  
	 @Override  
     public final void onClick(DialogInterface dialog, int i)

	 {    
		   dialog.dismiss();   
		     
		   // 显示下载对话框    
		   AlertDialog.Builder builder = new AlertDialog.Builder(this.manager.context);   
		   builder.setTitle("正在下载新版本");   
		      
		   View v = LayoutInflater.from(manager.context).inflate(LayoutIds.update_progress, null);   
		   
		   // These views must be assigned before the thread starts, since message 1 from the
		   // download writes to them.
		   manager.progressBar = (ProgressBar) v.findViewById(ViewIds.update_progress_bar);   
		   manager.progressText = (TextView)v.findViewById(ViewIds.update_progress_text);   
		      
		   builder.setView(v);    
		      
		   builder.setNegativeButton("取消", new DownloadCancelListener(manager)); 
		   
		   builder.setOnCancelListener(new DownloadDismissListener(manager));
		   
		   manager.progressDialog = builder.create();   
		   
		   // Only outside touches are blocked; Back still cancels through DownloadDismissListener.
		   manager.progressDialog.setCanceledOnTouchOutside(false);
           
		   manager.progressDialog.show();   
		   
		  
		   // The dialog is shown before the thread starts, so messages 0 and 2 and the
		   // existing-APK path always have a dialog to dismiss.
		   manager.downloadThread = new Thread(manager.downloadRunnable);   
		   manager.downloadThread.start();  
    }
	  
}
