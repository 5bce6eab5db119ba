/*
 * Fragment base that exits the app on a second back press within two seconds, and finishes its
 * activity when an REvent arrives on the event bus.
 */
package com.qualeria.zhgh.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.event.REvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMainFragment extends SupportFragment {
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void event(REvent rEvent) {
        _mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Example: a first press at 10000 ms stores TOUCH_TIME and shows the exit toast. A press
        // at 11500 ms is 1500 ms later, under 2000, so the activity finishes and the process is
        // killed.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
            System.gc();//通知系统进行垃圾回收处理
            android.os.Process.killProcess(android.os.Process.myPid());
            return false;
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
