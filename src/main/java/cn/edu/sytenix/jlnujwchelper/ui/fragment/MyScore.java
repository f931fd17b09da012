/*
 * Fragment that shows two tabs, each backed by a new HomePager and labelled with a fixed term
 * title. It links a TabLayout to a ViewPager through one shared HomeTabPagerAdapter.
 */
package cn.edu.sytenix.jlnujwchelper.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.edu.sytenix.jlnujwchelper.R;
import cn.edu.sytenix.jlnujwchelper.adapter.HomeTabPagerAdapter;
import cn.edu.sytenix.jlnujwchelper.base.BaseFragment;
import cn.edu.sytenix.jlnujwchelper.ui.pager.HomePager;

import java.util.ArrayList;
import java.util.List;

public class MyScore extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home)
    ViewPager mViewPager;

    private boolean hasInitData = false;
    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The two lists are index-aligned: titleTextList.get(i) labels pagerList.get(i), so
        // additions must go to both in the same order.
        List<String> titleTextList = new ArrayList<>();
        List<HomePager> pagerList = new ArrayList<>();
        titleTextList.add("2015-2016第二学期");
        pagerList.add(new HomePager(mActivity));
        titleTextList.add("2016-2017第一学期");
        pagerList.add(new HomePager(mActivity));

        //        适配器
        HomeTabPagerAdapter mAdapter = new HomeTabPagerAdapter(pagerList, titleTextList);

        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        mViewPager.setAdapter(mAdapter);
        // Runs after the ViewPager has its adapter, so the tabs can be built from it; then index
        // 0, the first tab, is selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }
}
