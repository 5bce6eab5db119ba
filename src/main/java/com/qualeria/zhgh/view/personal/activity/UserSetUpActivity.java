/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname and signature.
 * refreshUi asks the server for the details of the uid held in Constant.USER, maps the reply with
 * Gson, fills the ViewHolder's views and stores vipFlag and checkFlag, which decide which value
 * views or membership badges are visible and where a badge tap leads in onClick. Nickname and
 * signature edits go from a UserInfoEditDialog to changeUserInfo. When the reply's returnCode is
 * "0", they update Constant.USER, row 1 of the local person table and the label, then post a
 * LoginEvent. An avatar change takes two requests: the cropped picture from PictureSelector is
 * uploaded first, and then the value the server returns is saved through changeUserInfo. Each
 * submission shows a LoadingDialog that the request callbacks close.
 */
package com.qualeria.zhgh.view.personal.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.activity.CurrencyCustomRightTitleActivity;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;
import com.qualeria.zhgh.event.LoginEvent;
import com.qualeria.zhgh.personal.activity.ChangeMobileStep1Activity;
import com.qualeria.zhgh.personal.bean.UserDetailBean;
import com.qualeria.zhgh.utils.PermissionsUtil;
import com.qualeria.zhgh.utils.StatusBarUtil;
import com.qualeria.zhgh.utils.ToastUtil;
import com.qualeria.zhgh.widget.LoadingDialog;
import com.qualeria.zhgh.widget.UserInfoEditDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.velnonex.modulesdk.base.SuperActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.util.ToastUtilOne;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Acts as its own click listener, so every view registered in ViewHolder.setOnClickListener lands
 * in onClick below.
 */
