/*
 * Runs the personal home screen. It shows the logged-in user's profile from the shared
 * Constant.USER, a points total fetched from the server, and a server-supplied list of frequently
 * used icons in a card. It also opens login, settings, points or web pages in
 * CurrencyActionBarActivity. onCreateView builds the ViewHolder and wires clicks, then initView
 * registers with the event bus and starts the profile, points and icon loads. Points are reloaded
 * on resume and when the fragment is shown again, and the profile is reloaded when a LoginEvent
 * arrives. The event-bus registration in initView is paired with the unregister in onDestroyView.
 */
package com.qualeria.zhgh.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeria.ccb.utils.JsonUtils;
import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.requestfactory.bean.UserCommonlyUseBean;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.base.BaseMainFragment;
import com.qualeria.zhgh.common.activity.BaseCurrencyActivity;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.bean.IntegralSumBean;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.event.LoginEvent;
import com.qualeria.zhgh.event.ReadEvent;
import com.qualeria.zhgh.personal.activity.NewCheckIntegralActivity;
import com.qualeria.zhgh.personal.adapter.CommonlyUseAdapter;
import com.qualeria.zhgh.utils.ToastUtil;
import com.qualeria.zhgh.view.personal.activity.UserSetUpActivity;
import com.qualeria.zhgh.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;
import com.velnonex.toolsdk.util.ToastUtilOne;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心/个人首页
 * 新版-有常用布局板块
 */
