/*
 * Drives a sign-up screen. Three text watchers show or hide each field's label as the phone,
 * password and code fields gain or lose text, and one click handler routes every bound control.
 * Requesting a code checks the phone number, calls vcSend off the main thread and, on status S000,
 * locks the button behind a 60-second countdown. Registering runs the same phone check plus
 * password, code and agreement checks in order, stopping at the first failure, then posts the form
 * and on success stores the user in GlobalConfig and closes. onDestroy detaches the watchers and
 * cancels any running countdown.
 */
package com.like.pocketrecord.views.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.SpUtils1;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.login.LoginActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

@BindView(R.id.tv_phone) TextView tvPhone;
@BindView(R.id.et_phone_number) EditText mPhone;
@BindView(R.id.tv_vc) TextView tvVC;
@BindView(R.id.et_vc) EditText mVC;
@BindView(R.id.btn_get_vc) TextView btnGetVC;
@BindView(R.id.tv_psw) TextView tvPSW;
@BindView(R.id.et_password) EditText mPassword;
@BindView(R.id.iv_switch_text) ImageView ivSwitchText;
@BindView(R.id.iv_select) ImageView mSelect;
/**
 * Agreement checkbox state. It starts true, so the box shows as ticked on entry and clickRegister
 * passes its agreement check until the user unticks it.
 */
private boolean isSelect = true;
// 记录明文密码的状态，true：明文，false：密文
private boolean isPlainText;
// 手机号码输入框监听
private onTextChangedListener mPhoneTextChangedListener;
//密码输入框监听
private onTextChangedListener mPSWTextChangedListener;
// 验证码输入框监听
private onTextChangedListener mVCTextChangedListener;
// 获取验证码倒计时
private CountDownTimer mTimer;

@Override
protected int getLayoutId() {
    return R.layout.ac_registe;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate because it uses titleBar and the bound view fields, which must
    // already be set up.
    initView();
}

/** 初始化控件 */
private void initView() {

    titleBar.setLeftImageResource(R.drawable.ic_black_cha);
    titleBar.setTitle("注册");
    // Applies the initial isSelect value so the checkbox image matches the flag from the start.
    mSelect.setSelected(isSelect);
    // Each watcher keeps the EditText it was built with, so its onTextChanged can tell which label
    // to toggle. The watchers are held in fields so onDestroy can remove them.
    mPhoneTextChangedListener = new onTextChangedListener(mPhone);
    mPhone.addTextChangedListener(mPhoneTextChangedListener);
    mPSWTextChangedListener = new onTextChangedListener(mPassword);
    mPassword.addTextChangedListener(mPSWTextChangedListener);
    mVCTextChangedListener = new onTextChangedListener(mVC);
    mVC.addTextChangedListener(mVCTextChangedListener);
}

/**
 * Every listed control shares this handler, and the view id picks the action.
 */
@OnClick({R.id.iv_switch_text, R.id.btn_get_vc, R.id.btn_finish, R.id.btn_has, R.id.btn_stroll, R.id.iv_select, R.id.tv_agree, R.id.tv_agreement_name})
public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
        case R.id.iv_switch_text:
            // 改变密码状态
            if (isPlainText) {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivSwitchText.setImageResource(R.drawable.ic_psw_plaintext);
            } else {
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivSwitchText.setImageResource(R.drawable.ic_psw_ciphertext);
            }
            // The flag is flipped only after the transformation is applied, so the branch above
            // always reads the state being left.
            isPlainText = !isPlainText;
            // 切换时，将光标设置到最后
            mPassword.setSelection(mPassword.getText().length());
            break;

        case R.id.iv_select:
        // The checkbox image and its text both toggle the same flag.
        case R.id.tv_agree://同意协议
            isSelect = !isSelect;
            mSelect.setSelected(isSelect);
            break;

        case R.id.tv_agreement_name://注册协议
            intent = new Intent(mActivity, WebViewActivity.class);
            String url = "http://market.example/market/h5/detail";
            intent.putExtra("WEBVIEW_URL", url);
            startActivity(intent);
            break;

        case R.id.btn_get_vc:
            getVC();
            break;

        case R.id.btn_finish://注册

            clickRegister();

            break;

        case R.id.btn_has://已有账号
            // Opens the login screen and closes this one, so going back does not return to
            // registration.
            toNext(LoginActivity.class);
            finish();//返回上一页
            break;

        case R.id.btn_stroll://暂不登录
            finish();//返回上一页
            break;

        default:
            break;
    }
}

