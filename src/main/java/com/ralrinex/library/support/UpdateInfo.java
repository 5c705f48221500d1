/*
 * Serializable holder for the server's update data: versionCode is compared with the installed
 * app's version, downloadUrl is what gets fetched, and description is shown in the prompt.
 * forceUpdate is stored but not read by UpdateManager.
 */
package com.ralrinex.library.support;

import java.io.Serializable;

public final class UpdateInfo implements Serializable 
{
    private int versionCode;
    
    private String downloadUrl;
    
    private String description;
    
    private int forceUpdate;

	public final int getVersionCode()
	{
		return versionCode;
	}

	public final void setVersionCode(int versionCode) 
	{
		this.versionCode = versionCode;
	}

	public final void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public final String getDownloadUrl()
	{
		return downloadUrl;
	}

	public final void setDescription(String description) 
	{
		this.description = description;
	}

	public final String getDescription() 
	{
		return description;
	}
	
	public final int getForceUpdate() 
	{
		return forceUpdate;
	}

	public final void setForceUpdate(int forceUpdate)
	{
		this.forceUpdate =forceUpdate;
	}

}
