/*
 * Requests an SMS login code for the typed phone number and then hands off to the code-entry
 * screen. next validates the number, disables the button and picks one of two send paths from a
 * stored setting; each path ends in onCodeSent, which re-enables the button and opens
 * LoginCaptchaActivity on success. The captcha created along with the view feeds its token into
 * the token send path. The dialog is registered on EventBus from onCreate to onDestroy, so a
 * FinishEvent can close it.
 */
package com.like.pocketrecord.views.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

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
import com.like.pocketrecord.event.FinishEvent;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.SPUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.login.LoginCaptchaActivity;
import com.like.pocketrecord.views.dialog.util.GravityDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录 as a dialog, for a tap that needs login: the same flow as LoginMobileActivity (SMS code by a
 * signed request, or by the slide captcha and a token, as SPUtil.getCodeOn says), then
 * LoginCaptchaActivity. Its FinishEvent after a login runs the callback (the tap again) and
 * closes the dialog.
 */
public class LoginMobileDialog extends GravityDialogFragment {

    EditText mPhone;
    Button mNext;

    /**
     * Set by the caller before showing the dialog; when it is absent, a finished login only closes
     * the dialog.
     */
    private LoginCallback callback;
    private TDBindCaptcha captcha;

    public static LoginMobileDialog create() {
        return new LoginMobileDialog();
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createDialogView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login_mobile, null, false);
        ButterKnife.bind(this, view);

        // Prefills the field with the stored user's phone and moves the cursor to the end; with no
        // stored user the field starts empty.
        User user = GlobalConfig.getUser();
        if (user != null) {
            mPhone.setText(user.getPhone());
            mPhone.setSelection(mPhone.length());
        }

        // Built together with the view so getCodeByThird can call verify later; on success the
        // token is sent along with FMAgent's device value, and on failure the button comes back.
        captcha = TDBindCaptcha.init(getActivity(), new CaptchaConfig.Builder()
                .appName("YOUR_TD_APP_NAME")
                .partnerCode("YOUR_TD_PARTNER_CODE")
                .tapToClose(false)
                .openLog(true)
                .timeOut(6000)
                .build(), new FMCaptchaCallBack() {
            @Override
            public void onReady() {
            }

            @Override
            public void onSuccess(String captchaToken) {
                getCodeByToken(captchaToken, FMAgent.onEvent(getActivity()));
            }

            @Override
            public void onFailed(int code, String error) {
                // next disabled the button and no request follows a failed captcha, so it has to
                // be re-enabled here.
                mNext.setEnabled(true);
                ToastUtil.shortShow(error);
            }
        });
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                next();
                break;
            case R.id.dialog_btn_cancel:
            case R.id.tv_scroll:
                dismiss();
                break;
        }
    }

    private void next() {
        // A short entry such as 12345 fails the exact mobile check, shows the toast and leaves the
        // button enabled.
        if (!RegexUtils.isMobileExact(StringUtil.getContent(mPhone))) {
            ToastUtil.shortShow("请输入正确的手机号码");
            return;
        }

        // Disabled to block repeat taps while a request is in flight; onCodeSent or a failed check
        // turns it back on.
        mNext.setEnabled(false);

        // 0 sends a signed request at once; 1 first asks the server about the phone and may show
        // the slide captcha.
        int codeScene = SPUtil.getCodeOn(getActivity());
        if (codeScene == 0) {
            getCodeByEncrypt();
        } else if (codeScene == 1) {
            getCodeByThird();
        }
    }

    private void getCodeByThird() {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi == null) {
            return;
        }

        appApi.checkPhone(StringUtil.getContent(mPhone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResp2Data<Boolean>>() {
                    @Override
                    public void onNext(BaseResp2Data<Boolean> response) {
                        // On "S000", a false data value shows the captcha and the send waits for
                        // its token, while true requests the code at once with a null token and a
                        // null device value.
                        if (response.status.equals("S000")) {
                            if (!response.data) {
                                captcha.verify();
                            } else {
                                getCodeByToken(null, null);
                            }
                        } else {
                            mNext.setEnabled(true);
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }

    private void getCodeByToken(String captchaToken, String blackBox) {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi == null) {
            return;
        }

        // Both the captcha route and the no-captcha route end here, and the reply goes to
        // onCodeSent like the signed route's.
        appApi.vcSendByToken(StringUtil.getContent(mPhone), 0, captchaToken, blackBox)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data response) {
                        onCodeSent(response);
                    }
                });
    }

    private void getCodeByEncrypt() {
        AppApi appApi = Api.create(AppApi.class, getActivity());
        if (appApi == null) {
            return;
        }

        String phone = StringUtil.getContent(mPhone);
        // The signature is the lowercase MD5 hex of phone, timestamp and channel name
        // concatenated, followed by a fixed suffix. For example, phone 111, time 22 and channel c
        // hash the text "11122c" plus the suffix. The same time and channel are also sent as
        // separate parameters.
        long newTime = System.currentTimeMillis();
        appApi.sendBySign(phone, newTime, Channel.getName(),
                EncryptUtils.encryptMD5ToString(phone + newTime + Channel.getName() + "YOUR_SIGN_SALT").toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data response) {
                        onCodeSent(response);
                    }
                });
    }

    private void onCodeSent(EmptyResp2Data response) {
        // Re-enabled before the status check, so the button is usable after either outcome.
        mNext.setEnabled(true);
        if (response.status.equals("S000")) {
            // Only the phone number is carried to the next screen; this dialog is not dismissed
            // here and waits for FinishEvent.
            startActivity(LoginCaptchaActivity.createIntent(getActivity(), StringUtil.getContent(mPhone)));
        } else {
            ToastUtil.shortShow(response.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        // The callback runs before dismissal, while the fragment is still attached.
        if (callback != null) {
            callback.onSucceed();
        }
        // The login finished while this dialog's activity was stopped under LoginCaptchaActivity.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed dialog receives no further events.
        EventBus.getDefault().unregister(this);
    }
}
