/*
 * Downloads the update APK in the background for UpdateManager. It builds .apk and .tmp paths from
 * the update's version code under savePath, then streams the URL into the .tmp file. While it
 * reads, it publishes sizes and percent through the manager's fields and handler message 1. At end
 * of stream it renames the file to .apk and sends message 2. If the .apk already exists, it skips
 * the download and starts the installer directly. The loop checks manager.cancelled after each
 * chunk, and URL or I/O errors report 100002 to the caller's handler.
 */
package com.ralrinex.library.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class DownloadRunnable implements Runnable
{
	final UpdateManager manager;
	
	DownloadRunnable(UpdateManager manager)
	{
		this.manager=manager;
	}
	
	   @Override   
    public final void run() 
	{   
 	     try 
 	     {     
 	        // 判断SD卡是否挂载
 	        
 	        String fileName = manager.updateInfo.getVersionCode()+".apk";     
 	        String tmpName = manager.updateInfo.getVersionCode()+".tmp";     
 	        String state = Environment.getExternalStorageState();   
 	      

 	        // Paths are rebuilt only when storage is mounted; savePath is used directly as a
 	        // prefix, so "/sdcard/app/" with version 12 gives "/sdcard/app/12.apk" and it needs a
 	        // trailing separator.
 	        if (state.equals(Environment.MEDIA_MOUNTED)) 
 	        {     
 	            File pFile = new File(manager.savePath);     
 	            if (!pFile.exists())
 	            {    
 	                pFile.mkdirs();     
 	            }     
 	            manager.apkPath = manager.savePath + fileName;     
 	            manager.tmpPath = manager.savePath + tmpName;     
 	           
 	        }     
 	        // 没有挂载SD卡，无法下载文件    
 	        if (manager.apkPath == null || manager.apkPath == "")
 	        {   
 	            // Message 0 makes UpdateHandler dismiss the progress dialog, show the storage
 	            // toast and report 100002.
 	            manager.handler.sendEmptyMessage(0);
 	            
 	            return;
 	        }     
 	        File newpFile = new File(manager.apkPath);     
 	        // An .apk left by an earlier finished download is reused: the else branch installs it
 	        // without fetching again.
 	        if (!newpFile.exists()) 
 	        { 
 	            // Writing to .tmp and renaming only at end of stream keeps a partial download from
 	            // being taken as a finished .apk on a later run.
 	            File tmpFile = new File(manager.tmpPath);     
 	            FileOutputStream fos = new FileOutputStream(tmpFile);     
 	            HttpURLConnection conn = null;
 	            InputStream ins = null;
 	            try
 	            {
 	                URL url = new URL(manager.downloadUrl);     
 	                conn = (HttpURLConnection) url     
 	                        .openConnection();   
 	          
 	            
 	                conn.connect();    
 	                // getContentLength returns -1 when the server sends no length; then totalSize
 	                // is empty and progress is never updated.
 	                int length = conn.getContentLength();     
 	                ins = conn.getInputStream();     
 	            
 	          
 	                DecimalFormat df = new DecimalFormat("0.00");   
 	                // Example: a length of 3,145,728 bytes gives 3145728/1024/1024 = 3.00, so
 	                // totalSize is "3.00MB".
 	                manager.totalSize = length > 0 ? df.format((float) length / 1024 / 1024)+"MB" : "";   
 	                int count = 0;     
 	                byte buf[] = new byte[1024];     
 	                do
 	                {     
 	                    // read returns -1 at end of stream, which the numread <= 0 branch below
 	                    // handles.
 	                    int numread = ins.read(buf); 
 	               
 	                    count += numread;     
 	                    manager.downloadedSize = df.format((float) count / 1024 / 1024)+"MB";   
 	                    // Example: count 1,572,864 of 3,145,728 gives (0.5 * 100) = progress 50.
 	                    if (length > 0) manager.progress = (int) (((float) count / length) * 100); 
 	               
 	                    // 更新进度    
 	                    manager.handler.sendEmptyMessage(1);     
 	                
 	                    // At end of stream the .tmp is renamed to .apk, and only if the rename
 	                    // succeeds is the handler asked, with message 2, to install.
 	                    if (numread <= 0) 
 	                    {     
 	                        // 下载完成通知安装    
 	                        if(tmpFile.renameTo(newpFile))
 	                        {
 	                            manager.handler.sendEmptyMessage(2); 
 	                        } 
 	                        break;     
 	                    }     
 	                    fos.write(buf, 0, numread);     
 	                
 	                } 
 	                while (!manager.cancelled);
 	            
 	            
 	            }
 	            finally
 	            {
 	                // The nested finally makes sure disconnect runs even if closing the file or
 	                // the input stream throws.
 	                try
 	                {
 	                    fos.close();
 	                    if (ins != null)
 	                    {
 	                        ins.close();
 	                    }
 	                }
 	                finally
 	                {
 	                    if (conn != null)
 	                    {
 	                        conn.disconnect();
 	                    }
 	                }
 	            }
 	        }
 	        else 
 	        {     
 	        	 // Reached when the .apk already exists; the progress dialog shown by
 	        	 // UpdateConfirmListener is dismissed before the installer is launched.
 	        	 manager.progressDialog.dismiss();
 	        	 
 	        	  File apkfile = new File(manager.apkPath);   
 	        	   if (apkfile.exists()) 
 	        	   {     
 	 	 	        Intent i = new Intent(Intent.ACTION_VIEW);     
 		            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),     
 		            		"application/vnd.android.package-archive");     
 		            manager.context.startActivity(i);     
 		            
 		            manager.sendMessageWhat(100000);
 		          }  
        
 	            // 安装文件  
 	          
 	        }     
 	     } 
 	     catch (MalformedURLException e) 
 	     {     
 	        e.printStackTrace();  
 	        // Both URL and I/O errors report failure code 100002 to the caller.
 	        manager.sendMessageWhat(100002);
 	     } 
 	     catch (IOException e)
 	     {     
 	        e.printStackTrace();     
 	        manager.sendMessageWhat(100002);
 	     } 
 	}
}
