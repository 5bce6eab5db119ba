/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword, not served): the host activity as
 * _mActivity, and a back hook that declines by default.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /**
     * @return true when this fragment handled back.
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
