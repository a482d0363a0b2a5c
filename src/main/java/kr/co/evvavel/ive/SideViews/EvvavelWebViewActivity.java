package kr.co.evvavel.ive.SideViews;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebViewClient;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.databinding.ActivityEvvavelWebViewBinding;

/**
 * Shows one web page (notice, how to use, Q&A, user policy): the Uri in the extra
 * "web_uri_identifier" is loaded into the WebView, and the back button closes the screen.
 */
public class EvvavelWebViewActivity extends BaseActivity {

    ActivityEvvavelWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEvvavelWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.web));

        // Links inside the page open in this view rather than in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        Uri uri = getIntent().getParcelableExtra("web_uri_identifier");
        if (uri != null) {
            binding.webView.loadUrl(uri.toString());
        }

        binding.btnBack.setOnClickListener(v -> finish());
    }
}
