/*
 * Names the two request kinds that HttpRequest.run can send.
 */
package com.ralrinex.library.support;

public enum HttpMethod {
	HTTP_GET, HTTP_POST
}
