/*
 * Screen that lists nearby Wi-Fi networks and, when one is tapped, shows a five-second progress
 * dialog followed by an alert with a random six-character string as the password. Scanning runs
 * through WifiScannerUtil in continuous mode. It starts in onCreate and onResume and stops in
 * onPause and onDestroy. Each finished scan calls getWifiState, which switches the screen between
 * the network list and a message. The screen also shows a banner and an interstitial ad, and opens
 * MediaAds when back is pressed.
 */
package com.cyvara.wifihackprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brarano.wifihackprank.R;
import com.cyvara.wifutil.AdHelper;
import com.cyvara.wifutil.GetWifiState;
import com.cyvara.wifutil.MediaAds;
import com.cyvara.wifutil.UIUtility;
import com.cyvara.wifutil.WifiScannerUtil;

import java.util.List;
import java.util.UUID;

public class WifiSacnScreen extends Activity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	WifiScannerUtil scannerUtil;
	private TextView mTxtViewMsg;
	private AdView adView;
	/**
	 * Called by the scanner after each scan, and also once at start if Wi-Fi is disabled; it picks
	 * between the list and the message text by Wi-Fi state.
	 */
	public GetWifiState getWifiState = new GetWifiState() {

		@Override
		public void onScanCompleted(List<ScanResult> scanResults,
				int currentwifiState) {

			switch (currentwifiState) {
			case WifiManager.WIFI_STATE_ENABLED:
				// With Wi-Fi on, a null or empty result list falls through to the message instead
				// of showing an empty list; each non-empty result gets a fresh adapter.
				if (scanResults != null && scanResults.size() > 0) {
					setUiVisibility(true);
					mListView.setAdapter(new WifiAdapter(WifiSacnScreen.this,
							scanResults));
					break;
				}
				setUiVisibility(false);
				mTxtViewMsg.setText("Please check wifi settings.");
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				Toast.makeText(WifiSacnScreen.this, R.string.wifi_enabling_msg,
						Toast.LENGTH_LONG).show();
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_enabling_msg));
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				Toast.makeText(WifiSacnScreen.this,
						R.string.wifi_disabling_msg, Toast.LENGTH_LONG).show();
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_disabling_msg));
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_disabled_msg));
				Toast.makeText(WifiSacnScreen.this,
						R.string.wifi_disabled_msg, Toast.LENGTH_LONG).show();
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				setUiVisibility(false);
				mTxtViewMsg.setText(getString(R.string.wifi_unknown_state_msg));
				Toast.makeText(WifiSacnScreen.this, R.string.wifi_unknown_state_msg,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		}
	};
	
	
	/**
	 * Receives the delayed message posted in onItemClick; since it is created with the activity on
	 * the main thread, the dialog work runs on the UI thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			dialog.dismiss();
			dialog.cancel();
			AlertDialog.Builder ad=new AlertDialog.Builder(WifiSacnScreen.this);
			ad.setTitle("Your Password");
			// A UUID string begins with eight hex digits, so the first six are always hex, e.g.
			// "3f2a9c1b-..." gives "3f2a9c"; nothing here depends on the tapped network.
			ad.setMessage("Password:"+nextSessionId().substring(0, 6));
			ad.show();
			return false;
		}
	});
	
	/**
	 * Set in onItemClick; the handler expects it to be non-null by the time its message arrives.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_list_layout);
		mListView= findViewById(R.id.expListView);
		mTxtViewMsg = findViewById(R.id.textViewMsg);
		// The message shows until the first scan result arrives.
		setUiVisibility(false);
		// With continuous mode on, the receiver starts a new scan after each result, so the list
		// keeps refreshing until stopWifiScanning is called.
		scannerUtil = new WifiScannerUtil(this,
				getWifiState,true);
		scannerUtil.startWifiScanning();
		
		ViewGroup viewGroup = findViewById(R.id.layoutRoot);
		UIUtility.setFontAllView(this, viewGroup);
		
		mListView.setOnItemClickListener(this);
		
		AdHelper.showInterstitialAd(this);
		
		
		handleAdmobBannerAds(findViewById(R.id.layoutAdTop));
	}
	
	/**
	 * Builds a banner ad at runtime, adds it to the top ad layout and loads it; the listener only
	 * passes events on to the base class.
	 */
	private void handleAdmobBannerAds(View view) {

		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.ad_mob_id));
		LinearLayout layout = findViewById(R.id.layoutAdTop);
		layout.addView(adView);
		AdRequest adRequests = new AdRequest.Builder().build();
		// Initiate a request to load an ad.
		adView.loadAd(adRequests);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});

	}
	/**
	 * Passing true shows the list and hides the message; false does the reverse, so exactly one of
	 * the two is visible.
	 */
	private void setUiVisibility(boolean hasData) {
		if (hasData) {
			mListView.setVisibility(View.VISIBLE);
			mTxtViewMsg.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mTxtViewMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		if (scannerUtil != null)
			scannerUtil.startWifiScanning();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Unregisters the receiver so no scan callbacks reach a paused screen; onResume registers
		// it again.
		if (scannerUtil != null)
			scannerUtil.stopWifiScanning();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (scannerUtil != null)
			scannerUtil.stopWifiScanning();
		// Drops any pending delayed message so the password alert is not built after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is indeterminate=false and cancelable=true; whichever row was tapped, the
		// handler replaces it with the alert after 5000 ms.
		dialog=ProgressDialog.show(this, "Hacking", "Hacking...", false,true);
		handler.sendEmptyMessageDelayed(0, 5000);
	}
	
	
	

/**
 * Returns a fresh random UUID as text: 36 characters in the 8-4-4-4-12 hex form.
 */
public String nextSessionId() {
		
		return UUID.randomUUID().toString();
}

@Override
public void onBackPressed() {
	// Opens the MediaAds screen first, then lets the base class finish this one.
	startActivity(new Intent(WifiSacnScreen.this,MediaAds.class));
	super.onBackPressed();
}
}
