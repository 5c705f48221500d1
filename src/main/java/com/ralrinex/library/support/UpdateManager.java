/*
 * Shared state and entry point for the in-app update flow. checkUpdate records the context and the
 * caller's handler, then compares the installed versionCode with the UpdateInfo. If the server
 * version is newer, it shows the update prompt, whose listeners drive the download through
 * DownloadRunnable and UpdateHandler using the package-private fields here. Otherwise, when pAuto
 * is true, it shows a "latest version" notice. Status codes reach the caller only through the
 * soft-referenced handler via sendMessageWhat, and setSavePath must be called before a download
 * since paths are built from savePath.
 */
package com.ralrinex.library.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;

public final class UpdateManager 
{
	Context context;
	
	/**
	 * Held softly: if the caller's handler is collected, status codes are silently dropped.
	 */
	private SoftReference<Handler> handlerRef;
	
	private String message = "";
	
	String downloadUrl = "";
	
	String savePath = "";
	
	String apkPath = "";
	
	String tmpPath = "";
	
	int progress;
	
	/**
	 * Reset to false on every getInstance call and set by the cancel listeners; DownloadRunnable
	 * stops its read loop when it sees true.
	 */
	boolean cancelled;
	
	private int versionCode;
	
	private String versionName = "";

	private final String emptyText="";
	
	private static UpdateManager instance;
	
	Dialog progressDialog;
	
	Thread downloadThread;
	
	private Dialog updateDialog;
	
	private Dialog infoDialog;
	
	UpdateInfo updateInfo;
	
	ProgressBar progressBar;
	
	TextView progressText;
	
	String totalSize;
	
	String downloadedSize;
	
	Handler handler=new UpdateHandler(this);

	Runnable downloadRunnable=new DownloadRunnable(this);
	
	public static UpdateManager getInstance() 
	{
		if (instance == null)
		{
			instance = new UpdateManager();
		}
		instance.cancelled=false;
		
		
		return instance;
	}
	
	

	// 通知调用方: 100000 开始安装, 100001 取消, 100002 失败, 100003 已是最新版本
	void sendMessageWhat(int pWhat)
	{
		// handlerRef is set only in checkUpdate, so calling this before checkUpdate throws
		// NullPointerException.
		Handler handler=handlerRef.get();
		
		if(handler!=null)
		{
			handler.sendEmptyMessage(pWhat);
		}
	}
	
	public final void checkUpdate(Context pContext,Handler pHandler,UpdateInfo pUpdateInfo,boolean pAuto)  
	{   
	        
			this.context=pContext;
			
			try 
			{
				// If the lookup fails, versionCode keeps its previous value (0 on first use), so
				// any positive server version counts as newer.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pContext.getPackageName(), 0);
				this.versionName = packageInfo.versionName;
				this.versionCode = packageInfo.versionCode;
			} 
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace(System.err);
			} 
		 
			handlerRef=new SoftReference<Handler>(pHandler);
			
		    updateInfo=pUpdateInfo;
		    
		  	if(pUpdateInfo != null)
			{	   
				// Example: installed 5 and server 6 shows the prompt; server 5 or lower shows the
				// notice only when pAuto is true, and otherwise nothing happens.
				if(this.versionCode<pUpdateInfo.getVersionCode())
				{ 
					downloadUrl = pUpdateInfo.getDownloadUrl(); 
					message = pUpdateInfo.getDescription();
					
					   // 发现更新   
					    AlertDialog.Builder builder = new AlertDialog.Builder(context);   
					    builder.setTitle("软件版本更新");   
					    builder.setMessage(message);  
					    // 更新   
					    builder.setPositiveButton("立即更新", new UpdateConfirmListener(this)); 
					    
					    // 以后更新
					    builder.setNegativeButton("以后再说", new UpdateLaterListener(this)); 
					    
					    
					    builder.setOnCancelListener(new UpdateCancelListener(this));
					    
					    updateDialog = builder.create();
					    updateDialog.show(); 
				}
				else if(pAuto)
				{
					  // The caller gets 100003 before the notice appears; any earlier notice is
					  // dismissed first so only one is on screen.
					  this.sendMessageWhat(100003);
					
					  if(infoDialog!=null)
					  {
						  infoDialog.dismiss();
						  infoDialog=null;
					  }
					  AlertDialog.Builder builder = new AlertDialog.Builder(context);   
					    builder.setTitle("系统提示");   
					    builder.setMessage("您当前已经是最新版本");    
					    builder.setPositiveButton("确定", null); 
					    
					    infoDialog = builder.create();
					    infoDialog.show(); 
				}
			}
			
	}
	
	/**
	 * Used directly as a prefix, e.g. "/sdcard/app/" plus "12.apk", so it should end with a
	 * separator.
	 */
	public final void setSavePath(String pPath)
	{
		this.savePath=pPath;
	}
}
