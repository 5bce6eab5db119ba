/*
 * Holds an ordered list of tab entries, each pairing a title with a Fragment, and lets the list
 * travel in a Parcel. writeList stores the entries through Java serialization because TabPagerBean
 * is Serializable. The Parcel constructor reads them back in the same order into a new list.
 * Entries rebuilt this way have null fragments, so a caller must set fragments again before
 * showing the tabs.
 */
package com.qualeria.zhgh.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabViewPagerBean implements Parcelable {

    /**
     * Starts empty so addTabPager works on a new bean. The list constructor and the setter keep
     * the caller's own list, so changes on either side are shared, and passing null makes
     * addTabPager throw.
     */
    private List<TabPagerBean> tabPagerLists = new ArrayList<>();

    public TabViewPagerBean() {
    }

    public TabViewPagerBean(List<TabPagerBean> tabPagerLists) {
        this.tabPagerLists = tabPagerLists;
    }

    public List<TabPagerBean> getTabPagerLists() {
        return tabPagerLists;
    }

    public void setTabPagerLists(List<TabPagerBean> tabPagerLists) {
        this.tabPagerLists = tabPagerLists;
    }

    public void addTabPager(TabPagerBean tabPagerBean) {
        this.tabPagerLists.add(tabPagerBean);
    }

    @Override
    public String toString() {
        return "TabViewPagerBean{" +
                "tabPagerLists=" + tabPagerLists +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.tabPagerLists);
    }

    protected TabViewPagerBean(Parcel in) {
        this.tabPagerLists = new ArrayList<TabPagerBean>();
        // TabPagerBean's class loader is given so that the serialized entries can be resolved when
        // they are read.
        in.readList(this.tabPagerLists, TabPagerBean.class.getClassLoader());
    }

    public static final Creator<TabViewPagerBean> CREATOR = new Creator<TabViewPagerBean>() {
        @Override
        public TabViewPagerBean createFromParcel(Parcel source) {
            return new TabViewPagerBean(source);
        }

        @Override
        public TabViewPagerBean[] newArray(int size) {
            return new TabViewPagerBean[size];
        }
    };

    /**
     * Implements Serializable only so that Parcel.writeList can store it; Fragment itself is not
     * serialized.
     */
    public static class TabPagerBean implements Serializable {

        private String title;
        // A fragment is not parcelled: a bean read back from a Parcel has its title only.
        private transient Fragment fragment;

        public TabPagerBean(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public String toString() {
            return "TabPagerBean{" +
                    "title='" + title + '\'' +
                    ", fragment=" + fragment +
                    '}';
        }

    }
}
