/*
 * Collects string pairs in one JSONObject beside a flag; toString wraps both in a fresh outer
 * object on each call, so pairs added later still show.
 */
package com.yy.sdk.lib;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message that reaches Lua: {"isCallHttp": ..., "msg": {the pairs added}}.
 */
public class SDKCallbackMsg
{
	private boolean mIsCallHttp = false;
	private JSONObject mMsg = new JSONObject();

	public void setIsCallHttp(boolean isCallHttp)
	{
		mIsCallHttp = isCallHttp;
	}

	/**
	 * A repeated key replaces its earlier value, and a null value removes the key, as org.json's
	 * put does.
	 */
	public void addMsg(String key, String value)
	{
		try {
			mMsg.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("isCallHttp", mIsCallHttp);
			json.put("msg", mMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
