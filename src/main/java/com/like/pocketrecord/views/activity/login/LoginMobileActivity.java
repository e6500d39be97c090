/*
 * Collects a phone number for login, has the server send a verification code, then opens
 * LoginCaptchaActivity for that number. next() checks the number and the agreement checkbox,
 * disables the next button, and picks a path from SPUtil.getCodeOn. Value 0 sends a signed request
 * through sendBySign. Value 1 first calls checkPhone and, depending on its boolean data, calls
 * vcSendByToken either directly or after a captcha whose success supplies a token and device data.
 * A FinishEvent posted on EventBus closes the screen, and onDestroy unregisters from EventBus and
 * cancels the latest request.
 */
package com.like.pocketrecord.views.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.captchalib.CaptchaConfig;
import cn.tongdun.captchalib.FMCaptchaCallBack;
import cn.tongdun.captchalib.TDBindCaptcha;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.event.FinishEvent;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.SPUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginMobileActivity extends AppCompatActivity {

    @BindView(R.id.et_phone_number)
    EditText mPhone;

    @BindView(R.id.iv_select)
    ImageView mSelect;

    @BindView(R.id.btn_next)
    Button mNext;

    /**
     * Agreement accepted. It starts true so the checkbox shows as checked, and next() refuses to
     * continue while it is false.
     */
    private boolean isSelect = true;

    //验证码
    private Dialog dialogInterface;
    /**
     * Captcha built in initView. Its verify() is called only from the checkPhone path.
     */
    private TDBindCaptcha captcha;
    /**
     * Holds only the most recent request, which onDestroy unsubscribes; each new call overwrites
     * it.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_mobile);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that a FinishEvent can close this
        // screen.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        User user = GlobalConfig.getUser();
        if (user != null) {
            mPhone.setText(user.getPhone());
            mPhone.setSelection(mPhone.length());
        }

        // 默认是同意协议的
        mSelect.setSelected(isSelect);

        // Built once per activity. The callbacks below run after verify(), and the failure
        // callback also re-enables the next button.
        captcha = TDBindCaptcha.init(this, new CaptchaConfig.Builder()
                .appName("YOUR_TD_APP_NAME")
                .partnerCode("YOUR_TD_PARTNER_CODE")
                .tapToClose(false)
                .openLog(true)//开启Log
                .timeOut(6000)
                .build(), new FMCaptchaCallBack() {
            @Override
            public void onReady() {
                //点触验证初始化成功，之后会回调onSuccess或onFailed
            }

            @Override
            public void onSuccess(String captchaToken) {
                // Gathers the device data and sends it to vcSendByToken together with the captcha
                // token.
                String blackBox = FMAgent.onEvent(LoginMobileActivity.this);
                getCodeByToken(captchaToken, blackBox);
            }

            @Override
            public void onFailed(int code, String error) {
                // Re-enables the button that next() disabled before starting the flow.
                mNext.setEnabled(true);
                ToastUtil.shortShow(error);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.iv_select, R.id.tv_agreement_name, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.iv_select:
            case R.id.tv_agree:
                // The checkbox icon and its text label both toggle the same flag.
                isSelect = !isSelect;
                mSelect.setSelected(isSelect);
                break;
            case R.id.tv_agreement_name:
                // Opens the agreement page in WebViewActivity, passing its address under the
                // WEBVIEW_URL extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://agreement.example/market/h5/detail");
                startActivity(intent);
                break;
        }
    }

    private void next() {
        // The phone check comes before the agreement check, so an invalid number is reported
        // first.
        if (!RegexUtils.isMobileExact(StringUtil.getContent(mPhone))) {
            ToastUtil.shortShow("请输入正确的手机号码");
            return;
        }

        if (!isSelect) {
            ToastUtil.shortShow("请同意协议");
            return;
        }

        // Disabled to block repeat taps while a request is in flight. The response handlers and
        // the captcha failure callback enable it again.
        mNext.setEnabled(false);

        int codeScene = SPUtil.getCodeOn(this);
        if (codeScene == 0) {
            getCodeByEncrypt();
        } else if (codeScene == 1) {
            getCodeByThird();
        }
    }

    private void getCodeByThird() {
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi == null) {
            return;
        }

        mSubscription = appApi.checkPhone(StringUtil.getContent(mPhone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResp2Data<Boolean>>() {
                    @Override
                    public void onNext(BaseResp2Data<Boolean> response) {
                        if (response.status.equals("S000")) {
                            // false sends the flow through the captcha first; true skips it and
                            // requests the code with a null token and null device data.
                            if (!response.data) {
                                captcha.verify();
                            } else {
                                getCodeByToken(null, null);
                            }
                        } else {
                            // A non-success status ends the flow here, so the button is re-enabled
                            // and the server message shown.
                            mNext.setEnabled(true);
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }

    private void getCodeByToken(String captchaToken, String blackBox) {
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi == null) {
            return;
        }

        // The token and blackBox are both null when checkPhone let the flow skip the captcha.
        mSubscription = appApi.vcSendByToken(StringUtil.getContent(mPhone), 0, captchaToken, blackBox)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data response) {
                        // Enabled before the status check, so the button works again whether or
                        // not the send succeeded.
                        mNext.setEnabled(true);
                        if (response.status.equals("S000")) {
                            startActivity(LoginCaptchaActivity.createIntent(LoginMobileActivity.this, StringUtil.getContent(mPhone)));
                        } else {
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }


    private void getCodeByEncrypt() {
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi == null) {
            return;
        }

        // The same timestamp goes into the request and into the signature input. The signature is
        // the lowercase MD5 hex of phone, time, channel name and a constant suffix joined with no
        // separators, for example phone then "1000" then the channel name then the suffix.
        long newTime = System.currentTimeMillis();
        mSubscription = appApi.sendBySign(StringUtil.getContent(mPhone), newTime,
                Channel.getName(), EncryptUtils.encryptMD5ToString(StringUtil.getContent(mPhone)
                        + newTime + Channel.getName() + "YOUR_SIGN_SALT").toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data response) {
                        mNext.setEnabled(true);
                        if (response.status.equals("S000")) {
                            startActivity(LoginCaptchaActivity.createIntent(LoginMobileActivity.this, StringUtil.getContent(mPhone)));
                        } else {
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops delivery of a pending response, so no handler runs on the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both forwarded to MobclickAgentUtil, keeping the two calls paired.
        MobclickAgentUtil.getInstance().MobclickAgentOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentUtil.getInstance().MobclickAgentOnPause(this);
    }
}
