/*
 * Fills the view fields of an UpdateActivity from its layout and clears them again later. bind
 * looks up each view by its resource ID through the ButterKnife Finder, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. The two methods must list the
 * same fields, and bind needs every ID present in the inflated layout.
 */
package com.qualeria.zhgh.update;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeria.zhgh.R;

/**
 * The binder sits in the same package as UpdateActivity, which lets it assign the activity's
 * package-private fields directly.
 */
public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description only names the field in the error raised when a required view is
   * missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when an ID is absent, so a layout without one of these views
    // breaks binding rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.update, "field 'update'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.topBg = finder.castView(view, R.id.top_bg, "field 'topBg'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.text_progress, "field 'progressTxt'");
    target.progressTxt = finder.castView(view, R.id.text_progress, "field 'progressTxt'");
    view = finder.findRequiredView(source, R.id.update_card, "field 'updateCard'");
    target.updateCard = finder.castView(view, R.id.update_card, "field 'updateCard'");
    view = finder.findRequiredView(source, R.id.download_card, "field 'downloadCard'");
    target.downloadCard = finder.castView(view, R.id.download_card, "field 'downloadCard'");
  }

  /**
   * Clearing every field releases the activity's references to its views; a field added to bind
   * must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.update = null;
    target.close = null;
    target.topBg = null;
    target.title = null;
    target.content = null;
    target.progressBar = null;
    target.progressTxt = null;
    target.updateCard = null;
    target.downloadCard = null;
  }
}
