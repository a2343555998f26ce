package com.belterix.springdaleaf;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page at theUrl under the title theTitle; links open inside this WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("theTitle"));

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // With a client of its own, the WebView follows links itself instead of handing them on
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("theUrl"));
    }
}
