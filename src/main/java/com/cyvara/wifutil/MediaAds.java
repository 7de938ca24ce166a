/*
 * Full-screen page that loads a remote ad page in a JavaScript-enabled WebView and shows a
 * progress dialog until the page finishes. Links starting with http stay in the WebView; any other
 * scheme is handed to another app, and the screen closes. If loading fails before the first page
 * finishes, the screen also closes. The initialLoadFinished flag, shared by the client callbacks,
 * decides that case.
 */
package com.cyvara.wifutil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarano.wifihackprank.R;

public class MediaAds extends Activity {
    
    public static String URL_SERVER =  "http://ads.example/AD/Ads/custom.html";
	private ProgressDialog progress;
	
	/**
	 * Set only in onPageFinished; after that, load errors no longer close the screen.
	 */
	private boolean initialLoadFinished = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mediawebagent);
        final WebView adWebView = findViewById(R.id.mediaWebVIew);
        adWebView.setWebViewClient(new WebViewClient(){
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// The "http" prefix also matches https, so only other schemes get here; returning
        		// true stops the WebView from loading the URL, and the screen finishes whether or
        		// not an app accepted the intent.
        		if(!url.startsWith("http") && !url.startsWith("https"))
        		{
        			try
        			{
                		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));            		
                		intent.addCategory(Intent.CATEGORY_BROWSABLE);
                		startActivity(intent);
                		MediaAds.this.finish();
        			}catch(Exception ex){
        				ex.printStackTrace();
        				MediaAds.this.finish();
        			}                 
                    return true;
        		}
        		return false;
        	}
			public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
				 // Errors after the first page has finished are ignored, so a failing link inside
				 // the loaded page leaves the screen open.
				 if (!initialLoadFinished){
					 view.setVisibility(View.INVISIBLE);
					 hideProgress();
					 super.onReceivedError(view, errorCode, description, failingUrl);
					 MediaAds.this.finish();
				 }
				
			}
			
			public void onPageFinished(WebView view, String url) {
				     	
				hideProgress();
		    	initialLoadFinished = true;
			}
        	
        });
        
        WebSettings settings = adWebView.getSettings();
        settings.setJavaScriptEnabled(true);
		adWebView.loadUrl(URL_SERVER);
		showProgress();
        
    }

	/**
	 * Creates the dialog once and reuses it on later calls.
	 */
	private void showProgress() {

		if (progress == null) {
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
		}
		progress.show();
	}

	private void hideProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the dialog when the screen leaves the foreground so it is not left showing.
		hideProgress();
	}
	
	/**
	 * Takes the View parameter of a layout onClick handler and closes the screen.
	 */
	public void onClose(View view){
		finish();
	}
        
 }
