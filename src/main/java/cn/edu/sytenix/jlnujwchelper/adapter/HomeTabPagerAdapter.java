/*
 * Feeds a ViewPager from a list of HomePager objects and a parallel list of titles. getCount comes
 * from pagerList alone, so titleTextList must be at least as long.
 */
package cn.edu.sytenix.jlnujwchelper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.edu.sytenix.jlnujwchelper.ui.pager.HomePager;

import java.util.List;

/**
 * One HomePager a tab; title i labels pager i.
 */
public class HomeTabPagerAdapter extends PagerAdapter {
    private List<HomePager> pagerList;
    private List<String> titleTextList;

    public HomeTabPagerAdapter(List<HomePager> pagerList, List<String> titleTextList) {
        this.pagerList = pagerList;
        this.titleTextList = titleTextList;
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleTextList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page builds a new view from its position as text, e.g. "0" for the first tab.
        // Returning that view itself as the key is what lets isViewFromObject compare with ==.
        View view = pagerList.get(position).inflateView(String.valueOf(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
