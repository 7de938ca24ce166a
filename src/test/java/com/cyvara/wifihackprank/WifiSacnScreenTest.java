/*
 * Robolectric tests that drive WifiSacnScreen through its lifecycle against a shadowed WifiManager
 * and check what the user sees. They cover the title-less monospace layout, the MediaAds page and
 * the banner at start, the message shown for each wifi state, the network list built from scan
 * results, the hacking progress and password dialogs after a tap, and how scanning stops and
 * starts again across pause, resume and destroy. Helpers feed results either straight into the
 * screen's getWifiState callback or through a real scan-results broadcast run on the main looper.
 */
package com.cyvara.wifihackprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brarano.wifihackprank.R;
import com.cyvara.wifutil.MediaAds;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiSacnScreenTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own controller and
	 * wifi shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Tests change the wifi state and scan results through this shadow of the application's
	 * WifiManager.
	 */
	private final ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
	/**
	 * Nothing is created yet; each test picks how far to drive the lifecycle, and setup() runs
	 * create through resume.
	 */
	private final ActivityController<WifiSacnScreen> controller = Robolectric.buildActivity(WifiSacnScreen.class);

	/**
	 * One network whose SSID and BSSID the list assertions compare against; the list is immutable.
	 */
	private static List<ScanResult> homeNetwork() {
		ScanResult network = new ScanResult();
		network.SSID = "home";
		network.BSSID = "00:11:22:33:44:55";
		return Collections.singletonList(network);
	}

	/**
	 * Skips the broadcast by calling the screen's callback with an enabled state so the list has
	 * exactly one row, then clicks position 0.
	 */
	private static void tapHomeNetwork(WifiSacnScreen screen) {
		screen.getWifiState.onScanCompleted(homeNetwork(), WifiManager.WIFI_STATE_ENABLED);
		((ListView) screen.findViewById(R.id.expListView)).performItemClick(null, 0, 0);
	}

	/**
	 * Runs the whole path: the shadow holds the results, the broadcast is sent, and one
	 * main-looper task delivers it to the registered receiver.
	 */
	private void deliverScanResults() {
		wifi.setScanResults(homeNetwork());
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void startOpensScreenAdsAndScanning() {
		WifiSacnScreen screen = controller.setup().get();
		assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(Typeface.MONOSPACE, ((TextView) screen.findViewById(R.id.textViewMsg)).getTypeface());
		// getNextStartedActivity removes the intent it returns, so the null check that follows
		// proves start-up launched just one activity.
		assertEquals(MediaAds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The banner is the first child of layoutAdTop.
		AdView banner = (AdView) ((ViewGroup) screen.findViewById(R.id.layoutAdTop)).getChildAt(0);
		assertEquals(screen.getString(R.string.ad_mob_id), banner.getAdUnitId());
		assertTrue(screen.scannerUtil.isScanning());
	}

	@Test
	public void wifiOffShowsMessageAtStart() {
		// The state is set before setup so the screen finds wifi disabled at its first check.
		wifi.setWifiState(WifiManager.WIFI_STATE_DISABLED);
		WifiSacnScreen screen = controller.setup().get();
		TextView msg = screen.findViewById(R.id.textViewMsg);
		assertEquals(screen.getString(R.string.wifi_disabled_msg), msg.getText().toString());
		assertEquals(View.VISIBLE, msg.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.expListView).getVisibility());
		// The same text is also shown as a toast.
		assertEquals(msg.getText(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanResultsListNetworksAndScanAgain() {
		WifiSacnScreen screen = controller.setup().get();
		deliverScanResults();
		ListView list = screen.findViewById(R.id.expListView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.textViewMsg).getVisibility());
		// Asks the adapter for row 0 directly, so the check does not depend on how the list is
		// laid out.
		View row = list.getAdapter().getView(0, null, list);
		TextView name = row.findViewById(R.id.txtViewNetworkName);
		assertEquals("home", name.getText().toString());
		assertEquals(Typeface.MONOSPACE, name.getTypeface());
		assertEquals("00:11:22:33:44:55", ((TextView) row.findViewById(R.id.txtViewBSSID)).getText().toString());
		// the scan started again reports by a broadcast of its own
		for (int task = 0; task < 10 && shadowOf(app).getBroadcastIntents().size() < 2; task++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		// The loop runs at most 10 tasks, so a missing second broadcast fails here instead of
		// looping forever.
		assertEquals(2, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void eachWifiStateShowsItsMessage() {
		WifiSacnScreen screen = controller.setup().get();
		TextView msg = screen.findViewById(R.id.textViewMsg);
		// An enabled state with no networks shows a fixed literal rather than a string resource.
		screen.getWifiState.onScanCompleted(Collections.<ScanResult>emptyList(), WifiManager.WIFI_STATE_ENABLED);
		assertEquals("Please check wifi settings.", msg.getText().toString());
		// Each row pairs a WifiManager state with the resource id of the message expected for it.
		int[][] states = { { WifiManager.WIFI_STATE_ENABLING, R.string.wifi_enabling_msg },
				{ WifiManager.WIFI_STATE_DISABLING, R.string.wifi_disabling_msg },
				{ WifiManager.WIFI_STATE_UNKNOWN, R.string.wifi_unknown_state_msg } };
		for (int[] state : states) {
			// These states are passed with a null list because only the state decides the message.
			screen.getWifiState.onScanCompleted(null, state[0]);
			assertEquals(screen.getString(state[1]), msg.getText().toString());
			assertEquals(screen.getString(state[1]), ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, screen.findViewById(R.id.expListView).getVisibility());
		}
	}

	@Test
	public void tappingNetworkShowsPasswordAfterHacking() {
		WifiSacnScreen screen = controller.setup().get();
		tapHomeNetwork(screen);
		ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertEquals("Hacking...", shadowOf(progress).getMessage());
		// Moves the paused looper clock on by five seconds, which runs the delayed step that
		// closes the progress and shows the password.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(progress.isShowing());
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your Password", shadowOf(password).getTitle().toString());
		// The password is random, so only its form is checked: "Password:" followed by exactly six
		// letters or digits.
		assertTrue(shadowOf(password).getMessage().toString().matches("Password:\\p{Alnum}{6}"));
	}

	@Test
	public void pauseStopsUpdatesAndResumeScansAgain() {
		// A paused screen ignores the delivered results, so the list stays hidden.
		WifiSacnScreen screen = controller.setup().pause().get();
		deliverScanResults();
		assertEquals(View.GONE, screen.findViewById(R.id.expListView).getVisibility());
		wifi.setScanResults(null);
		// Resuming scans again, so the next delivered results make the list visible.
		controller.resume();
		deliverScanResults();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.expListView).getVisibility());
		controller.destroy();
		assertFalse(screen.scannerUtil.isScanning());
	}

	@Test
	public void backOpensAdPageAndClosesScreen() {
		WifiSacnScreen screen = controller.setup().get();
		// Removes the MediaAds launch from start-up so the next check sees only the one started by
		// back.
		shadowOf(screen).getNextStartedActivity();
		tapHomeNetwork(screen);
		screen.onBackPressed();
		assertEquals(MediaAds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// a hacking left with back shows no password on the closed screen
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The latest alert is still the ProgressDialog, an AlertDialog subclass, so no password
		// dialog appeared after destroy.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}
}
