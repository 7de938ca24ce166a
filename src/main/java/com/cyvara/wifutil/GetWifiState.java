/*
 * Callback receiving the latest scan results and WifiManager's current state.
 */
package com.cyvara.wifutil;

import android.net.wifi.ScanResult;

import java.util.List;

public interface GetWifiState {

	public void onScanCompleted(List<ScanResult> scanResults, int wifiState);

}
