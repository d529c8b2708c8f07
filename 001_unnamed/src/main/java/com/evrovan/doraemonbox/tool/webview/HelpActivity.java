package com.evrovan.doraemonbox.tool.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.HelpWebViewClient;
import unnamed.UrlLauncher;

/**
 * Shows a tool's help page: extra "URL" is baseUrl plus the tool's RelativeURL. Links stay in the
 * WebView through HelpWebViewClient.
 */
public class HelpActivity extends Activity {

	public static String baseUrl = UrlLauncher.resolve("http://toolbox.example");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new HelpWebViewClient(this, null));
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
