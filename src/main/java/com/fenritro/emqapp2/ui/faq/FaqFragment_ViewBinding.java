/*
 * Fills the fragment's webView field by finding the required view with the webview id in the given
 * root and casting it to WebView; unbind leaves the field set.
 */
package com.fenritro.emqapp2.ui.faq;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class FaqFragment_ViewBinding implements Unbinder {
  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'", WebView.class);
  }
  @Override
  public void unbind() {
  }
}
