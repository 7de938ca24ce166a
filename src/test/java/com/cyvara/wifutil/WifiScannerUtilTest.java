/*
 * Tests WifiScannerUtil in single and continuous mode against a shadowed WifiManager. A lambda
 * counts callback reports, and main-looper tasks run one at a time so each test can tell how many
 * results arrived and whether the scan-results receiver is still registered.
 */
package com.cyvara.wifutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiScannerUtilTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
	private final Intent scanResults = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
	/**
	 * Callback count; it starts at 0 in each test.
	 */
	private int reports;

	/**
	 * Seeds one scan result so every completed scan has something to report, then starts scanning.
	 */
	private WifiScannerUtil startScanner(boolean continiousMode) {
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
				.setScanResults(Collections.singletonList(new ScanResult()));
		WifiScannerUtil scanner = new WifiScannerUtil(app, (results, state) -> reports++, continiousMode);
		scanner.startWifiScanning();
		return scanner;
	}

	@Test
	public void singleModeStopsAfterFirstResults() {
		WifiScannerUtil scanner = startScanner(false);
		// Ten tasks leave room for extra reports, yet single mode must deliver just one.
		for (int task = 0; task < 10; task++)
			mainLooper.runOneTask();
		assertEquals(1, reports);
		assertFalse(scanner.isScanning());
		// The scan-results receiver is unregistered once single mode has reported.
		assertFalse(shadowOf(app).hasReceiverForIntent(scanResults));
	}

	@Test
	public void continuousModeScansAgainUntilStopped() {
		WifiScannerUtil scanner = startScanner(true);
		// Runs until the second report or ten tasks, whichever comes first.
		for (int task = 0; task < 10 && reports < 2; task++)
			mainLooper.runOneTask();
		assertEquals(2, reports);
		assertTrue(scanner.isScanning());
		scanner.stopWifiScanning();
		for (int task = 0; task < 10; task++)
			mainLooper.runOneTask();
		// After stopping, further tasks add no report and the receiver is gone.
		assertEquals(2, reports);
		assertFalse(scanner.isScanning());
		assertFalse(shadowOf(app).hasReceiverForIntent(scanResults));
	}
}
