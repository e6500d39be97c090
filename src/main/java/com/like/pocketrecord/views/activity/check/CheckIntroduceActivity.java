/*
 * Introduces the check feature with three selectable tabs and links onward to the input screen, a
 * sample report, the check record list and a phone call. The layout comes from getLayoutId() and
 * the title bar from BaseActivity. onCreate restyles that bar and replaces its actions with a
 * single one that opens the record list. Tab clicks always run resetTab() and then setTab(n).
 * Opening the screen sends access report position 0, the stage before the input screen's 1 to 4.
 */
package com.like.pocketrecord.views.activity.check;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.BaseActivity;
import com.like.pocketrecord.base.WebCheckReportActivity;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.widgit.TitleBar;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckIntroduceActivity extends BaseActivity {
    @BindView(R.id.iv_tab1_icon)
    ImageView mTab1Icon;
    @BindView(R.id.iv_tab2_icon)
    ImageView mTab2Icon;
    @BindView(R.id.iv_tab3_icon)
    ImageView mTab3Icon;
    @BindView(R.id.tv_tab1_title)
    TextView mTab1Title;
    @BindView(R.id.tv_tab2_title)
    TextView mTab2Title;
    @BindView(R.id.tv_tab3_title)
    TextView mTab3Title;
    @BindView(R.id.check_tab_des)
    TextView mDes;
    @BindView(R.id.line_tab)
    ImageView mLine;
    @BindView(R.id.check_tab_icon)
    ImageView mIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_check_introduce;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CheckIntroduceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setBackgroundResource(R.drawable.bg_check_introduce_title);
        titleBar.setLeftImageResource(R.drawable.ic_back_white);
        titleBar.setTitle(getString(R.string.check_blacklist));
        titleBar.setTitleColor(Color.WHITE);
        // Clears any actions already on the inherited title bar so only the record action added
        // below remains.
        titleBar.removeAllActions();
        titleBar.addAction(new TitleBar.TextAction("检测记录") {
            @Override
            public void performAction(View view) {
                startActivity(CheckRecordActivity.createIntent(CheckIntroduceActivity.this));
            }
        });
        statistics();
    }

    /**
     * Every listed id has a case below; the three tab cases differ only in the number passed to
     * setTab.
     */
    @OnClick({R.id.btn_next, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.btn_sample, R.id.tv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                startActivity(CheckInputActivity.createIntent(this));
                break;
            case R.id.ll_tab1:
                resetTab();
                setTab(1);
                break;
            case R.id.ll_tab2:
                resetTab();
                setTab(2);
                break;
            case R.id.ll_tab3:
                resetTab();
                setTab(3);
                break;
            case R.id.btn_sample:
                Intent intent = new Intent(this, WebCheckReportActivity.class);
                intent.putExtra("WEBVIEW_URL", "https://files.example/html/report_example.html");
                // The sample report gets the extra type set to back; the input screen opens
                // WebCheckReportActivity without this extra.
                intent.putExtra("type", "back");
                startActivity(intent);
                break;
            case R.id.tv_call:
                PhoneUtil.dial(this, "0000-0000-0000");
                break;
        }
    }

    /**
     * Gives only the chosen tab its selected look and never clears the others, which is why
     * callers run resetTab() first. The line image, the description and the large icon are
     * overwritten in every case, so they need no reset. A position other than 1, 2 or 3 changes
     * nothing, leaving all tabs in their default look after resetTab().
     */
    private void setTab(int position) {
        switch (position) {
            case 1:
                mTab1Icon.setImageResource(R.drawable.icon_tab1_selected);
                mTab1Title.setSelected(true);
                mLine.setImageResource(R.drawable.ic_tab_line1);
                mDes.setText(R.string.check_tab_des1);
                mIcon.setImageResource(R.drawable.ic_tab_icon1);
                break;
            case 2:
                mTab2Icon.setImageResource(R.drawable.icon_tab2_selected);
                mTab2Title.setSelected(true);
                mLine.setImageResource(R.drawable.ic_tab_line2);
                mDes.setText(R.string.check_tab_des2);
                mIcon.setImageResource(R.drawable.ic_tab_icon2);
                break;
            case 3:
                mTab3Icon.setImageResource(R.drawable.icon_tab3_selected);
                mTab3Title.setSelected(true);
                mLine.setImageResource(R.drawable.ic_tab_line3);
                mDes.setText(R.string.check_tab_des3);
                mIcon.setImageResource(R.drawable.ic_tab_icon3);
                break;
        }
    }

    /**
     * Returns all three icons and titles to their default look, without touching the line, the
     * description or the large icon.
     */
    private void resetTab() {
        mTab1Icon.setImageResource(R.drawable.icon_tab1_default);
        mTab2Icon.setImageResource(R.drawable.icon_tab2_default);
        mTab3Icon.setImageResource(R.drawable.icon_tab3_default);
        mTab1Title.setSelected(false);
        mTab2Title.setSelected(false);
        mTab3Title.setSelected(false);
    }

    /**
     * Sends access report position 0, with a third argument of 0, for the stored user; without an
     * API instance or a stored user nothing is sent. A reply other than S000 is only logged, under
     * the tag testStatistics0.
     */
    private void statistics() {
        AppApi api = Api.create(AppApi.class, this);
        User user = GlobalConfig.getUser();
        if (api != null && user != null) {
            api.reportAccess(user.getId(), 0, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data result) {
                            if (!result.status.equals("S000")) {
                                Logger.e("testStatistics0", result.msg);
                            }
                        }
                    });

        }
    }
}
