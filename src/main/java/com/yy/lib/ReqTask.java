/*
 * Subclasses write doInBackground to return the answer text, and AsyncTask then calls
 * onPostExecute on the main thread, which forwards that text.
 */
package com.yy.lib;

import android.os.AsyncTask;

/**
 * A request run in the background; its answer, or null when the request failed, goes to the
 * Delegate on the main thread.
 */
public abstract class ReqTask extends AsyncTask<Void, Void, String>
{
	protected Delegate mDelegate = null;

	protected ReqTask(Delegate deg)
	{
		mDelegate = deg;
	}

	@Override
	protected void onPostExecute(String result)
	{
		// With no delegate the answer is dropped.
		if(mDelegate != null)
		{
			mDelegate.onResponse(result);
		}
	}

	public static interface Delegate {
		public void onResponse(String response);
	}
}
