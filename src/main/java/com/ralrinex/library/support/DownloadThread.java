/*
 * Worker thread, started by ImageUtils.downloadFile, that saves a URL to dir/fileName on external
 * storage. It returns silently when storage is not mounted and recreates the target file. It then
 * reads the whole response into memory through ImageUtils.readStream, writes it, and calls the
 * callback with the tag and the file. Any exception is printed and the callback is not called.
 */
package com.ralrinex.library.support;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

final class DownloadThread extends Thread
{
	String url;
	String dir;
	String fileName;
	DownloadCallback callback;
	String tag;
	
	public DownloadThread(String pUrl,String pDir,String pFileName,DownloadCallback pCallback,String pTag)
	{
		 this.url=pUrl;
		 this.dir=pDir;
		 this.fileName=pFileName;
		 this.callback=pCallback;
		 this.tag=pTag;
	}
	
	@Override
	public final void run()
	{
		
		String sdStatus = Environment.getExternalStorageState();  
		
		 // Without mounted storage the thread exits without calling the callback, so the caller
		 // gets no signal at all.
		 if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) 
		 {  
	            return;  
		 }  

	   try
	   {
           File rootFile=new File(this.dir); 
           
           if(!rootFile.exists())
   			{
   				rootFile.mkdirs();
   			}
          
           File destFile=new File(rootFile,fileName);
           
           // Any existing file is deleted so that the download replaces it rather than appending
           // to it.
           if(destFile.exists())
			{
        	   destFile.delete();
			}
          
	       
			if (destFile.exists())
			{
				destFile.delete();
			}
           
           destFile.createNewFile();
           
           FileOutputStream outStream = new FileOutputStream(destFile); 
           InputStream is = null;
           try
           {
               URL fileUrl = new URL(this.url); 
           
           
               is = fileUrl.openStream();
 
               // The whole body is buffered in memory before writing, so the file size is bounded
               // by the available heap.
               byte[] buffer=ImageUtils.readStream(is);
             
               outStream.write(buffer);
           }
           finally
           {
        	   try
        	   {
        		   if(is!=null)
        		   {
        			   is.close();
        		   }
        	   }
        	   finally
        	   {
        		   outStream.close(); 
        	   }
           }
           
           // The callback runs on this worker thread, not on the UI thread.
           if(this.callback!=null)
		   {
		     this.callback.onDownloadComplete(this.tag, destFile);
		   }
	    
	   }catch(Exception e)
	   {
		   e.printStackTrace();
	   }

		
    	super.run();
	}

}
