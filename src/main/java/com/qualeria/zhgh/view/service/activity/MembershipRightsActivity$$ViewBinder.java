/*
 * Binds the title text and back control of MembershipRightsActivity by resource ID on bind, and
 * nulls both references on unbind so the activity keeps no view references afterwards.
 */
package com.qualeria.zhgh.view.service.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeria.zhgh.R;

public class MembershipRightsActivity$$ViewBinder<T extends com.qualeria.zhgh.view.service.activity.MembershipRightsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.second_level_title, "field 'mBaseTitle'");
    target.mBaseTitle = finder.castView(view, R.id.second_level_title, "field 'mBaseTitle'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'mGoBack'");
    target.mGoBack = finder.castView(view, R.id.goBack, "field 'mGoBack'");
  }

  @Override public void unbind(T target) {
    target.mBaseTitle = null;
    target.mGoBack = null;
  }
}
