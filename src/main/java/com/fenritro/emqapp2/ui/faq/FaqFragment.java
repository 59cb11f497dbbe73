/*
 * Shows the app's help page in a WebView with JavaScript on. onCreateView inflates the layout and
 * binds the WebView field, and onActivityCreated, which runs later, configures it and starts the
 * load, so the field is already set by then.
 */
package com.fenritro.emqapp2.ui.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sendmoney.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

public class FaqFragment extends BaseFragment {


    @BindView(R.id.webview) public WebView  webView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://www.remitapp.example/help/");
        // With a WebViewClient set, links followed from the page open inside this WebView instead
        // of being passed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.layout_webview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
}
