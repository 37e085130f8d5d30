/*
 * Fetches a URL's body as text on a background thread and hands it to a listener on the main
 * thread. Any status other than 200, or any I/O error, gives a null body, and onPostExecute then
 * skips the listener, so the caller never hears of a failure.
 */
package com.norralin.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGet extends AsyncTask<Void, Void, String> {
	private String _url;
	private YFListener _listener;
	public HttpGet(String url, YFListener listener) {
		_url = url;
		_listener = listener;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(_url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + _url);
			}
			StringBuilder body = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			// Line breaks are dropped while joining, so a body of "a\nb\n" arrives as "ab".
			for (String line; (line = reader.readLine()) != null; ) {
				body.append(line);
			}
			reader.close();
			return body.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		if (body != null) {
			_listener.asFunc(body);
		}
	}
}
