/*
 * Shows a contact screen with a phone number, a chat account and the app version, and sends taps
 * on its views to dialing, opening a chat, checking for updates or closing. ButterKnife binds the
 * three text views in onCreate. The number and the account are read back from those views at tap
 * time, so whatever text the layout holds is what gets dialed or opened. Each resume and pause is
 * reported to MobclickAgentUtil.
 */
package com.like.pocketrecord.views.activity.main.personcenter;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.update.UpdateManager;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ContactActivity extends AppCompatActivity {

    @BindView(R.id.tv_contact_number)
    TextView mPhone;
    @BindView(R.id.tv_contact_qq)
    TextView mQQ;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contact);
        ButterKnife.bind(this);
        // The version name gets a leading "v", so a version name of 2.1 shows as v2.1.
        tvVersion.setText("v" + AppInfo.getVersionName());
    }

    @OnClick({R.id.iv_back, R.id.iv_telephone, R.id.tv_contact_number, R.id.tv_contact_qq, R.id.tv_contact_worktime,R.id.rl_version_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Three different ids all start the same call flow: the telephone icon, the number
            // itself and the work-time row.
            case R.id.iv_telephone:
            case R.id.tv_contact_number:
            case R.id.tv_contact_worktime:
                CallPhone();
                break;
            case R.id.tv_contact_qq:
                // If the app is not installed, a toast is shown and the method returns before
                // goQQChat is reached.
                if (!PhoneUtil.checkQQInstalled(this)) {
                    ToastUtil.shortShow("请先安装qq");
                    return;
                }
                PhoneUtil.goQQChat(this, StringUtil.getContent(mQQ));
                break;
            case R.id.rl_version_update:
                new UpdateManager(this).checkUpdate(true);
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void CallPhone() {
        // CALL_PHONE is requested first. Only when it is granted is the text of mPhone dialed. A
        // denial does nothing, and any exception from dialing is only printed, so the screen stays
        // open.
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            PhoneUtils.dial(StringUtil.getContent(mPhone));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }
}
