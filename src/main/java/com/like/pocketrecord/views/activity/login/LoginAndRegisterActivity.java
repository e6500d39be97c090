/*
 * Runs a sign-up-and-login screen using a phone number and an SMS code. Getting a code is a chain:
 * checkVC validates the phone, verifImage asks the server whether an image captcha is needed, and
 * then either getVC sends the code directly or a VCDialog shows the decoded captcha image and
 * getVC2 sends the code with the typed answer. Either successful send disables the send button for
 * a 60-second countdown held in mTimer. clickRegister checks the phone, the code and the
 * agreement, calls registerAndLogin, stores the returned user in GlobalConfig and posts a device
 * fingerprint. onDestroy removes the watchers and cancels the timer.
 */
package com.like.pocketrecord.views.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.BaseActivity;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.dialog.VCDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginAndRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone_number)
    EditText mPhone;
    @BindView(R.id.tv_vc)
    TextView tvVC;
    @BindView(R.id.et_vc)
    EditText mVC;
    @BindView(R.id.btn_get_vc)
    TextView btnGetVC;

    private boolean isPlainText;//暗文或明文
    @BindView(R.id.iv_select)
    ImageView mSelect;

    /**
     * Agreement tick state; it starts true, so the box is ticked on open and clickRegister's
     * agreement check passes unless the user unticks it.
     */
    private boolean isSelect = true;
    private boolean isOld;
    /**
     * Holds the latest countdown so onDestroy can cancel it; each successful send replaces it with
     * a new timer.
     */
    private CountDownTimer mTimer;
    private onTextChangedListener mPhoneTextChangedListener, mVCTextChangedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_registe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.setLeftImageResource(R.drawable.ic_black_cha);
        titleBar.setTitle("登录");
        // Syncs the icon's selected state with isSelect's initial value.
        mSelect.setSelected(isSelect);

        mPhoneTextChangedListener = new onTextChangedListener(mPhone);
        mPhone.addTextChangedListener(mPhoneTextChangedListener);

        mVCTextChangedListener = new onTextChangedListener(mVC);
        mVC.addTextChangedListener(mVCTextChangedListener);
    }


    /**
     * The tick icon and its text toggle the same flag; the agreement name opens a web page, and
     * "already have an account" opens LoginActivity and finishes this screen.
     */
    @OnClick({R.id.iv_select, R.id.btn_finish, R.id.tv_agree, R.id.btn_stroll, R.id.btn_get_vc, R.id.btn_has, R.id
            .tv_agreement_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.tv_agree:
                isSelect = !isSelect;
                mSelect.setSelected(isSelect);
                break;
            case R.id.tv_agreement_name:
                // The page address is passed to WebViewActivity in the "WEBVIEW_URL" extra.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://app.example/market/h5/detail");
                startActivity(intent);
                break;
            case R.id.btn_finish://注册并登录
                clickRegister();
                break;
            case R.id.btn_stroll://闲逛
                finish();
                break;
            case R.id.btn_get_vc://发送验证码
                checkVC();
                break;
            case R.id.btn_has://已有账号
                toNext(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Only a non-empty phone that is an exact mobile number after trimming reaches the captcha
     * check; otherwise only a toast is shown.
     */
    private void checkVC() {
        if (!StringUtil.isEmpty(mPhone) && RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
            verifImage();
        } else {
            ToastUtil.shortShow("请输入正确的手机号码");
        }
    }

    //判断是否要输入图片验证码
    private void verifImage() {
        AppApi api = Api.create(AppApi.class, mActivity);
        if (api != null) {
            // The reply status picks the path: "S019" sends the code without a captcha, "S000"
            // carries a base64 captcha image in data, and any other status shows resp.msg.
            api.verifImage(StringUtil.getContent(mPhone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<String>>() {
                        @Override
                        public void onNext(BaseResp2Data<String> resp) {
                            if (resp.status.equals("S019")) {//不需要输入验证码
                                isOld = true;
                                getVC();
                            } else if (resp.status.equals("S000")) {
                                // data is base64-decoded to bytes and then to a Bitmap for the
                                // dialog; the answer the user types is passed unchanged to getVC2.
                                Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(resp.data));
                                VCDialog dialog = new VCDialog(LoginAndRegisterActivity.this, bitmap, new VCDialog
                                        .OnFinishCallback() {
                                    @Override
                                    public void onFinish(String content) {
                                        getVC2(content);
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.shortShow(resp.msg);
                            }
                        }
                    });
        }
    }

    //获取验证码
    private void getVC() {
        // Sends the code without a captcha answer; the second argument is the fixed string "0".
        AppApi api = Api.create(AppApi.class, mActivity);
        if (api != null) {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候...", true, true, false, false).show();
            api.vcSend1(StringUtil.getContent(mPhone), "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<EmptyResp2Data>() {
                @Override
                public void onNext(EmptyResp2Data resp) {
                    DialogUIUtils.dismiss(dialogInterface);
                    if (resp.status.equals("S000")) {
                        // Stays disabled until the countdown's onFinish, so no further code can be
                        // requested during those 60 seconds.
                        btnGetVC.setEnabled(false);//防止重复点击
                        // Counts 60000 ms in 1000 ms ticks; the label shows whole seconds by
                        // integer division, so 59400 ms remaining shows "59s". onFinish re-enables
                        // the button with resend text.
                        mTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                btnGetVC.setText(millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                btnGetVC.setEnabled(true);
                                btnGetVC.setText("重新发送");
                            }
                        }.start();
                    } else {
                        ToastUtil.shortShow(resp.msg);
                    }
                }
            });
        }
    }

    //获取验证码2
    private void getVC2(String content) {
        AppApi api = Api.create(AppApi.class, mActivity);
        if (api != null) {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候...", true, true, false, false).show();
            // Same request as getVC with the captcha answer added as a third argument.
            api.vcSend1(StringUtil.getContent(mPhone), "0", content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<EmptyResp2Data>() {
                @Override
                public void onNext(EmptyResp2Data resp) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // "S020" means the captcha answer was wrong: after the toast, verifImage runs
                    // again to fetch a fresh image, so this loop repeats until the answer is
                    // accepted or another status arrives.
                    if (resp.status.equals("S020")) {//验证码错误，重新获取
                        ToastUtil.shortShow(resp.msg);
                        verifImage();
                    } else if (resp.status.equals("S000")) {//发送成功
                        // Same 60-second countdown and button lock as in getVC.
                        btnGetVC.setEnabled(false);//防止重复点击
                        mTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                btnGetVC.setText(millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                btnGetVC.setEnabled(true);
                                btnGetVC.setText("重新发送");
                            }
                        }.start();
                    } else {
                        ToastUtil.shortShow(resp.msg);
                    }
                }
            });
        }
    }

    //注册
    private void clickRegister() {
        // Checks in order and stops at the first failure: phone format, then a non-empty code of
        // at least 4 characters (no upper bound), then a ticked agreement. A 3-digit code fails
        // the second check.
        if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
            ToastUtil.shortShow("请输入正确的手机号码");
            return;
        } else if (StringUtil.isEmpty(mVC) || StringUtil.getContentLength(mVC) < 4) {
            ToastUtil.shortShow("请输入正确的验证码");
            return;
        } else if (!isSelect) {
            ToastUtil.shortShow("请同意协议");
            return;
        }
        AppApi api = Api.create(AppApi.class, mActivity);
        if (api != null) {
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍后...", true, true, false, false).show();
            // Sends phone, code, a fixed "0", the channel name, the app version name and the MAC
            // address.
            api.registerAndLogin(StringUtil.getContent(mPhone), StringUtil.getContent(mVC), "0", Channel
                    .getName(), AppInfo.getVersionName(), PhoneUtil.getMacAddress()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                    BaseSubscriber<BaseResp2Data<User>>() {
                @Override
                public void onNext(BaseResp2Data<User> resp) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // Treated as success only when status is "S000" and data is non-null; anything
                    // else shows resp.msg and keeps the screen open.
                    if (resp.status.equals("S000")
                            && resp.data != null) {
                        ToastUtil.shortShow("登录成功");
                        GlobalConfig.setLogin(true);
                        GlobalConfig.setUser(resp.data);
                        // The fingerprint request uses the phone from the server's user object,
                        // not the typed field, and is started just before finish without waiting
                        // for its reply.
                        userFingerCollect(resp.data.getPhone());
                        finish();
                    } else {
                        ToastUtil.shortShow(resp.msg);
                    }
                }
            });
        }
    }

    /**
     * Posts device data with the channel name and phone: IMEI, MAC, IMSI, Android ID, Build.SERIAL
     * and Build.MODEL, plus the fixed values 1 and 0.
     */
    private void userFingerCollect(String phone) {
        AppApi api = Api.create(AppApi.class, this);
        String androidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (api != null) {
            api.userFingerprint(1, 0, Channel.getName(), phone, PhoneUtil.getIMEI(this), PhoneUtil
                    .getMacAddress(), PhoneUtil.getIMSI(this), androidId, Build.SERIAL, Build.MODEL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data resp) {
                            if (resp.status.equals("S000")) {

                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mPhoneTextChangedListener) {
            mPhone.removeTextChangedListener(mPhoneTextChangedListener);
        }
        if (null != mVCTextChangedListener) {
            mVC.removeTextChangedListener(mVCTextChangedListener);
        }
        // Cancelling stops pending ticks from updating btnGetVC after the activity is destroyed.
        if (null != mTimer) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One class serves both fields by switching on the id of the EditText it was built with; any
     * other id is ignored.
     */
    private class onTextChangedListener implements TextWatcher {
        private EditText editText;

        private onTextChangedListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On every edit, the phone or code label is made visible while its field has text and
            // INVISIBLE, keeping its layout space, once the field is empty.
            switch (editText.getId()) {
                case R.id.et_phone_number:
                    if (!"".equals(s.toString())) {
                        tvPhone.setVisibility(View.VISIBLE);
                    } else tvPhone.setVisibility(View.INVISIBLE);
                    break;
                case R.id.et_vc:
                    if (!"".equals(s.toString())) {
                        tvVC.setVisibility(View.VISIBLE);
                    } else {
                        tvVC.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
