/*
 * Runs one HTTP GET or POST off the main thread and reports the response body, or a failure text,
 * to a listener tagged with the caller's id. The constructor stores the settings, doInBackground
 * builds the request and reads the body, gzip-decoding it if needed, and onPostExecute delivers
 * it, while onPostExecuteFail is the failure path. Both callbacks clear the listener after firing,
 * so each instance reports at most once, and a failure reported earlier suppresses the later
 * success call.
 */
package com.caltabex.mobile.anenative.android.caltabex.util;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class StzHttpRequestUtil extends AsyncTask<Void, Void, String> {
	private String mId = null;
	private String mReqUrl = null;
	private String mPostDataString = null;
	/**
	 * Milliseconds; doInBackground applies the same value as both the connect timeout and the
	 * socket read timeout.
	 */
	private int mReqTimeout = 3000;

	private OnPostExecuteListener mPostExecuteListener = null;
	public interface OnPostExecuteListener{
		public void onHttpResultOK(String id, String result);
		public void onHttpResultFail(String id, String result);
	}

	public final static String SHR_AGENT_PREFIX = "StzAndroidClient-8545-";
	public final static String SHR_TAG = "toz";

	public StzHttpRequestUtil(String id, String reqUrl, String postDataString, int reqTimeout, OnPostExecuteListener listener) throws Exception{
		mId = id;
		mReqUrl = reqUrl;
		mPostDataString = postDataString;
		mReqTimeout = reqTimeout;
		mPostExecuteListener = listener;

		// An empty or null URL reports failure right away and clears the listener, so if the task
		// is still executed nothing further reaches the listener.
		if(TextUtils.isEmpty(mReqUrl)){
			onPostExecuteFail("mReqUrl is empty or null!");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected String doInBackground(Void... params) {
		String result = "";
		// The user agent is the prefix plus the id, e.g. id "login" gives
		// "StzAndroidClient-8545-login"; the client is closed in the finally block on every path.
		AndroidHttpClient client = AndroidHttpClient.newInstance(SHR_AGENT_PREFIX + mId);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, mReqTimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, mReqTimeout);

		try {
			HttpResponse response;

			// A null or empty body selects GET; any other body is sent as-is in a UTF-8
			// form-encoded POST, so it must already be in key=value&key=value form.
			if(TextUtils.isEmpty(mPostDataString)){
				HttpGet get = new HttpGet(mReqUrl);
				get.setParams(httpParameters);
				response = client.execute(get);
			} else {
				HttpPost post = new HttpPost(mReqUrl);
				post.setEntity(new StringEntity(mPostDataString, "UTF-8"));
				post.setHeader("Content-Type", "application/x-www-form-urlencoded");
				post.setParams(httpParameters);
				response = client.execute(post);
			}
			HttpEntity entity = response.getEntity();

			// A non-200 status reports failure but the body is still read and returned; since the
			// failure clears the listener, onPostExecute then skips the success call.
			if(response.getStatusLine().getStatusCode() != 200){
				onPostExecuteFail("SHR Response Http Status Code : " + response.getStatusLine().getStatusCode());
			}

			boolean is_gzipped = isGzipEncoded(response);
			if(entity != null){
				result = convertStreamToString(is_gzipped? new GZIPInputStream(entity.getContent()) : entity.getContent());
			}
		} catch(ClientProtocolException e) {
			onPostExecuteFail(e.toString());
		} catch(IOException e) {
			onPostExecuteFail(e.toString());
		} catch(Exception e) {
			onPostExecuteFail(e.toString());
		} finally{
			try{
				client.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result){
		if(mPostExecuteListener != null){
			mPostExecuteListener.onHttpResultOK(mId, result);
			mPostExecuteListener = null;
		}
	}

	protected void onPostExecuteFail(String result){
		if(mPostExecuteListener != null){
			Log.e(SHR_TAG, "[Fail] url = "+mReqUrl+", data = "+mPostDataString+" , result = " + result);
			mPostExecuteListener.onHttpResultFail(mId, result);
			mPostExecuteListener = null;
		}
	}

	/**
	 * Reads with the platform default charset and appends a newline after every line, so a body a
	 * CR LF b becomes a LF b LF and an empty body gives ""; a read error keeps the text gathered
	 * so far.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Looks only at the first Content-Encoding header and matches it case-insensitively: "GZIP" is
	 * true, but "gzip, deflate" is false.
	 */
	public boolean isGzipEncoded(HttpResponse response) {
		Header ceheader = response.getFirstHeader("Content-Encoding");
		if (ceheader != null) {
			if (ceheader.getValue().equalsIgnoreCase("gzip")) {
				return true;
			}
		}
		return false;
	}
}
