/*
 * Robolectric tests that drive LoadingActivity against a local HTTP server. The server serves a
 * config file whose one line names a game page on the same server. Tests start the activity, idle
 * the main looper, and then check the cover views, the WebView's loaded URL and headers, and calls
 * through the "YFJS" JavaScript interface.
 */
package com.norralin.hczz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LystTest {
	private HttpServer _server;
	private String _base;

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTask background work on the calling thread, so the config fetch has finished
		// by the time the main looper idles and delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system choose a free port, and the real port is read back only after
		// start.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/lyst_android.txt", exchange -> {
			// Reads _base when the request arrives, after it has been set. The trailing newline is
			// dropped by HttpGet, so the expected URL is _base + "/game.html".
			byte[] body = (_base + "/game.html\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		_server.start();
		_base = "http://127.0.0.1:" + _server.getAddress().getPort();
		// Points the gameUrlConfig property at the served config so each test loads the page from
		// this server.
		System.setProperty("gameUrlConfig", _base + "/lyst_android.txt");
	}

	@After
	public void tearDown() {
		// Runs out pending delayed main-looper tasks before the server stops, so none of them fire
		// late.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		_server.stop(0);
		System.clearProperty("gameUrlConfig");
	}

	private Activity start() {
		Activity activity = Robolectric.setupActivity(LoadingActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static android.webkit.WebView webView(Activity activity) {
		WebView x5 = activity.findViewById(activity.getResources().getIdentifier("webView", "id", activity.getPackageName()));
		// The X5 view wraps a platform WebView, and the cast lets Robolectric's WebView shadow
		// report loaded URLs and JavaScript interfaces.
		return (android.webkit.WebView) x5.getView();
	}

	private WebX5Manager.YFJavaScriptInterface yfjs(Activity activity) {
		return (WebX5Manager.YFJavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("YFJS");
	}

	@Test
	public void splashOpensLoadingAndFinishes() {
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoadingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void coverShowsThenGoesAfterFourSeconds() {
		Activity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Three children means the layout plus the cover's image and its label. At 3.9 s all three
		// remain, and by 4.1 s only the layout is left.
		assertEquals(3, content.getChildCount());
		assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());
		assertEquals("读取中...", ((TextView) content.getChildAt(2)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(3, content.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void opensGameAddressFromConfig() {
		android.webkit.WebView webView = webView(start());
		assertEquals(_base + "/game.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("http://pay.example/selfCharge/payWX", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void unreachableConfigLoadsNothing() {
		// With the server stopped, the config fetch fails, HttpGet yields null and no page is ever
		// loaded.
		_server.stop(0);
		assertNull(shadowOf(webView(start())).getLastLoadedUrl());
	}

	@Test
	public void loginSavesScreenOnlyForNewAccount() {
		Activity activity = start();
		// Only the third payload, with isNew set to 1, should save a screenshot. The isNew 0
		// payload and the unparsable text must insert nothing, which gives exactly one insert.
		for (String json : new String[] {"{\"isNew\":0}", "not json", "{\"isNew\":1}"}) {
			yfjs(activity).login(json);
		}
		// Lets any main-thread work queued by the login calls run before the inserts are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void openLinkStartsView() {
		Activity activity = start();
		yfjs(activity).openLink("http://example.com/");
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}
}
