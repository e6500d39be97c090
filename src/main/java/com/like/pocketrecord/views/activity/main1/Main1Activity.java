/*
 * Hosts the main screen: four fragments share one container, and a bottom bar picks which one is
 * visible. onCreate first seeds a sample record for a user with no records, then inflates the
 * layout, binds the bar and builds or recovers the fragments. The index mReplace links the tab
 * listener, onSaveInstanceState and onResume: the listener sets it, the saved state carries it
 * across recreation, and onResume reselects the matching bar position. The tab_empty tab opens
 * another activity instead of a fragment.
 */
package com.like.pocketrecord.views.activity.main1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.App;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.greendao.RecordModelDao;
import com.like.pocketrecord.model.RecordModel;
import com.like.pocketrecord.utils.FragmentUtils;
import com.like.pocketrecord.utils.MyDateUtil;
import com.like.pocketrecord.views.activity.main1.fragment.EssayFragment;
import com.like.pocketrecord.views.activity.main1.fragment.HistoryToday;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import com.like.pocketrecord.views.activity.main1.fragment.MyHome;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class Main1Activity extends AppCompatActivity {

    /**
     * Bundle key under which the selected fragment index is saved and read back.
     */
    public static String ACTIVITY_FRAGMENT_REPLACE = "ActivityFragmentReplace";
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    private List<Fragment> mFragments;

    private Fragment myHome, essayFragment, historyToday, mineFragment;

    /**
     * Index into mFragments, 0 to 3 in list order: home, essay, history, mine. It is not a bar
     * position; onResume maps it to one.
     */
    private int mReplace = 0;

    private OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelected(@IdRes int tabId) {
            switch (tabId) {
                case R.id.tab_home:
                    mReplace = 0;
                    // The fragment's onResume is called directly, so its refresh code runs on
                    // every tab choice and not only on a lifecycle resume.
                    myHome.onResume();
                    break;
                case R.id.tab_essay:
                    mReplace = 1;
                    essayFragment.onResume();
                    break;
                case R.id.tab_piechart:
                    mReplace = 2;
                    historyToday.onResume();
                    break;
                case R.id.tab_mine:
                    mReplace = 3;
                    mineFragment.onResume();
                    break;
                // This tab leaves the fragment index unchanged. When logged out, it opens the
                // login screen and returns before the fragment switch. When logged in, it opens
                // SelectAddType, and the switch below shows again the fragment already at
                // mReplace.
                case R.id.tab_empty:
                    if (!GlobalConfig.isLogin()) {
                        startActivity(new Intent(Main1Activity.this, GoLogin.class));
                        return;
                    } else {
                        Intent intent = new Intent(Main1Activity.this, SelectAddType.class);
                        startActivity(intent);
                    }

                    break;
            }
            FragmentUtils.hideAllShowFragment(mFragments.get(mReplace));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkMyhomeHasData();
        setContentView(R.layout.activity_main1);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.myglobal).init();
        initTab(savedInstanceState);
    }

    private void initTab(Bundle savedInstanceState) {
        // A fresh start creates new fragments. After recreation the fragment manager already holds
        // the old ones, so they are looked up by class instead of being created twice, and the
        // saved index is restored.
        if (savedInstanceState == null) {
            myHome = MyHome.newInstance();
            essayFragment=  EssayFragment.newInstance();
            historyToday =HistoryToday.newInstance();
            mineFragment = MineFragment.newInstance();

        } else {
            mReplace = savedInstanceState.getInt(ACTIVITY_FRAGMENT_REPLACE);
            FragmentManager fm = getSupportFragmentManager();
            myHome = FragmentUtils.findFragment(fm, MyHome.class);
            essayFragment = FragmentUtils.findFragment(fm, EssayFragment.class);
            historyToday = FragmentUtils.findFragment(fm, HistoryToday.class);
            mineFragment = FragmentUtils.findFragment(fm, MineFragment.class);
        }

        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(myHome);
            mFragments.add(essayFragment);
            mFragments.add(historyToday);
            mFragments.add(mineFragment);
        }

        FragmentUtils.addFragments(getSupportFragmentManager(), mFragments, R.id.main_frame, 0);
        mBottomBar.setOnTabSelectListener(mOnTabSelectListener);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ACTIVITY_FRAGMENT_REPLACE, mReplace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bar positions skip 2: fragment indices 0 and 1 sit at positions 0 and 1, and indices 2
        // and 3 at positions 3 and 4. For example, mReplace 3 selects position 4.
        if (mReplace == 0 || mReplace == 1) {
            mBottomBar.selectTabAtPosition(mReplace, true);
        } else {
            mBottomBar.selectTabAtPosition(mReplace + 1, true);
        }
    }


    /**
     * Runs before setContentView and queries the records whose UserPhone equals the current user's
     * phone. If none are found, it inserts one sample entry for today at 07:00-07:30.
     */
    private void checkMyhomeHasData() {
        List<RecordModel> recordModels = App.getApplication().getDaoSession().getRecordModelDao().queryBuilder().where(RecordModelDao.Properties.UserPhone.eq(GlobalConfig.getUser().getPhone())).list();
        if (recordModels == null || recordModels.size() <= 0) {
            String date3 = MyDateUtil.getCurrentDate2().trim();
            String date4 = date3.replace("年", "-").replace("月", "-").replace("日", "");
            String[] dateSds = date4.split("-");
            // The date is split by turning 年 and 月 into dashes and dropping 日. When the month is
            // below 10, the parts are rebuilt through Integer.parseInt, which drops leading zeros:
            // a month part 03 and day part 05 become 3月 and 5日.
            if (Integer.parseInt(dateSds[1]) < 10) {
                date3 = Integer.parseInt(dateSds[0]) + "年" + Integer.parseInt(dateSds[1]) + "月" + Integer.parseInt(dateSds[2]) + "日";
            }
            RecordModel recordModel = new RecordModel();
            recordModel.setDateSelet(date3);
            recordModel.setMarkContent("示例");
            recordModel.setTimeSelect("07:00-07:30");
            recordModel.setTypeName("示例");
            recordModel.setUserPhone(GlobalConfig.getUser().getPhone());
            // An insert failure is only printed, so the screen still opens without the sample.
            try {
                App.getApplication().getDaoSession().insert(recordModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
