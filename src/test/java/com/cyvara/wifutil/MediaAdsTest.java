/*
 * Robolectric tests for MediaAds, the full-screen web ad page. Each test opens the page, takes the
 * WebViewClient it registered and calls that client by hand to simulate a finished page, link taps
 * and load errors. The checks are whether the loading dialog closes, which links stay in the
 * WebView and whether the activity finishes.
 */
package com.cyvara.wifutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarano.wifihackprank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaAdsTest {
	private MediaAds ads;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void openPage() {
		ads = Robolectric.setupActivity(MediaAds.class);
		webView = ads.findViewById(R.id.mediaWebVIew);
		// The client the activity installed; the tests call it directly to produce page events.
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void pageLoadsAdUntilFinishedAndCloses() {
		assertTrue(ads.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(MediaAds.URL_SERVER, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(progress).getMessage());
		assertTrue(progress.isShowing());
		// Finishing the first page closes the loading dialog.
		client.onPageFinished(webView, MediaAds.URL_SERVER);
		assertFalse(progress.isShowing());
		((ViewGroup) webView.getParent()).getChildAt(0).performClick();
		// Clicking the first child of the WebView's container closes the page.
		assertTrue(ads.isFinishing());
	}

	@Test
	public void nonHttpLinkOpensOutsideWhileHttpLinkStays() {
		// An http(s) link returns false, so the WebView loads it in place and the page stays open.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://ads.example/next.html"));
		assertFalse(ads.isFinishing());
		// A link with another scheme returns true, goes to a browsable ACTION_VIEW intent and
		// closes the page.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
		Intent intent = shadowOf(ads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("tel:123", intent.getDataString());
		assertTrue(ads.isFinishing());
	}

	@Test
	public void loadErrorClosesPageBeforeFirstPageFinished() {
		// An error before any page has finished closes the page.
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "offline", MediaAds.URL_SERVER);
		assertTrue(ads.isFinishing());
	}

	@Test
	public void loadErrorKeepsPageAfterFirstPageFinished() {
		// After the first finish, later load errors leave the page open.
		client.onPageFinished(webView, MediaAds.URL_SERVER);
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "offline", MediaAds.URL_SERVER);
		assertFalse(ads.isFinishing());
	}
}