/** 获取验证码 */
private void getVC() {
    // Empty input, or trimmed text that fails RegexUtils.isMobileExact, shows a toast and sends
    // nothing.
    if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
        ToastUtils.showShort("请输入正确的手机号码");
        return;
    }

    AppApi api = Api.create(AppApi.class, mActivity);
    // If Api.create returns null, no request is sent and no loading dialog appears.
    if (api != null) {
        // The dialog is kept in the inherited dialogInterface field so the subscriber can dismiss
        // it when the reply arrives.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候...", true, true, false, false).show();
        //注册时发送验证码type为0
        api.vcSend(StringUtil.getContent(mPhone), "0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) //Rx操作符、调度器
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data resp) {
                        // Dismissed first, so the dialog closes on both success and error
                        // statuses.
                        DialogUIUtils.dismiss(dialogInterface);
                        if (resp.status.equals("S000")) {
                            // Disabling the button blocks a second request until onFinish enables
                            // it again.
                            btnGetVC.setEnabled(false);
                            mTimer = new CountDownTimer(60000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    // Integer division truncates, so 59,400 ms left shows as
                                    // "59s".
                                    btnGetVC.setText(millisUntilFinished / 1000 + "s");
                                }

                                public void onFinish() {
                                    btnGetVC.setEnabled(true);
                                    btnGetVC.setText("重新发送");
                                }
                            }.start();
                        } else {
                            ToastUtil.shortShow( resp.msg);
                        }
                    }
                });

    }
}

/**
 * 点击注册后进行的操作
 */
private void clickRegister() {
    // The checks run in this order, and the first failure shows a toast and returns, so the user
    // sees one message at a time.
    if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
        ToastUtils.showShort("请输入正确的手机号码");
        return;
    }
    if (StringUtil.isEmpty(mPassword)) {
        ToastUtils.showShort("请输入密码");
        return;
    }
    // Accepts lengths 6 to 20 inclusive, so 5 or 21 characters are rejected.
    if (StringUtil.getContentLength(mPassword) < 6 || StringUtil.getContentLength(mPassword) > 20) {

        ToastUtils.showShort("密码长度为6-20位，数字、字母皆可");
        return;
    }
    // A code shorter than 4 characters is rejected, and longer codes are not limited here.
    if (StringUtil.isEmpty(mVC) || StringUtil.getContentLength(mVC) < 4) {
        ToastUtils.showShort("请输入正确的验证码");
        return;
    }
    // An unticked agreement blocks registration even when every field is valid.
    if (!isSelect) {
        ToastUtils.showShort("请同意协议");
        return;
    }

    AppApi api = Api.create(AppApi.class, mActivity);
    if (api != null) {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "注册中...", true, true, false,
                false).show();

        //注册type为0
        api.register(StringUtil.getContent(mPhone), StringUtil.getContent(mPassword), "0", null, Channel.getName(), StringUtil.getContent(mVC))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) //Rx操作符、调度器
                .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                    @Override
                    public void onNext(BaseResp2Data<User> resp) {
                        DialogUIUtils.dismiss(dialogInterface);
                        // Success needs both status S000 and a non-null user. An S000 reply with
                        // no data falls to the else branch and shows resp.msg.
                        if (resp.status.equals("S000") && resp.data != null) {
                            ToastUtil.shortShow( "注册成功");
                            GlobalConfig.setLogin(true);
                            GlobalConfig.setUser(resp.data);
                            // 注册成功后，不保留密码
                            SpUtils1.putString(mActivity, "login_pw", "");
                            finish();//返回上一页
                        } else {
                            ToastUtil.shortShow( resp.msg);
                        }
                    }
                });
    }
}

/**
 * A TextWatcher bound to one EditText, where only onTextChanged does work. It shows that field's
 * label while the field has text and hides it as INVISIBLE, which keeps its layout space, when the
 * field is empty.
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
        switch (editText.getId()) {
            case R.id.et_phone_number:
                if (!"".equals(s.toString())) {
                    tvPhone.setVisibility(View.VISIBLE);
                } else {
                    tvPhone.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_password:
                // The password field toggles both its label and the show/hide icon, so the icon is
                // hidden when there is nothing to reveal.
                if (!"".equals(s.toString())) {
                    ivSwitchText.setVisibility(View.VISIBLE);
                    tvPSW.setVisibility(View.VISIBLE);
                } else {
                    ivSwitchText.setVisibility(View.INVISIBLE);
                    tvPSW.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_vc:
                if (!"".equals(s.toString())) {
                    tvVC.setVisibility(View.VISIBLE);
                } else {
                    tvVC.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

@Override
protected void onDestroy() {
    // The watchers are detached and the countdown cancelled before the base teardown, so no tick
    // or text event updates this screen's views after destruction.
    if (mPhoneTextChangedListener != null) {
        mPhone.removeTextChangedListener(mPhoneTextChangedListener);
    }
    if (mPSWTextChangedListener != null) {
        mPassword.removeTextChangedListener(mPSWTextChangedListener);
    }
    if (mVCTextChangedListener != null) {
        mVC.removeTextChangedListener(mVCTextChangedListener);
    }
    if (mTimer != null) {
        mTimer.cancel();
    }
    super.onDestroy();
}
}
