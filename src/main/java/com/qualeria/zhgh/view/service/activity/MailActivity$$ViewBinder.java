/*
 * Wires MailActivity's annotated view fields to views in its layout and clears them again. bind
 * resolves each ID through the finder and stores the cast view in the target's field. unbind nulls
 * the same four fields, so the two methods must list the same fields.
 */
package com.qualeria.zhgh.view.service.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeria.zhgh.R;

public class MailActivity$$ViewBinder<T extends com.qualeria.zhgh.view.service.activity.MailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view fails here with the quoted field name in the error, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.second_level_title, "field 'mBaseTitle'");
    target.mBaseTitle = finder.castView(view, R.id.second_level_title, "field 'mBaseTitle'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'mGoBack'");
    target.mGoBack = finder.castView(view, R.id.goBack, "field 'mGoBack'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingImg'");
    target.loadingImg = finder.castView(view, R.id.loading, "field 'loadingImg'");
  }

  @Override public void unbind(T target) {
    target.mBaseTitle = null;
    target.mGoBack = null;
    target.mWebView = null;
    target.loadingImg = null;
  }
}
