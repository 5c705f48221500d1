/*
 * Callback that receives a single String message through accept.
 */
package com.ralrinex.client.widget;

public  interface TextCallback {

	public  void accept(String message) ;

}
