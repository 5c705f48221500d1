/*
 * Static helpers around Universal Image Loader and plain URL downloads. displayFile and displayUrl
 * use the ImageLoader singleton with display options built once in the static block, so they
 * expect init2 to have run first. downloadFile hands the work to a DownloadThread. Both
 * downloadBytes and that thread read responses fully through readStream.
 */
package com.ralrinex.library.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class  ImageUtils
{
	private static DisplayImageOptions displayOptions;
	
	static
	{
		// Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel) and
		// scaled exactly to the target view size.
		displayOptions = new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY)
							.build();
	}

	public static void init2(Context context, int width, int height , String path)
	{
		DiskCache diskCache = null;
		try
		{
			// The disk cache at path is capped at 5 * 1024 * 1024 = 5,242,880 bytes and 30 files;
			// if it can't be created, diskCache stays null and is passed to the configuration that
			// way.
			diskCache = new LruDiskCache(new File(path), null, new Md5FileNameGenerator(), 5 * 1024 * 1024, 30);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
											.threadPriority(Thread.NORM_PRIORITY - 2)
											.denyCacheImageMultipleSizesInMemory()
											.discCacheFileNameGenerator(new Md5FileNameGenerator())
											.discCacheSize(5 * 1024 * 1024)// discCache的最大值  5M
											.tasksProcessingOrder(QueueProcessingType.LIFO)
											.memoryCache(new UsingFreqLimitedMemoryCache(((int)Runtime.getRuntime().maxMemory())/8))
											.memoryCacheExtraOptions(width, height)
											.threadPoolSize(5)
											.discCache(diskCache) 
											.discCacheFileCount(30)
											.build();
		
		 // Only the first call initialises the singleton; later calls build a configuration that
		 // is then dropped, so their width, height and path have no effect.
		 if(!ImageLoader.getInstance().isInited())
		 {
			 ImageLoader.getInstance().init(config);
		 }
	}
	
	public static void displayFile(File pFile,ImageView pImageView)
	{
	    
		// A null or missing file shows nothing and leaves the view unchanged.
		if((pFile!=null)&&pFile.exists())
		{

		     ImageLoader.getInstance().displayImage("file://"+pFile.getAbsolutePath(), pImageView, displayOptions);
		}
	}
	
	public static void displayUrl(String pUrl,ImageView pImageView)
	{
	    
		if((pUrl!=null))
		{

		     ImageLoader.getInstance().displayImage(pUrl, pImageView, displayOptions);
		}
	}
	
	public static void downloadFile(String pUrl,String pDir,String pName,DownloadCallback pCallback,String pTag)
	{
		
		new DownloadThread(pUrl,pDir,pName,pCallback,pTag).start();
	}
	
	/**
	 * Returns null on any failure, such as a malformed URL or a read error, and closes the stream
	 * in every case.
	 */
	public static byte[] downloadBytes(String pUrl)
	{
	      
	       InputStream inStream=null;

	       byte[] bytes=null;
	       
		   try
		   {
		       URL url=new URL(pUrl);
			
			   inStream = url.openStream();
			   bytes= readStream(inStream); 
			   
			  
			   
			}catch (Exception e)
				{
					e.printStackTrace();
				}
					finally 
				{
					if(inStream != null){
						try {
							inStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

		   return bytes;
		   
	}

	/*
	 * Reads the whole stream into a byte array
	 * @param inStream The stream to read
	 * @return byte[]
	 * @throws IOException
	 */
	static synchronized byte[] readStream(InputStream inStream) throws IOException
	{
				// Being static synchronized, concurrent callers read one stream at a time; it
				// loops until read returns -1 and leaves closing the stream to the caller.
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while( (len=inStream.read(buffer, 0, 1024)) !=-1)
				{
					outStream.write(buffer, 0, len);
					outStream.flush();
				}
				
				return outStream.toByteArray();
	} 
}
