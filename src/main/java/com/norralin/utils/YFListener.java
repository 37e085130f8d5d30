/*
 * Callback that receives one fetched response body as a string.
 */
package com.norralin.utils;

public interface YFListener {
	void asFunc(String body);
}
