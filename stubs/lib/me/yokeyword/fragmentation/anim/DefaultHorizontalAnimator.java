/*
 * Stand-in for Fragmentation's DefaultHorizontalAnimator (me.yokeyword, not served): horizontal
 * slides, here the framework's slide animations.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        enter = android.R.anim.slide_in_left;
        exit = android.R.anim.slide_out_right;
    }
}
