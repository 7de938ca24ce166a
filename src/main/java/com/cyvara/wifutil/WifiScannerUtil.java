package com.cyvara.wifutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Util class to start wifi scanner
 * 
 */
public class WifiScannerUtil {
	private Context context;
	private BroadcastReceiver receiver;
	private GetWifiState myWifiCallback;
	private WifiManager wifiMgr;
	private boolean continiousMode = false;
	private boolean isScanning = false;

	/**
	 * Call constructor to pass callback listener and context. Also user can
	 * specify whether to start new scanning when one is ended from callback.
	 * 
	 * @param context
	 * @param myWifiCallback
	 * @param continiousMode
	 */
	public WifiScannerUtil(Context context,
			GetWifiState myWifiCallback, boolean continiousMode) {
		this.context = context;
		this.myWifiCallback = myWifiCallback;
		this.continiousMode = continiousMode;
	}

	/**
	 * you must un register broad cast receiver(this method will unregister
	 * broadcast receiver) when continuous mode is set tu true. i recommend
	 * calling this method in Either onStop()/onPause()/ activity methods
	 */
	public void stopWifiScanning() {
		isScanning = false;
		try {
			context.unregisterReceiver(receiver);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	public boolean isScanning() {
		return isScanning;
	}

	/**
	 * Registers the scan results receiver and starts a scan if wifi is
	 * enabled; reports the state right away if wifi is disabled.
	 */

	public void startWifiScanning() {

		isScanning = true;
		wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (receiver == null)
			receiver = new WiFiReceiver(myWifiCallback);

		context.registerReceiver(receiver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

		switch (wifiMgr.getWifiState()) {

		case WifiManager.WIFI_STATE_DISABLED:
			// wifi is disabled, so report the state to the callback
			myWifiCallback.onScanCompleted(wifiMgr
					.getScanResults(), wifiMgr.getWifiState());
			break;

		case WifiManager.WIFI_STATE_ENABLED:
			wifiMgr.startScan();
			break;

		default:
			break;
		}

	}

	public class WiFiReceiver extends BroadcastReceiver {
		GetWifiState mGetWifiState;

		public WiFiReceiver(GetWifiState getWifi) {
			mGetWifiState = getWifi;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			mGetWifiState.onScanCompleted(
					wifiMgr.getScanResults(), wifiMgr.getWifiState());

			// if user enable continuous scan run wifi scanning again and again
			// till user unregisters and stop the scanner by calling
			// stopWifiScanning() method
			if (continiousMode) {
				wifiMgr.startScan();
			} else {
				// stop scan
				stopWifiScanning();
			}
		}
	}

}