public class NewPersonalFragment extends BaseMainFragment implements View.OnClickListener {
    /**
     * Attaches an empty argument Bundle, so getArguments() on the new fragment returns non-null.
     */
    public static NewPersonalFragment getInstance() {
        Bundle bundle = new Bundle();
        NewPersonalFragment fragment = new NewPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in initView; the getCommonlyUse callback hands the downloaded list to it.
     */
    private CommonlyUseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_new, container, false);
        // Assigned before initView because initView, updateUser and the network callbacks all read
        // views through viewHolder.
        viewHolder = new ViewHolder(view);
        viewHolder.setOnClickListener(this);
        initView(view);
        approveAuthorities();
        return view;
    }

    public void initView(View view) {
        // Registers once per onCreateView; onDestroyView unregisters, so each view lifetime has
        // exactly one registration.
        EventManager.register(this);
        ButterKnife.bind(this, view);
        adapter = new CommonlyUseAdapter();
        // The RecyclerView needs a layout manager before it can lay out any item; this one gives a
        // vertical list.
        viewHolder.commonlyUsedLl.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.commonlyUsedLl.setAdapter(adapter);

        // updateUser fills views at once from Constant.USER, while integralSum and getCommonlyUse
        // start asynchronous requests whose callbacks write to the views later.
        updateUser();
        integralSum();
        getCommonlyUse();
    }

    @Override
    public void onResume() {
        GLog.d(getClass().getSimpleName(),"onResume.");
        super.onResume();
        approveAuthorities();
        // Points are refreshed on every resume, but profile text is not; it is refreshed only in
        // initView and on LoginEvent.
        integralSum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GLog.d(getClass().getSimpleName(),"onHiddenChanged: "+hidden);
        // Show/hide transactions do not trigger onResume, so this repeats the points refresh when
        // the fragment becomes visible again.
        if (!hidden) {
            approveAuthorities();
            integralSum();
        }
    }

    /**
     * 获取用户的公分
     */
    private void integralSum() {
        // Logged out: shows "0" and sends no request, since the request needs the user id.
        if (Constant.USER == null) {
            viewHolder.integralNumTv.setText("0");
            return;
        }
        ConstantSet.integralSum(Constant.USER.getUid(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The body is parsed with Gson; a return code equal to the string "0" means
                // success, and any other code is shown in a toast, e.g. "ERROR CODE: 5".
                IntegralSumBean bean = gson.fromJson(response.body(),IntegralSumBean.class);
                if("0".equals(bean.getReturnCode())){
                    // String.valueOf turns the number into text; passing an int to setText would
                    // make it look up a string resource instead.
                    viewHolder.integralNumTv.setText(String.valueOf(bean.getValue().getIntegral()));
                }else{
                    ToastUtil.showShort("ERROR CODE: "+bean.getReturnCode());
                }
            }
        });
    }
    /**
     * 获取常用列表
     */
    private void getCommonlyUse() {
        // Sends no user id, so the icon list is requested even when nobody is logged in.
        ConstantSet.getIcons(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                UserCommonlyUseBean userCommonlyUseBean = JsonUtils.jsonToBean(response.body(), UserCommonlyUseBean.class);
                // Here the return code is compared as a number, unlike the string comparison in
                // integralSum.
                if (userCommonlyUseBean.getReturnCode() == 0) {
                    // The card is shown only for a non-empty list; a null or empty list, or a
                    // non-zero code, hides the whole card.
                    if(userCommonlyUseBean.getData()!=null && userCommonlyUseBean.getData().size()>0){
                        viewHolder.commonlyUsedCard.setVisibility(View.VISIBLE);
                        //设置常用布局内部ItemView
                        adapter.setDataBeans(userCommonlyUseBean.getData());
                    }else{
                        viewHolder.commonlyUsedCard.setVisibility(View.GONE);
                    }

                }else{
                    viewHolder.commonlyUsedCard.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe
    public void noReadEvent(ReadEvent readEvent) {
    }

    /**
     * Caches references to the views of fragment_personal_new; the fields are package-private so
     * the fragment reads them directly.
     */
    public static class ViewHolder {
        View rootView;
        TextView loginTv, nicknameTv, signatureTv, integralNumTv,integralCheckTv,myOrderFl,myTicketFl;
        ImageView editorTv;
        CircleImageView headPortrait;
        RelativeLayout gongfenRl;

        //常用相关
        RecyclerView commonlyUsedLl;

        Button approvalBtn;
        CardView commonlyUsedCard;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            headPortrait = rootView.findViewById(R.id.fragment_personal_new_head_portrait);
            loginTv = rootView.findViewById(R.id.fragment_personal_new_login_tv);
            nicknameTv = rootView.findViewById(R.id.fragment_personal_new_nickname_tv);
            signatureTv = rootView.findViewById(R.id.fragment_personal_new_signature_tv);
            editorTv = rootView.findViewById(R.id.fragment_personal_new_editor_tv);

            integralNumTv = rootView.findViewById(R.id.fragment_personal_new_integral_num_tv);
            integralCheckTv = rootView.findViewById(R.id.fragment_personal_new_integral_check_tv);
            myOrderFl = rootView.findViewById(R.id.fragment_personal_new_my_order_fl);
            myTicketFl = rootView.findViewById(R.id.fragment_personal_new_my_ticket_fl);

            approvalBtn = rootView.findViewById(R.id.test_1);
            //常用布局相关
            commonlyUsedLl = rootView.findViewById(R.id.ll_commonly_used);
            commonlyUsedCard = rootView.findViewById(R.id.card_commonly_use);

            gongfenRl = rootView.findViewById(R.id.rl_gongfen);
        }

        /**
         * All seven clickable views share one listener, and onClick tells them apart by view id.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            loginTv.setOnClickListener(listener);
            editorTv.setOnClickListener(listener);
            integralCheckTv.setOnClickListener(listener);
            myOrderFl.setOnClickListener(listener);
            myTicketFl.setOnClickListener(listener);
            approvalBtn.setOnClickListener(listener);
            gongfenRl.setOnClickListener(listener);
        }

        /**
         * 登录状态: 更改布局
         */
        private void loginLayoutSwitch(boolean isLogin) {
            // Logged in, the avatar is left for Glide to load; logged out, it is reset to the
            // default image so no earlier user's picture stays.
            if (isLogin) {
                loginTv.setVisibility(View.GONE);
            } else {
                loginTv.setVisibility(View.VISIBLE);
                headPortrait.setImageResource(R.mipmap.head);
            }
        }
    }

    private ViewHolder viewHolder;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login entry needs no logged-in check.
            case R.id.fragment_personal_new_login_tv:
                startActivity(MobLoginActivity.class);
                break;
            case R.id.fragment_personal_new_editor_tv:
                // Each protected entry repeats this guard: with no user it shows the text25 toast,
                // opens login and returns, so the target page is not opened.
                if (Constant.USER == null) {
                    ToastUtilOne.makeText(getActivity(), R.string.text25);
                    startActivity(MobLoginActivity.class);
                    return;
                }
                startActivity(UserSetUpActivity.class);
                break;
            case R.id.fragment_personal_new_my_order_fl:
                if (Constant.USER == null) {
                    ToastUtilOne.makeText(getActivity(), R.string.text25);
                    startActivity(MobLoginActivity.class);
                    return;
                }
                // The page address, status-bar icon style and title go to the web activity as
                // extras under the keys url, isInverse and title.
                Bundle extras = new Bundle();
                extras.putString("url", "http://portal.example:8000/v2/mall/index.html#/mall/product/myOrder");
                extras.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
                extras.putString("title","我的订单");
                IntentUtilOne.startActivity(getContext(), CurrencyActionBarActivity.class, extras);
                break;
            case R.id.fragment_personal_new_my_ticket_fl:
                if (Constant.USER == null) {
                    ToastUtilOne.makeText(getActivity(), R.string.text25);
                    startActivity(MobLoginActivity.class);
                    return;
                }
                Bundle extras1 = new Bundle();
                extras1.putString("url", "http://portal.example:8000/v2/mall/index.html#/mall/CouponList");
                // The title comes from a string resource, and this page sets no isInverse extra.
                extras1.putString("title",getString(R.string.my_ticket));
                IntentUtilOne.startActivity(getContext(), CurrencyActionBarActivity.class, extras1);
                break;
            case R.id.test_1://审批
                if (Constant.USER == null) {
                    ToastUtilOne.makeText(getActivity(), R.string.text25);
                    startActivity(MobLoginActivity.class);
                    return;
                }
                Bundle extras2 = new Bundle();
                String url = "http://devserver.example:8000/v1/profile/index.html#/approve";
                extras2.putString("url", url);
                extras2.putString("title","审批");
                IntentUtilOne.startActivity(getContext(), CurrencyActionBarActivity.class, extras2);
                break;
            // Both the check link and the points row fall through to the same points screen.
            case R.id.fragment_personal_new_integral_check_tv:
            case R.id.rl_gongfen:
                if (Constant.USER == null) {
                    ToastUtilOne.makeText(getActivity(), R.string.text25);
                    startActivity(MobLoginActivity.class);
                    return;
                }
                startActivity(NewCheckIntegralActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录成功时，刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // ThreadMode.MAIN makes this run on the main thread, whichever thread posted the event, so
        // updateUser can touch views.
        GLog.d(getClass().getSimpleName(),"onEvent: LoginEvent.");
        updateUser();
    }

    private void approveAuthorities() {
    }

    /**
     * 更新界面数据
     */
    private void updateUser() {
        if(Constant.USER != null){
            viewHolder.loginLayoutSwitch(true);
            viewHolder.nicknameTv.setText(Constant.USER.getName());
            String personal = Constant.USER.getPersonal();
            // An empty signature leaves whatever text signatureTv already holds instead of
            // clearing it.
            if (!TextUtils.isEmpty(personal)) {
                viewHolder.signatureTv.setText(personal);
            }

            // Glide is bound to _mActivity and shows the default head image both while loading and
            // when the load fails.
            Glide.with(_mActivity)
                    .load(Constant.USER.getPicname())
                    .apply(new RequestOptions().placeholder(R.mipmap.head).error(R.mipmap.head))
                    .into(viewHolder.headPortrait);
        }else{
            viewHolder.loginLayoutSwitch(false);
            viewHolder.nicknameTv.setText("");
            viewHolder.signatureTv.setText("");
        }
    }

    /**
     * 获取用户详情
     */
    private void getUserDetail(DataCallBack dataCallBack) {
        // Calls getUid on Constant.USER, so a logged-in user is required; the caller's callback is
        // wrapped by OkgoHttp.getDataCallBack with the activity.
        ConstantSet.getUserDetail(Constant.USER.getUid(), OkgoHttp.getDataCallBack(getActivity(), dataCallBack));
    }

    /**
     * Activity 跳转
     */
    public void startActivity(Class<?> cls) {
        // Builds an explicit intent with _mActivity as the context, so it works from any click
        // branch.
        Intent intent = new Intent();
        intent.setClass(_mActivity, cls);
        startActivity(intent);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so LoginEvent no longer reaches this fragment once its views are gone.
        EventManager.unregister(this);
    }
}
