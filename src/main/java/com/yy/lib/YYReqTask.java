/*
 * Runs on the AsyncTask worker thread: it builds the form body, sends it, then reads the whole
 * response into memory and decodes it as UTF-8. A status other than 200, or any exception, is
 * logged through YYLog and gives null, which ReqTask passes to the Delegate.
 */
package com.yy.lib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs the params form-encoded (UTF-8) to the url.
 */
public class YYReqTask extends ReqTask
{
	private Map<String, String> mParams;
	private String mUrl;

	public YYReqTask(Delegate deg, Map<String, String> params, String url)
	{
		super(deg);
		mParams = params;
		mUrl = url;
	}

	@Override
	protected String doInBackground(Void... args)
	{
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Pairs join with '&' in the map's iteration order, so {a=1, b=x y} gives a=1&b=x+y; a
			// null map, key or value throws here and ends as null.
			for(Map.Entry<String, String> param : mParams.entrySet())
			{
				if(form.length() > 0)
				{
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			YYLog.i("POST " + mUrl);
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Other 2xx codes, such as 201, also count as failure.
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				YYLog.e("request failed: " + mUrl + " " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) != -1)
			{
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			YYLog.e("request failed: " + mUrl + " " + e);
			return null;
		} finally {
			// conn is still null when the URL is malformed.
			if(conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
