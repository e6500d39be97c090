/*
 * Builds the credit-card tab from three list pages created by CheckLoanTabFragment.createInstance
 * with ids 1 to 3, titled from TITLES. The pages sit in a ViewPager bound to an XTabLayout. The
 * start page comes from the "tab" argument, and switchTab moves the pager later.
 */
package com.like.pocketrecord.views.activity.main.creditcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.like.pocketrecord.R;
import com.like.pocketrecord.views.activity.main.loan.CheckLoanTabFragment;
import com.like.pocketrecord.views.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The credit-card tab of MainActivity: three sub-tabs (push codes 4, 5, 6 open 0, 1, 2), each a
 * CheckLoanTabFragment list page, in a ViewPager with an XTabLayout.
 */
public class CardFragment extends Fragment {

    private static final String[] TITLES = {"精选推荐", "热门产品", "最新上线"};

    @BindView(R.id.tl_tab)
    XTabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Page to open, 0 when the fragment has no arguments; it is used directly as the ViewPager
     * index.
     */
    private int tab;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_vp, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getInt("tab");
        }
        mTitle.setText("信用卡");

        // Both lists are filled in step, so the adapter pairs page i with TITLES[i].
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // The list pages hold their rows under the type ids 1, 2, ...
            fragments.add(CheckLoanTabFragment.createInstance(i + 1));
            titles.add(TITLES[i]);
        }
        // The pages are nested, so they go to the child fragment manager and live and die with
        // this fragment.
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Selected only after the adapter and tabs are set up; ViewPager clamps an index beyond
        // the pages to the last one.
        viewPager.setCurrentItem(tab, true);
        return view;
    }

    /**
     * Does nothing until onCreateView has bound viewPager.
     */
    public void switchTab(int tab) {
        if (viewPager != null) {
            // Only the pager moves; the tab field is not updated, and a recreated view reads its
            // start page from the arguments again.
            viewPager.setCurrentItem(tab, true);
        }
    }
}
