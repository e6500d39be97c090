/*
 * Hosts four bottom tabs, each backed by a fragment that is added once to fl_container and then
 * shown or hidden rather than replaced. onCreate picks the starting tab from saved state and then
 * from the "EXTRA_BUNDLE" intent extras. It defers the first selection to homeOnOff, whose server
 * reply can hide the home tab and move the selection to tab 1. setTabSelect recolours the tab bar,
 * finds or creates the chosen fragment by tag and commits; clicks, onNewIntent, homeOnOff and the
 * two switch helpers all reach it. curTab and tab are the state these paths share, and curTab is
 * kept across recreation through onSaveInstanceState.
 */
package com.like.pocketrecord.views.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.like.pocketrecord.R;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.event.NotifyCheckDialogEvent;
import com.like.pocketrecord.update.UpdateManager;
import com.like.pocketrecord.utils.FileUtil;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main.creditcard.CardFragment;
import com.like.pocketrecord.views.activity.main.home.HomeFragment;
import com.like.pocketrecord.views.activity.main.loan.LoanFragment;
import com.like.pocketrecord.views.activity.main.personcenter.MeFragment;
import com.like.pocketrecord.views.dialog.CheckDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity {
    /**
     * Window in milliseconds for the double-back exit in onBackPressed.
     */
    private static final int TIME_INTERVAL = 2000;
    @BindView(R.id.fl_container)
    FrameLayout content;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.rl_tab3)
    RelativeLayout rlTab3;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    /**
     * Tab numbers are 1 loan, 2 card, 3 me and 4 home, as set up in setTabSelect; the default 4
     * starts on home unless saved state, the intent or homeOnOff changes it.
     */
    private int curTab = 4; //记录当前选栏
    /**
     * Each fragment field is set in setTabSelect, either from findFragmentByTag or from a new
     * instance, and hideTabFrag hides whichever fields are non-null; a field stays null until its
     * tab is first selected in this instance.
     */
    private Fragment loanFragment;
    private Fragment cardFragment;
    private Fragment meFragment;
    private Fragment homeFragment;
    /**
     * Time of the last back press that only showed the exit hint; it starts at 0, so the first
     * press never exits.
     */
    private long mBackPressed;

    /**
     * 子Fragment中要选中的tab
     */
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        ButterKnife.bind(this);

        // This runs before the intent is read, so a numeric "curTab" intent extra wins over the
        // saved value.
        if (savedInstanceState != null) {
            curTab = savedInstanceState.getInt("curTab");
        }

        // Both extras arrive as strings. For example, "curTab"="2" and "tab"="1" open the card
        // tab, whose fragment is created with argument tab=1. A non-numeric string is caught and
        // the earlier value is kept.
        Bundle b = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (null != b) {
            try {
                if (b.getString("curTab") != null) {
                    curTab = Integer.parseInt(b.getString("curTab"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                if (b.getString("tab") != null) {
                    tab = Integer.parseInt(b.getString("tab"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // RxPermissions emits one Boolean, which is true only if all four permissions are granted,
        // so FMAgent.init runs only in that case; a failed init is just logged.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            try {
                                FMAgent.init(MainActivity.this, FMAgent.ENV_PRODUCTION);
                            } catch (FMException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        // The same call is repeated from onActivityResult when request 100 is cancelled.
        new UpdateManager(this).checkUpdate(false);
        // No tab is selected before this response arrives (or fails), so the container stays
        // empty until then.
        homeOnOff();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so a NotifyCheckDialogEvent
        // posted while it is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, where the dialog must be shown; each event
     * shows a new CheckDialog under the tag "CheckDialog".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyCheckDialogEvent notifyCheckDialogEvent) {
        CheckDialog.create().show(getSupportFragmentManager(), "CheckDialog");
    }

    private void homeOnOff() {
        AppApi mImAPI = Api.create(AppApi.class, this);
        // With no API instance, or when the request fails, curTab is selected as is.
        if (mImAPI == null) {
            setTabSelect(curTab, tab);
            return;
        }
        // The request runs on the io scheduler and its result is observed on the main thread,
        // because both callbacks touch views and commit a fragment transaction.
        mImAPI.getHomePageOnoff(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResp2Data<Integer>>() {

            @Override
            public void onNext(BaseResp2Data<Integer> integerBaseRespData) {
                // Only status "S000" with non-null data changes anything. A value of 0 shows the
                // home tab and leaves curTab as it is. A value of 1 hides the home tab and forces
                // curTab to 1, so the hidden tab is not selected. Any other status or value keeps
                // the layout's visibility and curTab.
                if (integerBaseRespData.status.equals("S000")) {
                    if (integerBaseRespData.data != null) {
                        if (integerBaseRespData.data == 0) {
                            rlTabHome.setVisibility(View.VISIBLE);
                        } else if (integerBaseRespData.data == 1) {
                            rlTabHome.setVisibility(View.GONE);
                            curTab = 1;
                        }
                    }
                }
                setTabSelect(curTab, tab);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs BaseSubscriber's own error handling first; the tab is still
                // selected afterwards so the container gets content.
                super.onError(e);
                setTabSelect(curTab, tab);
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only curTab is saved, not tab, so a recreated activity reopens the same top tab but not
        // its child tab.
        outState.putInt("curTab", curTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //取消安装时重新打开安装界面
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            ToastUtil.shortShow("请安装");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(this, this.getPackageName() + ".FileProvider", new File(FileUtil.getAppPath() + "/loanmarket.apk"));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else
                apkUri = Uri.fromFile(new File(FileUtil.getAppPath() + "/loanmarket.apk"));

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivityForResult(intent, 0);

        } else if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            // On a cancel of request 100 the update check is simply run again.
            UpdateManager manager = new UpdateManager(this);
            manager.checkUpdate(false);
        }
    }

    @OnClick({R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab_home})
    public void onClick(View view) {
        // Clicks always pass child index 0, and that index only takes effect when the loan or card
        // fragment is created by this call.
        switch (view.getId()) {
            case R.id.rl_tab_home:
                setTabSelect(4, 0);
                break;
            case R.id.rl_tab1:
                setTabSelect(1, 0);
                break;
            case R.id.rl_tab2:
                setTabSelect(2, 0);
                break;
            case R.id.rl_tab3:
                setTabSelect(3, 0);
                break;
        }
    }

    /**
     * 贷款Fragment切换子tab，此方法可以跨Fragment调用
     */
    public void switchChildTab(int index) {
        // setTabSelect puts index into the arguments only when it creates the fragment. switchTab
        // is then called whenever the field is set, which also reaches a fragment that already
        // existed.
        setTabSelect(1, index);
        if (loanFragment != null) {
            ((LoanFragment) loanFragment).switchTab(index);
        }
    }

    /**
     * 卡Fragment切换tab
     */
    public void switchCardFragmentTab(int index) {
        // Same pattern as switchChildTab, for the card tab (tab 2).
        setTabSelect(2, index);
        if (cardFragment != null) {
            ((CardFragment) cardFragment).switchTab(index);
        }
    }

    /**
     * A tabSelect outside 1–4 still updates curTab, greys every tab and hides all known fragments,
     * showing none. index is only written into the arguments of a newly created loan or card
     * fragment.
     */
    public void setTabSelect(int tabSelect, int index) {
        curTab = tabSelect;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Everything is reset and hidden first, and then the case below highlights and shows one
        // tab; without the hiding, fragments added earlier would stay visible under the chosen
        // one.
        resetTab();
        hideTabFrag(ft);
        switch (tabSelect) {
            case 1:
                tvTab1.setTextColor(getResources().getColor(R.color.global));
                ivTab1.setImageResource(R.drawable.main_tab_loan_selected);
                // Looking up by tag reuses a fragment the FragmentManager already holds, such as
                // one restored after recreation, instead of adding a duplicate.
                loanFragment = fm.findFragmentByTag("TAG1");
                if (loanFragment == null) {
                    loanFragment = new LoanFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab", index);
                    loanFragment.setArguments(bundle);
                    ft.add(R.id.fl_container, loanFragment, "TAG1");
                } else {
                    ft.show(loanFragment);
                }
                break;
            case 2:
                tvTab2.setTextColor(getResources().getColor(R.color.global));
                ivTab2.setImageResource(R.drawable.main_tab_card_selected);
                cardFragment = fm.findFragmentByTag("TAG2");
                if (cardFragment == null) {
                    cardFragment = new CardFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("tab", index);
                    cardFragment.setArguments(bundle2);
                    ft.add(R.id.fl_container, cardFragment, "TAG2");
                } else {
                    ft.show(cardFragment);
                }
                break;
            case 3:
                tvTab3.setTextColor(getResources().getColor(R.color.global));
                ivTab3.setImageResource(R.drawable.main_tab_pc_selected);
                meFragment = fm.findFragmentByTag("TAG3");
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_container, meFragment, "TAG3");
                } else {
                    ft.show(meFragment);
                }
                break;
            case 4:
                tvTabHome.setTextColor(getResources().getColor(R.color.global));
                ivTabHome.setImageResource(R.drawable.main_tab_home_selected);
                homeFragment = fm.findFragmentByTag("TAG4");
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_container, homeFragment, "TAG4");
                } else {
                    ft.show(homeFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved, for example
        // when the homeOnOff reply arrives while the activity is stopped; such a change may not
        // survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Sets all four tabs to their normal icon and gray2 text; setTabSelect then recolours the
     * chosen tab.
     */
    private void resetTab() {
        ivTab1.setImageResource(R.drawable.main_tab_loan_normal);
        ivTab2.setImageResource(R.drawable.main_tab_card_normal);
        ivTab3.setImageResource(R.drawable.main_tab_pc_normal);
        ivTabHome.setImageResource(R.drawable.main_tab_home_normal);

        tvTab1.setTextColor(getResources().getColor(R.color.gray2));
        tvTab2.setTextColor(getResources().getColor(R.color.gray2));
        tvTab3.setTextColor(getResources().getColor(R.color.gray2));
        tvTabHome.setTextColor(getResources().getColor(R.color.gray2));

    }


    /**
     * Hides only the fragments whose fields are set, adding the hides to the caller's transaction,
     * which the caller commits.
     */
    private void hideTabFrag(FragmentTransaction ft) {
        if (loanFragment != null) {
            ft.hide(loanFragment);
        }
        if (cardFragment != null) {
            ft.hide(cardFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }

    }

    @Override
    public void onBackPressed() {
        // For example, a hint press at t=10000 ms sets mBackPressed. Another press at 11500 ms
        // passes, since 12000 > 11500, and runs the default back. A press at 12500 ms instead
        // shows the hint again and restarts the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            ToastUtil.shortShow("再次点击返回键退出");
            mBackPressed = System.currentTimeMillis();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without "EXTRA_BUNDLE" the new intent changes nothing. homeOnOff is not consulted here,
        // so the parsed values go straight to selection.
        Bundle b = intent.getBundleExtra("EXTRA_BUNDLE");
        if (null != b) {
            try {
                if (b.getString("curTab") != null) {
                    curTab = Integer.parseInt(b.getString("curTab"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                if (b.getString("tab") != null) {
                    tab = Integer.parseInt(b.getString("tab"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Tabs 1 and 2 go through the helpers so that an existing loan or card fragment also
            // switches its child tab; other tabs are selected directly with tab as the index.
            if (curTab == 1) {
                switchChildTab(tab);
            } else if (curTab == 2) {
                switchCardFragmentTab(tab);
            } else {
                setTabSelect(curTab, tab);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded in matching pairs to the MobclickAgentUtil singleton.
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }
}
