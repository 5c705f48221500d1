package com.ralrinex.library.support;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class PrefsCompat
{  
    private static final Method applyMethod = findApplyMethod();

	private static Method findApplyMethod() 
	{
        try 
        {
        	Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
        	return cls.getMethod("apply");
        } 
        catch (NoSuchMethodException e) 
        {
            // Method doesn't exist in this version of the framework
            // This is ok
        }
        return null;
    }
     

	public static void applyOrCommit(SharedPreferences.Editor paramEditor)
	{
		try 
		{
			if(applyMethod != null)
			{
				applyMethod.invoke(paramEditor);
				 return;
			} 
			
		} 
		catch (IllegalArgumentException e)
		{
			// ignored
		} 
		catch (IllegalAccessException e) 
		{
			 // ignored
		} 
		catch (InvocationTargetException e)
		{
			// ignored
		}
		// apply() is unavailable or failed, fall back to commit()
		paramEditor.commit();
       
    }
	
}
