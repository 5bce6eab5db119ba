/*
 * Builds a popup menu attached to a view, with three entries: scan, messages and approval. Tapping
 * an entry opens its activity and then passes the click to an optional outside listener. The
 * showCount given to the constructor decides in onCreate which entries and divider lines remain: 1
 * keeps only scan, 2 adds messages, and any other value shows all three with badges. Badge counts
 * are only read in onCreate, and the hide methods need the badge views that onCreate creates.
 */
package com.qualeria.zhgh.home.dialog.xpopup;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.MessageActivity;
import com.qualeria.zhgh.common.activity.NewScanActivity;
import com.qualeria.zhgh.personal.activity.ApprovalActivity;
import com.lxj.xpopup.core.AttachPopupView;

import q.rorbin.badgeview.QBadgeView;

/**
 * Description: 扫一扫、消息、审批的弹出菜单
 */
public class CustomAttachPopup1 extends AttachPopupView implements View.OnClickListener {

  private TextView scanCode;
  private TextView msg;
  private TextView verify;
  private QBadgeView msgBadgeView, verifyBadgeView;
  /**
   * Both counts stay 0 unless a setter stores a value before onCreate copies them into the badges.
   */
  private int msgCount, verifyCount;
  private int showCount = -1;  // -1和3都显示，1-只显示扫一扫 2-显示扫一扫和消息
  /**
   * Optional extra listener, called after the popup's own navigation in onClick.
   */
  private View.OnClickListener listener;

  /**
   * Stores the listener without calling super, so the popup view itself gets no listener and only
   * clicks on the three entries are forwarded.
   */
  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }
  public CustomAttachPopup1(@NonNull Context context, int showCount) {
    super(context);
    this.showCount = showCount;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.custom_attach_popup1;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    scanCode = findViewById(R.id.custom_attach_popup1_san_code);
    scanCode.setOnClickListener(this);
    msg = findViewById(R.id.custom_attach_popup1_msg);
    msg.setOnClickListener(this);
    verify = findViewById(R.id.custom_attach_popup1_verify);
    verify.setOnClickListener(this);
    View line1 = findViewById(R.id.custom_attach_popup1_line1);
    View line2 = findViewById(R.id.custom_attach_popup1_line2);


    // Both badges share text size, colors, top-end gravity and no shadow; they are created in
    // every mode but bound to a target only where their entry stays visible.
    msgBadgeView = new QBadgeView(getContext());
    msgBadgeView.setBadgeTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_sp_25px), false);
    msgBadgeView.setBadgeTextColor(getResources().getColor(R.color.color_FFFFFF));
    msgBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.color_E52E0D));
    msgBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
    msgBadgeView.setShowShadow(false);

    verifyBadgeView = new QBadgeView(getContext());
    verifyBadgeView.setBadgeTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_sp_25px), false);
    verifyBadgeView.setBadgeTextColor(getResources().getColor(R.color.color_FFFFFF));
    verifyBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.color_E52E0D));
    verifyBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
    verifyBadgeView.setShowShadow(false);
    // Example: showCount 2 hides the approval entry and its line2 divider, leaving scan and
    // messages with the message badge; -1, 3 or any other value reaches default.
    switch (showCount) {
      default:
        msgBadgeView.bindTarget(msg);
        msgBadgeView.setBadgeNumber(msgCount);
        verifyBadgeView.bindTarget(verify);
        verifyBadgeView.setBadgeNumber(verifyCount);
        break;
      // Hiding both divider lines leaves the scan entry alone, with no badge bound.
      case 1:
        msg.setVisibility(View.GONE);
        verify.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        break;
      case 2:
        verify.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        msgBadgeView.bindTarget(msg);
        msgBadgeView.setBadgeNumber(msgCount);
        break;
    }

  }

  // 去掉内容区的背景
  @Override
  public void doShowAnimation() {
    super.doShowAnimation();
    getPopupContentView().setBackground(null);
  }

  @Override
  public void onClick(View v) {
    // Navigation runs first and the outside listener second; a view id outside the three entries
    // goes straight to the listener.
    switch (v.getId()) {
      case R.id.custom_attach_popup1_verify:
        Intent approvalActivity = new Intent(getContext(), ApprovalActivity.class);
        getContext().startActivity(approvalActivity);
        break;
      case R.id.custom_attach_popup1_msg:
        Intent messageActivity = new Intent(getContext(), MessageActivity.class);
        getContext().startActivity(messageActivity);
        break;
      case R.id.custom_attach_popup1_san_code:
        Intent scanActivity = new Intent(getContext(), NewScanActivity.class);
        getContext().startActivity(scanActivity);
        break;
    }
    if (listener != null) listener.onClick(v);
  }

  /**
   * 只保存数量，需在onCreate之前调用才会显示
   *
   * @param count
   */
  public void setMsgBadgeNumber(int count) {
    msgCount=count;
  }
  /**
   * Throws NullPointerException if called before onCreate, since msgBadgeView is only created
   * there.
   */
  public void  hideMsgBadge(boolean isAnimate){
    msgBadgeView.hide(isAnimate);
  }

  /**
   * Same precondition: verifyBadgeView exists only after onCreate has run.
   */
  public void  hideVerifyBadge(boolean isAnimate){
    verifyBadgeView.hide(isAnimate);
  }
  /**
   * Like setMsgBadgeNumber, it only stores the count for onCreate to read.
   */
  public void setVerifyBadgeNumber(int count) {
    verifyCount=count;
  }
}
