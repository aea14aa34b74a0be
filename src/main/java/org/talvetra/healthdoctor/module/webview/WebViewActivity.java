/*
 * Shows a fixed web page in a WebView, picked by the "from" intent extra, with JavaScript on and
 * network images allowed to load.
 */
package org.talvetra.healthdoctor.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.talvetra.healthdoctor.R;

/**
 * 描述:   内嵌浏览器
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		// A missing extra, or any value other than the two cases, loads no URL and leaves the
		// WebView blank.
		if (from != null) {
			switch (from) {
				case "user_agreement":
					webView.loadUrl("https://app-server.example/userAgreement/doctor_register_agreement.html");
					break;
				case "app_guide":
					webView.loadUrl("https://guide.app-server.example/app_guide.html");
					break;
			}
		}
	}
}
