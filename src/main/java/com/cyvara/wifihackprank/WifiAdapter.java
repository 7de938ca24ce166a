/*
 * Binds a list of Wi-Fi scan results to a list view. Each row is inflated from a layout, or reused
 * when the list view hands back an old row, then given the app font and filled with the network's
 * SSID and BSSID.
 */
package com.cyvara.wifihackprank;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarano.wifihackprank.R;
import com.cyvara.wifutil.UIUtility;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

	private Activity context;
	private List<ScanResult> scanResults;

	/**
	 * The caller's list is kept as is and read again on every call to getCount, getItem and
	 * getView.
	 */
	public WifiAdapter(Activity context, List<ScanResult> scanResults) {
		this.context = context;
		this.scanResults = scanResults;
	}

	@Override
	public int getCount() {
		return scanResults.size();
	}

	@Override
	public Object getItem(int position) {
		return scanResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Scan results carry no id of their own, so the row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanResult scanResult = scanResults.get(position);
		// A recycled row already holds the inflated layout, so inflation happens only when none is
		// passed in.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_group_items, null);

		}

		ViewGroup viewGroup = convertView
				.findViewById(R.id.layoutRoot);
		UIUtility.setFontAllView(context, viewGroup);
		TextView txtNetworkName = convertView
				.findViewById(R.id.txtViewNetworkName);
		TextView txtBSSID = convertView
				.findViewById(R.id.txtViewBSSID);

		txtNetworkName.setText(scanResult.SSID);
		txtBSSID.setText(scanResult.BSSID);

		return convertView;
	}

}
