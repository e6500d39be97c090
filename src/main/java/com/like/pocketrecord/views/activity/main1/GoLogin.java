/*
 * Runs phone-number login by SMS code. Tapping the countdown label validates the number, starts a
 * 60-second countdown and requests a code with a signed request. Tapping the login button checks
 * the inputs and the agreement box, then sends the phone number and code to the server. On a
 * success status it stores the user in GlobalConfig, reports device identifiers, may open
 * Main1Activity, broadcasts the login change locally and closes. Requests run on the IO scheduler
 * and deliver their results on the main thread, so the callbacks update views directly.
 */
package com.like.pocketrecord.views.activity.main1;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main1.fragment.MineFragment;
import com.like.pocketrecord.widgit.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoLogin extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.phoneNo)
    EditText phoneNo;
    @BindView(R.id.verfyCode)
    EditText verfyCode;
    @BindView(R.id.timeCountDown)
    TextView timeCountDown;
    @BindView(R.id.agreeIt)
    CheckBox agreeIt;
    @BindView(R.id.submitAndLogin)
    Button submitAndLogin;
    /**
     * At most one countdown exists at a time: next cancels any running one before starting
     * another, and onDestroy cancels it so no tick touches views after the screen is gone.
     */
    private CountDownTimer timer;
    private Dialog dialogInterface;
    /**
     * Holds the launching intent's type extra; a value of 1 makes a successful login also open
     * Main1Activity.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (timer !=null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        if (getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        ImmersionBar.with(this)
                .barColor(android.R.color.transparent)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        titleBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("登录");
        timeCountDown.setOnClickListener(this);
        submitAndLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeCountDown:
                next();
                break;
            case R.id.submitAndLogin:
                doLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void next() {
        // Requesting a code needs a full mobile-number match, while doLogin only checks that the
        // field is not empty.
        if (!RegexUtils.isMobileExact(StringUtil.getContent(phoneNo))) {
            ToastUtil.shortShow("请输入正确的手机号码");
            return;
        } else {
            if (timer !=null) {
                timer.cancel();
                timer = null;
            }
            // Runs for 60 s with a tick each second. Each tick keeps the label disabled and shows
            // the remaining whole seconds, so 45000 ms left shows 45. onFinish enables the label
            // again for another request.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeCountDown.setEnabled(false);
                    timeCountDown.setText("已发送(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    timeCountDown.setEnabled(true);
                    timeCountDown.setText("重新获取验证码");
                }
            }.start();
            //走后台接口
            getCodeByEncrypt();
        }
    }

    private void getCodeByEncrypt() {
        AppApi api = Api.create(AppApi.class, this);
        if (api != null) {
            // The signature is the lowercase hex MD5 of the phone, the current millisecond time,
            // the channel name and a fixed suffix, joined in that order. The same phone, time and
            // channel are sent with it in the request.
            long time = System.currentTimeMillis();
            String secret = StringUtil.getContent(phoneNo) + time + Channel.getName() + "YOUR_SIGN_SALT";
            //签名字符转小写
            String sign = EncryptUtils.encryptMD5ToString(secret).toLowerCase();
            api.sendBySign(StringUtil.getContent(phoneNo), time, Channel.getName(), sign)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data data) {
                            // On a response the label stays disabled; the countdown's onFinish is
                            // what enables it again.
                            timeCountDown.setEnabled(false);
                        }
                    });
        }
    }

    private void doLogin() {
        // The phone is only checked for being non-empty here; the order of the checks decides
        // which single message is shown.
        if (TextUtils.isEmpty(StringUtil.getContent(phoneNo))) {
            ToastUtil.shortShow("请输入正确手机号");
            return;
        } else if (TextUtils.isEmpty(StringUtil.getContent(verfyCode))) {
            ToastUtil.shortShow("请输入验证码");
            return;
        } else if (!agreeIt.isChecked()) {
            ToastUtil.shortShow("请同意协议");
            return;
        }
        AppApi api = Api.create(AppApi.class, this);
        if (api != null) {
            // The loading dialog is kept in a field so the response callback can dismiss it.
            dialogInterface = DialogUIUtils.showLoading(this, "请稍后...", true, true, false, false).show();
            String code = verfyCode.getText().toString().trim();
            // The phone is sent as typed, while the code is trimmed first; the other arguments are
            // a fixed 0, the channel, the app version name and the MAC address.
            api.registerAndLogin(
                    phoneNo.getText().toString(),
                    code, "0",
                    Channel.getName(),
                    AppInfo.getVersionName(),
                    PhoneUtil.getMacAddress()
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                        @Override
                        public void onNext(BaseResp2Data<User> userBaseResp) {
                            DialogUIUtils.dismiss(dialogInterface);
                            //验证码核实，校验成功
                            if (userBaseResp.status.equals("S000") && userBaseResp.data != null) {
                                ToastUtil.shortShow("登录成功");
                                // The login state and the user are stored before the broadcast is
                                // sent, so anything reacting to it already sees the new state.
                                GlobalConfig.setLogin(true);
                                GlobalConfig.setUser(userBaseResp.data);
                                userFingerCollect(userBaseResp.data.getPhone());
                                // The equals test already covers the empty check; only a type of
                                // exactly 1 opens the main screen.
                                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                                    Intent intent = new Intent(GoLogin.this, Main1Activity.class);
                                    startActivity(intent);
                                }
                                //发送本地广播通知登录状态变化
                                Intent intent = new Intent(MineFragment.BRODCAST_TYPE);
                                // The action is sent through the local broadcast manager, so only
                                // receivers registered for MineFragment.BRODCAST_TYPE in this app
                                // get it.
                                LocalBroadcastManager.getInstance(GoLogin.this).sendBroadcast(intent);
                                finish();
                            } else if (userBaseResp.status.equals("S012")) {
                                ToastUtil.shortShow("验证码输入有误，请核实后重新输入！");
                            } else {
                                ToastUtil.shortShow(userBaseResp.msg);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the logged-in phone with the fixed values 1 and 0, the channel name and these device
     * identifiers: IMEI, MAC address, IMSI, Android ID, build serial and model. The reply does not
     * change any state here.
     */
    private void userFingerCollect(String phone) {
        AppApi api = Api.create(AppApi.class, this);
        String ANDROID_ID = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (api != null) {
            api.userFingerprint(
                    1, 0, Channel.getName(), phone,
                    PhoneUtil.getIMEI(this),
                    PhoneUtil.getMacAddress(),
                    PhoneUtil.getIMSI(this),
                    ANDROID_ID, Build.SERIAL, Build.MODEL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data data) {
                            if (data.status.equals("S000")) {

                            }
                        }
                    });
        }
    }
}
