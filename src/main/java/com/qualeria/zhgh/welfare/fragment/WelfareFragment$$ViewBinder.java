/*
 * Assigns WelfareFragment's web view field from the inflated view by resource ID and nulls it on
 * unbind; the lookup fails if the view is missing from the layout.
 */
package com.qualeria.zhgh.welfare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeria.zhgh.R;

public class WelfareFragment$$ViewBinder<T extends com.qualeria.zhgh.welfare.fragment.WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_welfare_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.fragment_welfare_webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
