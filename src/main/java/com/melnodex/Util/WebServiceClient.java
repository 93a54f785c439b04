package com.melnodex.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the old web service: one plain HTTP POST to RandomUtil.WebServiceUrl + "WebService/" + Name,
 * where Name is the text before the first ";" of the request string, with the whole request string
 * ("Name;key'value;key'value;") as the UTF-8 body. The reply body (a JSON array) is returned as it is.
 */
public class WebServiceClient
{
	private static final int TIMEOUT = 30000;

	/**
	 * Blocks until the reply arrives; call it off the main thread. Throws on an IO error or a status
	 * other than 200.
	 */
	public static String AccessWeb(String request) throws Exception
	{
		String name = request.split(";")[0];
		URL url = new URL(RandomUtil.WebServiceUrl + "WebService/" + name);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try
		{
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			byte[] body = request.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new Exception("WebService " + name + ": HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1)
			{
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new String(buffer.toByteArray(), "UTF-8");
		} finally
		{
			conn.disconnect();
		}
	}
}
