/*
 * Stand-in for Fragmentation's FragmentAnimator (me.yokeyword, not served): the enter / exit
 * animation resources of fragment transitions; 0 means none.
 */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    protected int enter;
    protected int exit;
}
