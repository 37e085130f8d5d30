/*
 * Configures a caller-supplied Tencent X5 WebView, exposes a JavaScript bridge named YFJS, fetches
 * the game address from a remote text file and loads it with a fixed Referer header. init must run
 * first: it stores the activity, creates the Handler and starts the fetch, whose callback calls
 * open. Bridge calls arrive off the UI thread and are reposted through that Handler before
 * reaching SelfSdkManager.
 */
package com.norralin.hczz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norralin.utils.HttpGet;
import com.norralin.utils.YFListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebX5Manager {
	private static WebX5Manager _instance;
	public static WebX5Manager getInstance() {
		if (_instance == null) {
			_instance = new WebX5Manager();
		}
		return _instance;
	}

	private Activity _activity;
	private long _preTime;
	private Handler mHandler;
	private WebView tencent_webview;
	public void init(Activity activity, WebView wv){
		tencent_webview = wv;
		_activity = activity;
		
		// The Handler is bound to the thread that calls init, and every bridge call is replayed on
		// that thread.
		mHandler = new Handler();
		_preTime = System.currentTimeMillis();

		WebSettings webSetting = tencent_webview.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(_activity.getDir("appcache", Context.MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(_activity.getDir("databases", Context.MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(_activity.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// "android" is appended with no separator, so it joins the end of the existing user-agent
		// string.
		webSetting.setUserAgentString(webSetting.getUserAgentString() + "android");
		tencent_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		tencent_webview.setWebChromeClient(new MyWebChromeClient());
		
		// Only the methods annotated with @JavascriptInterface become reachable from page scripts
		// as YFJS.
		tencent_webview.addJavascriptInterface(new YFJavaScriptInterface(), "YFJS");
		
		// 同步cookie
		CookieSyncManager.createInstance(_activity);
		CookieSyncManager.getInstance().sync();
		
		// fetch the game url from the config file, then open it
		String configUrl = System.getProperty("gameUrlConfig", gameUrlConfig) + "?t=" + System.currentTimeMillis();
		new HttpGet(configUrl, new YFListener(){
			@Override
			public void asFunc(String url) {
				// open reads this static field, so it should only run after this callback has
				// stored the fetched address.
				gameUrl = url;
				open();
			}
		}).execute();
	}
	private static String gameUrlConfig = "https://assets.example/cq/app/lyst_android.txt";
	private static String gameUrl;
	public void open() {
		Map<String, String> extraHeaders = new HashMap<>();
		// The same fixed Referer is sent with each load done through open.
		extraHeaders.put("Referer", "http://pay.example/selfCharge/payWX");
		tencent_webview.loadUrl(gameUrl, extraHeaders);
	}
	
	final class YFJavaScriptInterface {
		@JavascriptInterface
		public void login(final String jsonStr) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						int isNew = jsonObject.getInt("isNew");
						if(isNew == 1) {
							SelfSdkManager.getInstance().screenshot();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		@JavascriptInterface
		public void openLink(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					SelfSdkManager.getInstance().openLink(url);
				}
			});
		}
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			result.confirm();
			return true;
		}
	}
}
