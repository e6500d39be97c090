/*
 * Hosts the loan screen: a title, a tab strip, and a ViewPager with one LoanTabFragment per
 * product type fetched from the server. onCreateView binds the views and reads the "tab" argument,
 * then asks for the types. The reply's handler builds the pager and selects that tab. The pending
 * request is kept in a CompositeSubscription so it can be dropped when the view goes away.
 */
package com.like.pocketrecord.views.activity.main.loan;

import android.os.Build;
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
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.model.ProductType;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.ClientUUID;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoanFragment extends Fragment {

    @BindView(R.id.tl_tab)
    XTabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Starts as an empty list in onCreateView and is replaced only by a non-null server list.
     */
    private List<ProductType> types;
    /**
     * Index of the page to select once the pager is built; it defaults to 0 without arguments.
     */
    private int tab;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_vp, container, false);
        ButterKnife.bind(this, view);

        types = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getInt("tab");
        }

        initTitleBar();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                              @Override
                                              public void onPageSelected(int position) {
                                                  // The hint appears on every page change, including
                                                  // the selection made in initFragment when the tab
                                                  // index differs from the current page.
                                                  ToastUtil.shortShow("温馨提示：同时申请多个产品能提高成功率！");
                                              }
                                          });

        initData();
        return view;
    }

    private void initTitleBar() {
        mTitle.setText(getString(R.string.navigation_tab2_name));
    }

    private void initData() {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi != null) {
            // Channel and MAC stay blank unless the channel is not "public" and no client UUID
            // exists yet. Generating the UUID right after means only the first such request sends
            // them.
            String channel = "";
            String mac = "";
            if (!Channel.getName().equals("public") && StringUtil.isEmpty(ClientUUID.get())) {
                channel = Channel.getName();
                mac = PhoneUtil.getMacAddress();
                ClientUUID.generate();
            }

            mSubscriptions.add(appApi.getProductType(0, 0, mac, channel)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespList2Data<ProductType>>() {
                               @Override
                               public void onNext(BaseRespList2Data<ProductType> data) {
                                   // initFragment runs whatever the status. A failed status or
                                   // null data leaves types empty, so the single default type is
                                   // used.
                                   if (data.status.equals("S000")) {
                                       if (data.data != null) {
                                           types = data.data;
                                       }
                                   }
                                   initFragment();
                               }
                           }
                    ));
        }
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // A single default type stands in so the pager always has at least one page.
        if (types == null || types.size() == 0) {
            types.add(new ProductType(0, "贷款", 1));
        }

        for (ProductType type : types) {
            fragments.add(LoanTabFragment.createInstance(type.id));
            titles.add(type.typeName);
        }
        viewPager.setAdapter(new CommonFragmentPagerAdapter(
                getChildFragmentManager(), fragments, titles));

        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps an out-of-range index, so a tab argument larger than the type count
        // selects the last page.
        viewPager.setCurrentItem(tab, true);
    }

    /**
     * clear() unsubscribes the pending request but keeps the composite usable, so a later
     * onCreateView can add a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after this has no pager to build; onCreateView asks again.
        mSubscriptions.clear();
    }

    /**
     * Before onCreateView binds the views the pager is null and the call does nothing. The index
     * is not stored for later.
     */
    public void switchTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab, true);
        }
    }

    /**
     * True on API level 19 and above.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True on API level 21 and above.
     */
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
