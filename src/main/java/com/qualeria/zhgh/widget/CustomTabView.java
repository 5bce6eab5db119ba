/*
 * Builds a vertical layout: a fragment area above a row of equal-width tabs, each an icon over a
 * label, made from a list of TabViewChild. setTabViewChild builds the tabs and shows the default
 * one. Each later click asks the listener first and otherwise calls select, which recolours every
 * tab and shows the chosen fragment while hiding the rest. Fragments are added only the first time
 * they are chosen and after that are just shown or hidden, so they keep their state. The default
 * position must be set before setTabViewChild, while the listener is read at click time.
 */
package com.qualeria.zhgh.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ycl.tabview.library.TabViewChild;

import java.util.List;

/**
 * The main screen's bottom bar: one child of {@code tabview} per tab; a click shows that tab's
 * fragment alone, unless the OnTabChildClickListener answers true.
 */
public class CustomTabView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#E52E0D");
    private static final int COLOR_NORMAL = Color.parseColor("#8E8E94");

    private final FrameLayout container;
    private final LinearLayout tabview;
    private List<TabViewChild> children;
    private FragmentManager fragmentManager;
    private int defaultPosition;
    private OnTabChildClickListener listener;
    /**
     * One flag per child, true once its fragment has been added to the container.
     */
    private boolean[] added;

    public interface OnTabChildClickListener {
        boolean onTabChildClick(int position, ImageView imageView, TextView textView);
    }

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        // FragmentTransaction.add places fragments by container id, and a view built in code has
        // none until one is given.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 gives the fragment area all the height the tab row leaves.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabview = new LinearLayout(context);
        tabview.setBackgroundColor(Color.WHITE);
        addView(tabview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabViewDefaultPosition(int position) {
        // Read only by setTabViewChild, so a later change does nothing until the children are set
        // again.
        defaultPosition = position;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.children = children;
        this.fragmentManager = fragmentManager;
        // A new array: every fragment in this list counts as not yet added.
        added = new boolean[children.size()];
        tabview.removeAllViews();
        // dp to pixels: at density 3 the 4 dp padding becomes 12 px and the 24 dp icon 72 px
        // square.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < children.size(); i++) {
            // A final copy of i for the click listener, so each tab reports its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            final ImageView imageView = new ImageView(getContext());
            tab.addView(imageView, new LayoutParams((int) (24 * density), (int) (24 * density)));
            final TextView textView = new TextView(getContext());
            textView.setText(children.get(i).getText());
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            tab.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener that answers true takes over the click completely: no recolouring
                    // and no fragment switch happen.
                    if (listener != null && listener.onTabChildClick(position, imageView, textView)) {
                        return;
                    }
                    select(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabview.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Shows the default tab at once; a position outside the list leaves every tab unselected
        // and no fragment shown.
        select(defaultPosition);
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            // Relies on the row holding exactly one tab per child, in order, each with the icon at
            // index 0 and the label at index 1, as setTabViewChild builds it.
            LinearLayout tab = (LinearLayout) tabview.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? child.getImageSelected() : child.getImageNormal());
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            Fragment fragment = child.getFragment();
            // The chosen fragment is added and flagged on its first visit and only shown after
            // that; the other fragments are hidden only if they were added.
            if (i == position) {
                if (added[i]) {
                    transaction.show(fragment);
                } else {
                    transaction.add(container.getId(), fragment);
                    added[i] = true;
                }
            } else if (added[i]) {
                transaction.hide(fragment);
            }
        }
        // Lets a switch go through even after the activity's state was saved, at the cost that
        // this switch can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
