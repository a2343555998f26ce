package com.belterix.springdaleaf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page at theUrl, a path being taken relative to baseUrl, and baseUrl itself when no
 * theUrl is given. It sets no WebViewClient, so links are handed to the external browser.
 */
public class WebViewExternalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("theTitle"));

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(FeedListActivity.absoluteUrl(this, getIntent().getStringExtra("theUrl")));
    }
}
