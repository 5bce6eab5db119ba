/*
 * Builds the four-tab bottom navigation of the main screen and switches tabs on request. Requests
 * arrive as Message objects, either through fragment arguments, which are replayed in
 * onActivityCreated, or through EventManager while the view is registered. onEvent maps event ids
 * to tab indices and also stores a refreshed user on EVENT_307. Switching reaches into
 * CustomTabView by reflection and clicks a tab child, and the fourth tab needs a cached user.
 */
package com.qualeria.zhgh.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.activity.fragment.NewActivityFragment3;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.event.LoginEvent;
import com.qualeria.zhgh.home.fragment.NewHomeFragment3;
import com.qualeria.zhgh.personal.fragment.NewPersonalFragment;
import com.qualeria.zhgh.utils.UserWriteUtils;
import com.qualeria.zhgh.welfare.fragment.WelfareFragment;
import com.qualeria.zhgh.widget.CustomTabView;
import com.velnonex.mobsdk.activity.MobLoginActivity;
import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.intent.IntentUtilOne;
import com.velnonex.toolsdk.log.GLog;
import com.ycl.tabview.library.TabViewChild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainFragment extends SupportFragment {

    /**
     * Argument key for the optional Message set by getInstance(Message).
     */
    private static final String EVENT_PARAM = "eventMsg";

    private CustomTabView tabView;

    /**
     * The arguments bundle is empty, so onActivityCreated finds no message and the default tab
     * stays.
     */
    public static NewMainFragment getInstance() {
        Bundle args = new Bundle();
        NewMainFragment fragment = new NewMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 带参construction method
     */
    public static NewMainFragment getInstance(Message msg) {
        // Message is Parcelable, so it can be kept in the arguments bundle until onActivityCreated
        // replays it.
        Bundle args = new Bundle();
        args.putParcelable(EVENT_PARAM, msg);
        NewMainFragment fragment = new NewMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration follows the view lifecycle and is undone in onDestroyView, so events are
        // only handled while tabView exists.
        EventManager.register(this);

        View view = inflater.inflate(R.layout.fragment_container_new, container, false);

        initView(view);
        loadView(tabView);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so tabView is ready when the message is replayed; for example,
        // an EVENT_302 message from MainActivity selects index 2.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        Message msg = args.getParcelable(EVENT_PARAM);
        if (msg == null) {
            return;
        }

        GLog.d("Receive arguments message from main activity.");
        onEvent(msg);
    }

    private void initView(View view) {
        tabView = view.findViewById(R.id.tabView);
    }

    /**
     * The order of the list sets the tab indices 0 to 3 that switchTab and the click listener use;
     * reordering it changes which tab each event id opens.
     */
    private void loadView(CustomTabView tabView) {

        List<TabViewChild> tabViewChildList = new ArrayList<>();

        TabViewChild tabViewChild01 = new TabViewChild(
                R.mipmap.tabbar_page_sel,
                R.mipmap.tabbar_page_nol,
                "首页",
                NewHomeFragment3.getInstance());

        TabViewChild tabViewChild02 = new TabViewChild(
                R.mipmap.tabbar_activity_sel,
                R.mipmap.tabbar_activity_nol,
                "顺德",
                NewActivityFragment3.getInstance());

        TabViewChild tabViewChild03 = new TabViewChild(
                R.mipmap.tabbar_gift_sel,
                R.mipmap.tabbar_gift_nol,
                "商城",
                WelfareFragment.getInstance());

        TabViewChild tabViewChild04 = new TabViewChild(
                R.mipmap.tabbar_my_sel,
                R.mipmap.tabbar_my_nol,
                "我的",
                NewPersonalFragment.getInstance());

        tabViewChildList.add(tabViewChild01);
        tabViewChildList.add(tabViewChild02);
        tabViewChildList.add(tabViewChild03);
        tabViewChildList.add(tabViewChild04);

        // Index 0 is shown until a message selects another tab.
        tabView.setTabViewDefaultPosition(0);
        tabView.setTabViewChild(tabViewChildList, getFragmentManager());

        tabView.setOnTabChildClickListener(new CustomTabView.OnTabChildClickListener() {
            @Override
            public boolean onTabChildClick(int position,
                                           ImageView imageView,
                                           TextView textView) {
                // True is returned only for index 3 with no cached user, after starting the login
                // screen; every other tap returns false.
                if (position == 3 && Constant.USER == null) {
                    IntentUtilOne.startActivity(getActivity(), MobLoginActivity.class);
                    return true;
                }

                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        GLog.d(getClass().getSimpleName(),"onEvent:" + msg.what);
        // Ids map to indices: EVENT_300 to 0, EVENT_301 to 1, EVENT_302 to 2, EVENT_303 to 3, and
        // EVENT_304 also to 1; any other id is ignored.
        switch (msg.what) {
            case EventId.EVENT_300:
                switchTab(0);
                break;
            case EventId.EVENT_301:
                switchTab(1);
                break;
            case EventId.EVENT_302:
                switchTab(2);
                break;
            case EventId.EVENT_303:
                switchTab(3);
                break;
            case EventId.EVENT_304:
                switchTab(1);
                break;
            case EventId.EVENT_307:
                // msg.obj must be a User, as MainActivity builds it; after the user is written,
                // LoginEvent tells other listeners to reload.
                UserWriteUtils.writerUser(getContext(), (User) msg.obj);
                EventManager.post(new LoginEvent());
                break;
            default:
                break;
        }
    }

    /**
     * switch tabs in custom tab view
     * @param index tab index
     */
    private void switchTab(int index) {
        // Reads CustomTabView's private field named "tabview" and clicks the child at index. If
        // the field is renamed, or the index has no child so getChildAt returns null, the
        // exception is only logged and the current tab stays.
        try {
            Field tabview = tabView.getClass().getDeclaredField("tabview");
            tabview.setAccessible(true);
            LinearLayout tab = (LinearLayout) tabview.get(tabView);
            tab.getChildAt(index).callOnClick();
        } catch (Exception e) {
            GLog.e(e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView; the two System calls that follow only
        // request collection and finalization.
        EventManager.unregister(this);
        System.gc();
        System.runFinalization();
    }

}
