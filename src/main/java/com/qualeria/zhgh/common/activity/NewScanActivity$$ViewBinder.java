/*
 * Connects the scan activity's four view fields to views in its layout and clears them again. bind
 * looks up each required view by id through the Finder and casts it to the field's type. unbind
 * sets the same four fields to null so the target no longer holds the views.
 */
package com.qualeria.zhgh.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualeria.zhgh.R;

import lsq.me.zxing.library.view.QRCodeScannerView;

public class NewScanActivity$$ViewBinder<T extends NewScanActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The text argument names the field in the error that findRequiredView raises when the id
		// is not in the layout; castView uses it the same way when the view has the wrong type.
		view = finder.findRequiredView(source, R.id.linear_back, "field 'linear_back'");
		target.linear_back = (LinearLayout) finder.castView(view, R.id.linear_back, "field 'linear_back'");
		view = finder.findRequiredView(source, R.id.scannerView, "field 'scannerView'");
		target.scannerView = (QRCodeScannerView) finder.castView(view, R.id.scannerView, "field 'scannerView'");
		view = finder.findRequiredView(source, R.id.scan_line, "field 'scan_line'");
		target.scan_line = (ImageView) finder.castView(view, R.id.scan_line, "field 'scan_line'");
		view = finder.findRequiredView(source, R.id.iv_light, "field 'iv_light'");
		target.iv_light = (ImageView) finder.castView(view, R.id.iv_light, "field 'iv_light'");
	}

	@Override
	public void unbind(T target) {
		// These are the same four fields that bind sets, so after unbind none of them refers to a
		// view.
		target.linear_back = null;
		target.scannerView = null;
		target.scan_line = null;
		target.iv_light = null;
	}

}