public class UserSetUpActivity extends SuperActivity<UserSetUpActivity.ViewHolder> implements View.OnClickListener {
    private static final int REQUEST_WRITE_STORAGE = 0x6f;
    /**
     * Path of the cropped image from the last gallery pick. onActivityResult sets it just before
     * uploadImage reads it, so each upload sends the most recent pick.
     */
    private String mPicPath;
    /**
     * Membership state from the last successful detail fetch. Values 0, 1 and 2 choose the layout
     * in refreshUi, and values 0 and 2 choose the page a badge opens. It keeps the Java default 0
     * until the first reply arrives.
     */
    private int vipFlag;
    /**
     * Replaced with the freshly parsed reply on each refresh.
     */
    private UserDetailBean userDetailBean;
    /**
     * Read only when vipFlag is 2: 1 selects the pending badges and 2 the rejected ones. Any other
     * value leaves visibility and badge text as they were.
     */
    private int checkFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_up);
        // Colours the status bar before any data arrives.
        StatusBarUtil.SetStatusBarColorByRed(this);
        PermissionsUtil permissionsUtil = new PermissionsUtil(this);
        // Permission outcomes come back through onRequestPermissionsResult, which looks only at
        // request code 0.
        permissionsUtil.checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the details again every time the screen comes back to the front, so values
        // changed while another screen was open, such as the mobile number, are shown on return.
        refreshUi(getHolder());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request code 0 are checked; results for all other codes go straight to
        // super.
        if (requestCode == 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // Each denied permission is checked on its own, so several denials in one result
                // can produce several toasts.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选了不再询问
                    boolean shouldShowRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[i]);
                    // The rationale flag is true only when the user denied without ticking "don't
                    // ask again", so the toast appears for ordinary denials and nothing is shown
                    // for permanent ones.
                    if (shouldShowRequestPermission) {
                        ToastUtil.showShort("权限未申请");
                    }
                }
            }
        }
        // super runs in every case, after the local checks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取用户详情
     *
     * @param dataCallBack
     */
    private void getUserDetail(DataCallBack dataCallBack) {
        // Requests the detail of the user cached in Constant.USER. OkgoHttp.getDataCallBack wraps
        // the callback with this activity as its context.
        ConstantSet.getUserDetail(Constant.USER.getUid(), OkgoHttp.getDataCallBack(this, dataCallBack));
    }

    /**
     * 用户资料修改
     *
     * @param details
     * @param content
     * @param dataCallBack
     */
    private void changeUserInfo(String details, String content, DataCallBack dataCallBack) {
        // details is a code chosen by the caller. The callers below pass "1" with the avatar
        // value, "2" with a nickname and "3" with a signature, and content carries the new value.
        ConstantSet.changeInfo(Constant.USER.getUid(), details, content, OkgoHttp.getDataCallBack(this, dataCallBack));
    }

    /**
     * 从本地上传头像
     *
     * @param dataCallBack
     */
    private void uploadImage(DataCallBack dataCallBack) {
        // Sends whatever file mPicPath names, so the caller must assign mPicPath first.
        ConstantSet.uploadImage(Constant.USER.getUid(), mPicPath, OkgoHttp.getDataCallBack(this, dataCallBack));
    }

    /**
     * The result is handled only in onBusinessSuccess; the onSuccess override is empty, so the raw
     * response is not used here.
     */
    private void refreshUi(ViewHolder viewHolder) {
        getUserDetail(new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {
                // The holder is captured when the call is made. If it is null, the method returns
                // before parsing, so vipFlag and checkFlag keep their previous values.
                if (viewHolder == null) {
                    return;
                }
                //获取用户详情
                Gson gson = new Gson();
                // The whole reply is mapped to UserDetailBean, and every profile field is read
                // from its data object.
                userDetailBean = gson.fromJson(jsonObject.toString(), UserDetailBean.class);
                UserDetailBean.DataBean data = userDetailBean.getData();
                String name = data.getNickName();
                String personal = data.getPersonal();
                String phone = data.getPhone();
                String realname = data.getRealname();
                String credit = data.getCredit();
                String unionName = data.getUnionName();
                String company = data.getCompany();
                // Both flags are kept on the activity so onClick can route badge taps without
                // another request.
                vipFlag = data.getVipFlag();
                checkFlag = data.getCheckFlag();
                // Not a member: the four value views are hidden and the four badges are shown with
                // the join background and text. A tap on a badge then opens the join page through
                // the vipFlag 0 branch in onClick.
                if (vipFlag == 0) {
                    viewHolder.activityUserSetUpIdentityCardValueTv.setVisibility(View.GONE);
                    viewHolder.activityUserSetUpUnionNameValueTv.setVisibility(View.GONE);
                    viewHolder.activityUserSetUpCompanyValueTv.setVisibility(View.GONE);
                    viewHolder.activityUserSetUpRealNameValueTv.setVisibility(View.GONE);
                    viewHolder.identityVipState.setVisibility(View.VISIBLE);
                    viewHolder.unionVipState.setVisibility(View.VISIBLE);
                    viewHolder.companyVipState.setVisibility(View.VISIBLE);
                    viewHolder.nameVipState.setVisibility(View.VISIBLE);
                    viewHolder.identityVipState.setBackgroundResource(R.drawable.join_member_bg);
                    viewHolder.unionVipState.setBackgroundResource(R.drawable.join_member_bg);
                    viewHolder.companyVipState.setBackgroundResource(R.drawable.join_member_bg);
                    viewHolder.nameVipState.setBackgroundResource(R.drawable.join_member_bg);
                    viewHolder.identityVipState.setText("加入工会");
                    viewHolder.unionVipState.setText("加入工会");
                    viewHolder.companyVipState.setText("加入工会");
                    viewHolder.nameVipState.setText("加入工会");
                } else if (vipFlag == 1) {
                    viewHolder.activityUserSetUpIdentityCardValueTv.setVisibility(View.VISIBLE);
                    viewHolder.activityUserSetUpRealNameValueTv.setVisibility(View.VISIBLE);
                    viewHolder.activityUserSetUpUnionNameValueTv.setVisibility(View.VISIBLE);
                    viewHolder.activityUserSetUpCompanyValueTv.setVisibility(View.VISIBLE);
                    viewHolder.identityVipState.setVisibility(View.GONE);
                    viewHolder.unionVipState.setVisibility(View.GONE);
                    viewHolder.companyVipState.setVisibility(View.GONE);
                    viewHolder.nameVipState.setVisibility(View.GONE);
                } else if (vipFlag == 2) {  // 审核中
                    if (checkFlag == 1) {   // 入会审批中
                        viewHolder.activityUserSetUpIdentityCardValueTv.setVisibility(View.VISIBLE);
                        viewHolder.activityUserSetUpRealNameValueTv.setVisibility(View.VISIBLE);
                        viewHolder.activityUserSetUpUnionNameValueTv.setVisibility(View.GONE);
                        viewHolder.activityUserSetUpCompanyValueTv.setVisibility(View.GONE);
                        viewHolder.identityVipState.setVisibility(View.GONE);
                        viewHolder.nameVipState.setVisibility(View.GONE);
                        viewHolder.unionVipState.setVisibility(View.VISIBLE);
                        viewHolder.companyVipState.setVisibility(View.VISIBLE);
                        viewHolder.identityVipState.setBackgroundResource(R.drawable.member_auditing_bg);
                        viewHolder.unionVipState.setBackgroundResource(R.drawable.member_auditing_bg);
                        viewHolder.companyVipState.setBackgroundResource(R.drawable.member_auditing_bg);
                        viewHolder.nameVipState.setBackgroundResource(R.drawable.member_auditing_bg);
                        viewHolder.identityVipState.setText("入会审批中");
                        viewHolder.unionVipState.setText("入会审批中");
                        viewHolder.companyVipState.setText("入会审批中");
                        viewHolder.nameVipState.setText("入会审批中");
                    } else if (checkFlag == 2) {    // 入会审批失败
                        viewHolder.activityUserSetUpIdentityCardValueTv.setVisibility(View.VISIBLE);
                        viewHolder.activityUserSetUpRealNameValueTv.setVisibility(View.VISIBLE);
                        viewHolder.activityUserSetUpUnionNameValueTv.setVisibility(View.GONE);
                        viewHolder.activityUserSetUpCompanyValueTv.setVisibility(View.GONE);
                        viewHolder.identityVipState.setVisibility(View.GONE);
                        viewHolder.nameVipState.setVisibility(View.GONE);
                        viewHolder.unionVipState.setVisibility(View.VISIBLE);
                        viewHolder.companyVipState.setVisibility(View.VISIBLE);
                        viewHolder.identityVipState.setBackgroundResource(R.drawable.member_failed_bg);
                        viewHolder.unionVipState.setBackgroundResource(R.drawable.member_failed_bg);
                        viewHolder.companyVipState.setBackgroundResource(R.drawable.member_failed_bg);
                        viewHolder.nameVipState.setBackgroundResource(R.drawable.member_failed_bg);
                        viewHolder.identityVipState.setText("入会审批未通过");
                        viewHolder.unionVipState.setText("入会审批未通过");
                        viewHolder.companyVipState.setText("入会审批未通过");
                        viewHolder.nameVipState.setText("入会审批未通过");
                    }
                }
                // Empty or null values fall back to the text34 string, and the signature falls
                // back to a prompt. Text is set even on views hidden above, so it is already in
                // place if visibility changes.
                viewHolder.activityUserSetUpNicknameValueTv.setText(TextUtils.isEmpty(name) ? getString(R.string.text34) : name);
                viewHolder.activityUserSetUpPersonalValueTv.setText(TextUtils.isEmpty(personal) ? "一句话介绍一下自己吧" : personal);
                viewHolder.activityUserSetUpMobileValueTv.setText(TextUtils.isEmpty(phone) ? getString(R.string.text34) : phone);
                viewHolder.activityUserSetUpRealNameValueTv.setText(TextUtils.isEmpty(realname) ? getString(R.string.text34) : realname);
                viewHolder.activityUserSetUpIdentityCardValueTv.setText(TextUtils.isEmpty(credit) ? getString(R.string.text34) : credit);
                viewHolder.activityUserSetUpUnionNameValueTv.setText(TextUtils.isEmpty(unionName) ? getString(R.string.text34) : unionName);
                viewHolder.activityUserSetUpCompanyValueTv.setText(TextUtils.isEmpty(company) ? getString(R.string.text34) : company);
                // The icon is loaded with a circular crop; the same options are used again after
                // an avatar change.
                Glide.with(UserSetUpActivity.this).load(data.getIcon()).apply(RequestOptions.circleCropTransform().optionalCircleCrop()).into(viewHolder.avatar);
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Only ids registered in ViewHolder.setOnClickListener can arrive
        // here.
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.activity_user_set_up_avatar_rl: //1：修改头像 本地选择
                // Opens the gallery for exactly one image, without the camera, with cropping under
                // a circular dim layer and with compression. The pick returns through
                // onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(UserSetUpActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_custom_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .isZoomAnim(false)
                        .enableCrop(true)
                        .circleDimmedLayer(true)
                        .compress(true)
                        .sizeMultiplier(0.5f)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.activity_user_set_up_nickname_value_tv:   //2：修改昵称
                // Both dialogs are prefilled from the cached Constant.USER, not from the detail
                // last shown.
                final UserInfoEditDialog userInfoEditDialog = new UserInfoEditDialog(this, UserInfoEditDialog.TYPE_NICKNAME, Constant.USER.getName());
                // On completion the edit dialog closes and a loading dialog opens before the
                // request is sent. updateNickName closes the loading dialog in onFinish.
                userInfoEditDialog.setCallback(new UserInfoEditDialog.OnEditCompleteCallback() {
                    @Override
                    public void onComplete(String content) {
                        userInfoEditDialog.dismiss();
                        LoadingDialog.showDialogForLoading(UserSetUpActivity.this, "正在提交", false);
                        updateNickName(content);
                    }
                });
                userInfoEditDialog.show();
                break;
            case R.id.activity_user_set_up_personal_value_tv:   //3：修改简介

                final UserInfoEditDialog signEditDialog = new UserInfoEditDialog(this, UserInfoEditDialog.TYPE_SIGNATURE, Constant.USER.getPersonal());
                // Same flow as the nickname; updateSignature closes the loading dialog.
                signEditDialog.setCallback(new UserInfoEditDialog.OnEditCompleteCallback() {
                    @Override
                    public void onComplete(String content) {
                        signEditDialog.dismiss();
                        LoadingDialog.showDialogForLoading(UserSetUpActivity.this, "正在提交", false);
                        updateSignature(content);
                    }
                });
                signEditDialog.show();
                break;
            case R.id.activity_user_set_up_mobile_value_tv: //4：修改电话
                // The number is changed in another screen; the refetch in onResume shows the new
                // value on return.
                IntentUtilOne.startActivity(UserSetUpActivity.this, ChangeMobileStep1Activity.class);
                break;
            case R.id.activity_user_set_up_real_name_value_tv: //5：实名认证
            case R.id.activity_user_set_up_identity_card_value_tv://6：身份证信息
            case R.id.activity_user_set_up_union_name_value_tv://7：工会信息
            case R.id.activity_user_set_up_company_value_tv://8：公司信息
                // All four rows share this check, which reads the cached Constant.USER string,
                // while the badges below read the vipFlag field from the latest fetch. Only a
                // cached "0" opens the union page; any other value does nothing.
                if (Constant.USER.getVipFlag().equals("0")) {
                    Intent intent = new Intent(this, CurrencyActionBarActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", "http://union.example:8000/v2/profile/index.html#/unionize");
                    // The page to open and its title travel to CurrencyActionBarActivity as the
                    // "url" and "title" extras.
                    intent.putExtra("title", getString(R.string.text27));
                    startActivity(intent);
                }
                break;
            case R.id.identity_vip_state:
            case R.id.union_vip_state:
            case R.id.company_vip_state:
            case R.id.name_vip_state:
                // vipFlag 0 opens the join page with the join query, and 2 opens the result page
                // in CurrencyCustomRightTitleActivity. vipFlag 1 does nothing, and its badges are
                // hidden anyway.
                if (vipFlag == 0) {
                    Intent intent = new Intent(this, CurrencyActionBarActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", "http://union.example:8000/v2/profile/index.html#/unionize?join=true");
                    intent.putExtra("title", getString(R.string.text28));
                    startActivity(intent);
                } else if (vipFlag == 2) {
                    Intent intent = new Intent(this, CurrencyCustomRightTitleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", "http://union.example:8000/v2/profile/#/unionize-result");
                    intent.putExtra("title", "入会结果");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    private void updateNickName(final String content) {
        // The outcome is read from the raw body in onSuccess because onBusinessSuccess is left
        // empty. A returnCode of "0" is the only value treated as accepted.
        changeUserInfo("2", content, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getString("returnCode").equals("0")) {
                        // The cache, the local row and the label are all changed once the server
                        // accepts. The label changes even if the database update touches no rows.
                        Constant.USER.setName(content);
                        SQLiteDatabase db = DbManager.getHelper(UserSetUpActivity.this).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("name", content);
                        getHolder().activityUserSetUpNicknameValueTv.setText(content);
                        // Updates the name column of the person row whose id is "1". The success
                        // toast and LoginEvent follow only when at least one row changed, so a
                        // missing row gives no toast.
                        int updateLines = db.update("person", values, "id = ?", new String[]{"1"});
                        if (updateLines > 0) {
                            ToastUtil.showShort("修改成功");
                            EventManager.post(new LoginEvent());
                        }
                    } else {
                        // When returnCode is not "0", the server's errMsg is shown. If either key
                        // is missing, getString throws a JSONException, which the handler below
                        // catches.
                        ToastUtil.showShort(jsonObject.getString("errMsg"));
                    }
                } catch (JSONException e) {
                    // Covers a body that is not JSON or lacks an expected key.
                    ToastUtil.showShort("数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a transport failure, the response's message is shown after the base handling.
                ToastUtil.showShort(response.message());
            }

            @Override
            public void onFinish() {
                // onFinish closes the loading dialog opened in onClick, whatever the outcome.
                LoadingDialog.cancelDialogForLoading();
                super.onFinish();
            }
        });
    }

    private void updateSignature(final String content) {
        // Mirrors updateNickName, using code "3" and the personal column.
        changeUserInfo("3", content, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getString("returnCode").equals("0")) {
                        // Cache, then label, then the person row with id "1"; only a non-zero row
                        // count brings the toast and LoginEvent.
                        Constant.USER.setPersonal(content);
                        SQLiteDatabase db = DbManager.getHelper(UserSetUpActivity.this).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("personal", content);
                        getHolder().activityUserSetUpPersonalValueTv.setText(content);
                        int updateLines = db.update("person", values, "id = ?", new String[]{"1"});
                        if (updateLines > 0) {
                            ToastUtil.showShort("修改成功");
                            EventManager.post(new LoginEvent());
                        }
                    } else {
                        // Shows the server's errMsg when it rejects the change.
                        ToastUtil.showShort(jsonObject.getString("errMsg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showShort("数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showShort(response.message());
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog after success, rejection or error alike.
                LoadingDialog.cancelDialogForLoading();
                super.onFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and no loading dialog is shown for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The dialog opened here is closed in the upload's onSuccess or onError.
                    LoadingDialog.showDialogForLoading(UserSetUpActivity.this, "正在上传头像", false);
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum and minSelectNum are both 1, so the first entry is the only
                    // pick.
                    LocalMedia media = result.get(0);
                    // The cut path is used because cropping is enabled; it must be assigned before
                    // uploadImage reads it.
                    mPicPath = media.getCutPath();
                    uploadImage(new DataCallBack() {
                        @Override
                        public void onBusinessSuccess(JSONObject jsonObject) {
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog closes as soon as the upload answers, so the follow-up
                            // changeUserInfo runs without a spinner.
                            LoadingDialog.cancelDialogForLoading();
                            try {
                                JSONObject obj = new JSONObject(response.body());
                                if (obj.getString("returnCode").equals("0")) {
                                    // The data string from the upload reply becomes the new avatar
                                    // value. The second request, with code "1", stores it on the
                                    // profile.
                                    String avatar = obj.getString("data");
                                    changeUserInfo("1", avatar, new DataCallBack() {
                                        @Override
                                        public void onBusinessSuccess(JSONObject jsonObject) {

                                        }

                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            try {
                                                // Only returnCode "0" here updates the cache, the
                                                // person row, the other listeners and the image. Any
                                                // other reply, or a parse error, shows nothing.
                                                if (new JSONObject(response.body()).getString("returnCode").equals("0")) {
                                                    Constant.USER.setPicname(avatar);
                                                    SQLiteDatabase db = DbManager.getHelper(UserSetUpActivity.this).getWritableDatabase();
                                                    ContentValues v = new ContentValues();
                                                    v.put("picname", avatar);
                                                    // Unlike the nickname and signature paths, the
                                                    // updated row count is not checked, so the success
                                                    // toast always follows.
                                                    db.update("person", v, "id=?", new String[]{"1"});
                                                    db.close();
                                                    // A LoginEvent is posted so other listeners pick up
                                                    // the new picname.
                                                    EventManager.post(new LoginEvent());
                                                    Glide.with(UserSetUpActivity.this)
                                                            .load(avatar)
                                                            .apply(RequestOptions.circleCropTransform().optionalCircleCrop())
                                                            .into(getHolder().avatar);
                                                    ToastUtilOne.makeText(UserSetUpActivity.this, "头像修改成功!");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // The upload was rejected, so the profile is not changed and
                                    // no second request is made.
                                    ToastUtilOne.makeText(UserSetUpActivity.this, "头像上传失败，请重试!");
                                }
                            } catch (JSONException e) {
                                // The upload reply could not be parsed, and no second request is
                                // made.
                                ToastUtilOne.makeText(UserSetUpActivity.this, "头像上传时解析数据失败!");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Closes the dialog before the toast, because this callback has no
                            // onFinish override.
                            LoadingDialog.cancelDialogForLoading();
                            ToastUtilOne.makeText(UserSetUpActivity.this, "网络错误!");
                            super.onError(response);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // <editor-fold defaultstate="collapsed" desc="重写基类的方法">

    @Override
    public boolean statusBarIsInverse() {
        return false;
    }

    @Override
    public UserSetUpActivity.ViewHolder initViewHolder() {
        // The activity serves as both the root in which views are found and the click listener
        // passed to the holder.
        return new UserSetUpActivity.ViewHolder(this, this);
    }

    @Override
    public void loadView(Intent intent, ViewHolder holder) {
        // Sets only the title; the profile values come from loadData and onResume.
        holder.secondLevelTitle.setText(getString(R.string.base_title_user_set));


    }

    @Override
    public void loadData(ViewHolder holder) {
        // Fetches for the holder the base class hands in, while onResume fetches through
        // getHolder(). Each call sends its own request.
        refreshUi(holder);
    }

    @Override
    public void activityStatusCallback(int currentActivityStatus) {

    }
    // </editor-fold>

    public static class ViewHolder extends SuperActivity.ViewHolder {
        /**
         * Every field is bound by id in initView(Activity). Only some of them get the click
         * listener.
         */
        private LinearLayout goBack;
        private TextView secondLevelTitle;
        private TextView activityUserSetUpNicknameTv;
        private TextView activityUserSetUpNicknameValueTv;
        private RelativeLayout activityUserSetUpNicknameRl;
        private TextView activityUserSetUpPersonalTv;
        private TextView activityUserSetUpPersonalValueTv;
        private RelativeLayout activityUserSetUpPersonalRl;
        private TextView activityUserSetUpMobileTv;
        private TextView activityUserSetUpMobileValueTv;
        private RelativeLayout activityUserSetUpMobileRl;
        private TextView activityUserSetUpRealNameTv;
        private TextView activityUserSetUpRealNameValueTv;
        private RelativeLayout activityUserSetUpRealNameRl;
        private TextView activityUserSetUpIdentityCardTv;
        private TextView activityUserSetUpIdentityCardValueTv;
        private RelativeLayout activityUserSetUpIdentityCardRl;
        private TextView activityUserSetUpUnionNameTv;
        private TextView activityUserSetUpUnionNameValueTv;
        private RelativeLayout activityUserSetUpUnionNameRl;
        private TextView activityUserSetUpCompanyTv;
        private TextView activityUserSetUpCompanyValueTv;
        private RelativeLayout activityUserSetUpCompanyNameRl;
        private ImageView avatar;
        private RelativeLayout activityUserSetUpAvatarRl;
        /**
         * The four badges replace the union, company, identity and real-name values when the user
         * is not a member or the review is pending or rejected.
         */
        private TextView companyVipState;
        private TextView unionVipState;
        private TextView identityVipState;
        private TextView nameVipState;

        public ViewHolder(Activity rootView, View.OnClickListener listener) {
            super(rootView, listener);
        }

        @Override
        public void initView(Activity rootView) {
            // Each field is looked up in the activity's layout by its id; a view absent from the
            // layout would leave its field null.
            goBack = rootView.findViewById(R.id.goBack);
            secondLevelTitle = rootView.findViewById(R.id.second_level_title);
            activityUserSetUpNicknameTv = rootView.findViewById(R.id.activity_user_set_up_nickname_tv);
            activityUserSetUpNicknameValueTv = rootView.findViewById(R.id.activity_user_set_up_nickname_value_tv);
            activityUserSetUpNicknameRl = rootView.findViewById(R.id.activity_user_set_up_nickname_rl);
            activityUserSetUpPersonalTv = rootView.findViewById(R.id.activity_user_set_up_personal_tv);
            activityUserSetUpPersonalValueTv = rootView.findViewById(R.id.activity_user_set_up_personal_value_tv);
            activityUserSetUpPersonalRl = rootView.findViewById(R.id.activity_user_set_up_personal_rl);
            activityUserSetUpMobileTv = rootView.findViewById(R.id.activity_user_set_up_mobile_tv);
            activityUserSetUpMobileValueTv = rootView.findViewById(R.id.activity_user_set_up_mobile_value_tv);
            activityUserSetUpMobileRl = rootView.findViewById(R.id.activity_user_set_up_mobile_rl);
            activityUserSetUpRealNameTv = rootView.findViewById(R.id.activity_user_set_up_real_name_tv);
            activityUserSetUpRealNameValueTv = rootView.findViewById(R.id.activity_user_set_up_real_name_value_tv);
            activityUserSetUpRealNameRl = rootView.findViewById(R.id.activity_user_set_up_real_name_rl);
            activityUserSetUpIdentityCardTv = rootView.findViewById(R.id.activity_user_set_up_identity_card_tv);
            activityUserSetUpIdentityCardValueTv = rootView.findViewById(R.id.activity_user_set_up_identity_card_value_tv);
            activityUserSetUpIdentityCardRl = rootView.findViewById(R.id.activity_user_set_up_identity_card_rl);
            activityUserSetUpUnionNameTv = rootView.findViewById(R.id.activity_user_set_up_union_name_tv);
            activityUserSetUpUnionNameValueTv = rootView.findViewById(R.id.activity_user_set_up_union_name_value_tv);
            activityUserSetUpUnionNameRl = rootView.findViewById(R.id.activity_user_set_up_union_name_rl);
            activityUserSetUpCompanyTv = rootView.findViewById(R.id.activity_user_set_up_company_tv);
            activityUserSetUpCompanyValueTv = rootView.findViewById(R.id.activity_user_set_up_company_value_tv);
            activityUserSetUpCompanyNameRl = rootView.findViewById(R.id.activity_user_set_up_company_name_rl);
            avatar = rootView.findViewById(R.id.avatar);
            activityUserSetUpAvatarRl = rootView.findViewById(R.id.activity_user_set_up_avatar_rl);
            identityVipState = rootView.findViewById(R.id.identity_vip_state);
            unionVipState = rootView.findViewById(R.id.union_vip_state);
            companyVipState = rootView.findViewById(R.id.company_vip_state);
            nameVipState = rootView.findViewById(R.id.name_vip_state);
        }

        @Override
        public void initView(View view) {

        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            // The clickable views are the back button, the seven value texts, the avatar row and
            // the four badges. Labels and the other row layouts are not registered, so onClick
            // never receives their ids.
            goBack.setOnClickListener(listener);
            activityUserSetUpNicknameValueTv.setOnClickListener(listener);
            activityUserSetUpPersonalValueTv.setOnClickListener(listener);
            activityUserSetUpMobileValueTv.setOnClickListener(listener);
            activityUserSetUpRealNameValueTv.setOnClickListener(listener);
            activityUserSetUpIdentityCardValueTv.setOnClickListener(listener);
            activityUserSetUpUnionNameValueTv.setOnClickListener(listener);
            activityUserSetUpCompanyValueTv.setOnClickListener(listener);
            activityUserSetUpAvatarRl.setOnClickListener(listener);
            identityVipState.setOnClickListener(listener);
            companyVipState.setOnClickListener(listener);
            unionVipState.setOnClickListener(listener);
            nameVipState.setOnClickListener(listener);
        }

        @Override
        public void onDestroy() {
            // Releases every view reference held by the holder.
            goBack = null;
            secondLevelTitle = null;
            activityUserSetUpNicknameTv = null;
            activityUserSetUpNicknameValueTv = null;
            activityUserSetUpNicknameRl = null;
            activityUserSetUpPersonalTv = null;
            activityUserSetUpPersonalValueTv = null;
            activityUserSetUpPersonalRl = null;
            activityUserSetUpMobileTv = null;
            activityUserSetUpMobileValueTv = null;
            activityUserSetUpMobileRl = null;
            activityUserSetUpRealNameTv = null;
            activityUserSetUpRealNameValueTv = null;
            activityUserSetUpRealNameRl = null;
            activityUserSetUpIdentityCardTv = null;
            activityUserSetUpIdentityCardValueTv = null;
            activityUserSetUpIdentityCardRl = null;
            activityUserSetUpUnionNameTv = null;
            activityUserSetUpUnionNameValueTv = null;
            activityUserSetUpUnionNameRl = null;
            activityUserSetUpCompanyTv = null;
            activityUserSetUpCompanyValueTv = null;
            activityUserSetUpCompanyNameRl = null;
            avatar = null;
            activityUserSetUpAvatarRl = null;
            companyVipState = null;
            unionVipState = null;
            identityVipState = null;
            nameVipState = null;
        }
    }
}
