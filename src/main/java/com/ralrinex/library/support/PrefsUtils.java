/*
 * Typed reading and writing of single values in the private "share_data" preferences file.
 * putValue picks the editor method from the value's runtime type, stores any other type as its
 * toString() text, and saves through PrefsCompat.applyOrCommit. getValue picks the getter from the
 * default value's type, so the default must have the same type the value was stored with.
 */
package com.ralrinex.library.support;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils
{
	/**
	 * 存储相关数据没有加密
	 */
	public static void putValue(Context pContext, String pKey, Object pValue) 
    {  
		SharedPreferences pSharedPreferences=pContext.getSharedPreferences(
		                       "share_data", Context.MODE_PRIVATE); 
		
		SharedPreferences.Editor editor = pSharedPreferences.edit();  
        
		if(pValue instanceof String) 
		{  
            editor.putString(pKey, (String) pValue);  
        } 
		else if(pValue instanceof Integer) 
		{  
            editor.putInt(pKey, (Integer) pValue);  
        } 
		else if(pValue instanceof Boolean) 
		{  
            editor.putBoolean(pKey, (Boolean) pValue);  
        } 
		else if(pValue instanceof Float) 
		{  
            editor.putFloat(pKey, (Float) pValue);  
        } 
		else if(pValue instanceof Long) 
		{  
            editor.putLong(pKey, (Long) pValue);  
        } 
		else 
		{  
            // Other types are stored as text, e.g. a Double 1.5 becomes "1.5" and must be read
            // back with a String default; a null value throws NullPointerException here.
            editor.putString(pKey, pValue.toString());  
        }  
  
        PrefsCompat.applyOrCommit(editor);
    } 
     
    public static Object getValue(Context pContext, String pKey, Object pDefaultValue)  
    {  
       
        SharedPreferences pSharedPreferences=pContext.getSharedPreferences(
				                        "share_data", Context.MODE_PRIVATE);
        
        
        
        if(pDefaultValue instanceof String) 
        {  
        	
            return pSharedPreferences.getString(pKey, (String) pDefaultValue);  
        } 
        else if(pDefaultValue instanceof Integer) 
        {  
            // Reading a key that was stored with a different type throws ClassCastException from
            // SharedPreferences.
            return pSharedPreferences.getInt(pKey, (Integer) pDefaultValue);  
        } 
        else if(pDefaultValue instanceof Boolean) 
        {  
            return pSharedPreferences.getBoolean(pKey, (Boolean) pDefaultValue);  
        } 
        else if(pDefaultValue instanceof Float) 
        {  
            return pSharedPreferences.getFloat(pKey, (Float) pDefaultValue);  
        } 
        else if(pDefaultValue instanceof Long) 
        {  
           return pSharedPreferences.getLong(pKey, (Long) pDefaultValue);  
        } 
         
        // A null default or an unsupported default type returns null without reading anything.
        return null;  
    } 
}
