/*
 * Static wrapper around one lazily created Volley RequestQueue. Call init with the Application
 * before the first request, since addRequest creates the queue from that context. GET helpers use
 * StringResponseListener2 and ErrorResponseListener2 to forward results to a ResultCallback. POST
 * helpers build a PostStringRequest carrying the parameter list. Each request is tagged with its
 * URL, so cancelRequests(url) cancels every pending request to that URL.
 */
package com.ralrinex.library.support;

import android.app.Application;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.apache.http.NameValuePair;

public final class VolleyHelper
{
	private static Context appContext;
	
	private static RequestQueue requestQueue;
	
	public static int getErrorCode(VolleyError pError)
	{
		// -1 means no connection; every other failure, timeouts and server errors included, maps
		// to -2.
		int errorCode=-2;
	  
		if(pError instanceof NoConnectionError)
		{
			errorCode=-1;
		}
		
		return errorCode;
	}
	
	public static void init(Application pApplication)
	{
		appContext=pApplication;  
	}
	
	private static <T> void addRequest(Request<T> pRequest, Object pTag)
	{
		if(pTag != null)
		{
			pRequest.setTag(pTag);
		}
		
		VolleyLog.d("Adding request to queue: %s", pRequest.getUrl());
		
		// The queue is created on the first request rather than in init, using the stored
		// application context.
		if(requestQueue == null)
		{
			requestQueue=Volley.newRequestQueue(appContext);
		}
		
		requestQueue.add(pRequest);
	}
	
	public static void cancelRequests(Object pTag)
	{
		// Before any request has been added there is no queue, so this does nothing.
		if(requestQueue != null)
		{
			requestQueue.cancelAll(pTag);
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void getString(String pUrl, ResultCallback<String> pResultCallback)
	{
		StringRequest request=createGetRequest(pUrl,pResultCallback);
		
	    // The URL doubles as the tag, so cancelling by URL hits all GET and POST requests to it.
	    addRequest(request,pUrl);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void getStringWithRetry(String pUrl, ResultCallback<String> pResultCallback,int timeoutMs)
	{
		StringRequest request=createGetRequest(pUrl,pResultCallback);
		
		// One retry, with the timeout grown by the multiplier: timeoutMs 5000 gives a first
		// attempt of 5000 ms and a retry of 10000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0F));
		
        addRequest(request,pUrl);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void postString(String pUrl, ResultCallback<String> pResultCallback,List<NameValuePair> pParams)
	{
		StringRequest request=createPostRequest(pUrl,pResultCallback,pParams);
		
	    addRequest(request,pUrl);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void postStringWithRetry(String pUrl, ResultCallback<String> pResultCallback,List<NameValuePair> pParams, int timeoutMs)
	{
		StringRequest request = createPostRequest(pUrl,pResultCallback,pParams);
		
	   request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0F));
		
		addRequest(request, pUrl);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static StringRequest createGetRequest(String pUrl,ResultCallback<String> pResultCallback)
	{
		StringResponseListener2 responseListener=new StringResponseListener2(pResultCallback);
          
		ErrorResponseListener2 errorResponseListener=new ErrorResponseListener2(pResultCallback);
		
		StringRequest request=new StringRequest(Request.Method.GET, pUrl, responseListener,errorResponseListener);
		
		return request;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static StringRequest createPostRequest(String pUrl,ResultCallback<String> pResultCallback,List<NameValuePair> pParams)
	{
		// POST requests use StringResponseListener and ErrorResponseListener rather than the ...2
		// listeners used for GET.
		StringResponseListener responseListener=new StringResponseListener(pResultCallback);
		 
		ErrorResponseListener errorResponseListener=new ErrorResponseListener(pResultCallback);
		
		PostStringRequest request=new PostStringRequest(pUrl, responseListener,errorResponseListener,pParams);
		
		return request;
	}

}
