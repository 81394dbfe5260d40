/*
 * Declares a single call that returns the login platform's name as a string.
 */
package com.yy.sdk.lib;

public interface SDKLoginInterface
{
	public String getPlatform();
}
