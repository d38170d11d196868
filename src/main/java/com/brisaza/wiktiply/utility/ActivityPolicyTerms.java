package com.brisaza.wiktiply.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.brisaza.wiktiply.R;

/**
 * Shows the page at the intent's "link" extra.
 */
public class ActivityPolicyTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getLink());
    }

    /**
     * @apiNote To get the address of the page to show
     */
    protected String getLink() {
        return getIntent().getStringExtra("link");
    }
}
