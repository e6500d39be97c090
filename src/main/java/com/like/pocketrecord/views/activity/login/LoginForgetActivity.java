/*
 * Lets a user reset a forgotten password. The phone field is prefilled from the stored user, and a
 * text watcher on each field shows that field's label while it holds text and hides it when empty.
 * Clicks go through onClick. Requesting a code checks the phone number, calls vcSend, and on
 * status "S000" disables the send button for a 60-second countdown held in mTimer. Finishing
 * checks the phone, password and code, calls updatePwd, and on success marks the user logged out,
 * clears the saved password and closes the screen. onDestroy removes the three watchers and
 * cancels the countdown.
 */
package com.like.pocketrecord.views.activity.login;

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
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.SpUtils1;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class LoginForgetActivity extends BaseActivity {
    /**
     * Label above the phone field. initView shows it when a stored user supplies the number, and
     * the watcher then toggles it as the field empties or fills.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.et_phone_number)
    EditText mPhone;

    @BindView(R.id.tv_psw)
    TextView tvPSW;

    @BindView(R.id.et_password)
    EditText mPassword;

    /**
     * Eye icon that toggles password visibility; the watcher shows it only while the password
     * field has text.
     */
    @BindView(R.id.iv_switch_text)
    ImageView ivSwitchText;

    @BindView(R.id.tv_vc)
    TextView tvVC;

    @BindView(R.id.et_vc)
    EditText mVC;

    /**
     * Send-code button whose text doubles as the countdown display, such as "59s". It stays
     * disabled while the countdown runs.
     */
    @BindView(R.id.btn_get_vc)
    TextView btnGetVC;

    /**
     * True while the password is shown unmasked. It starts false, which matches the masked
     * default, and flips on each eye click.
     */
    private boolean isPlainText;

    /**
     * Each watcher is kept in a field so onDestroy can remove the same instance it added.
     */
    private onTextChangedListener mPhoneTextChangedListener;

    private onTextChangedListener mPSWTextChangedListener;

    private onTextChangedListener mVCTextChangedListener;

    /**
     * Countdown for the send button. It stays null until the first successful send and is replaced
     * by each later one.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses titleBar and the bound views, so it runs only after super.onCreate.
        initView();
    }

    private void initView() {
        titleBar.setLeftImageResource(R.drawable.ic_black_cha);
        titleBar.setTitle("忘记密码");

        // The watcher is attached only after this block, so setText here fires no watcher. That is
        // why tvPhone is made visible directly. Moving the cursor to the end lets typing append.
        if (GlobalConfig.getUser() != null) {
            tvPhone.setVisibility(View.VISIBLE);
            mPhone.setText(GlobalConfig.getUser().getPhone());
            mPhone.setSelection(mPhone.getText().length());
        }

        // One watcher class is created per field; it branches on the field id to pick which labels
        // to toggle.
        mPhoneTextChangedListener = new onTextChangedListener(mPhone);
        mPhone.addTextChangedListener(mPhoneTextChangedListener);

        mPSWTextChangedListener = new onTextChangedListener(mPassword);
        mPassword.addTextChangedListener(mPSWTextChangedListener);

        mVCTextChangedListener = new onTextChangedListener(mVC);
        mVC.addTextChangedListener(mVCTextChangedListener);
    }

    @OnClick({R.id.iv_switch_text, R.id.btn_get_vc, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_text:
                // HideReturnsTransformationMethod shows the typed characters, and
                // PasswordTransformationMethod masks them again.
                if (isPlainText) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_plaintext);
                } else {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_ciphertext);
                }
                isPlainText = !isPlainText;
                // Puts the cursor back at the end after the transformation change.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.btn_get_vc:
                getVC();
                break;
            case R.id.btn_finish:
                clickFinish();
                break;
        }
    }

    private void getVC() {
        // Rejects an empty field, or one whose trimmed text fails the exact mobile-number pattern,
        // before any request is made.
        if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }

        // With no api instance the method returns before the loading dialog is shown.
        AppApi appApi = Api.create(AppApi.class, mActivity);
        if (appApi == null) {
            return;
        }

        // The dialog is stored in the inherited dialogInterface field so the response handler can
        // dismiss it.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候...", true, true, false, false).show();

        // The request runs on the io scheduler and onNext arrives on the main thread, which the
        // button and timer updates below require.
        appApi.vcSend(StringUtil.getContent(mPhone), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data response) {
                        DialogUIUtils.dismiss(dialogInterface);
                        // Only "S000" starts the countdown. Any other status shows the server's
                        // msg and leaves the button enabled.
                        if (response.status.equals("S000")) {
                            btnGetVC.setEnabled(false);
                            //获取验证码倒计时
                            mTimer = new CountDownTimer(60 * 1000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    btnGetVC.setText(millisUntilFinished / 1000 + "s");
                                }

                                // When the minute runs out, sending is re-enabled and the button
                                // is relabelled.
                                public void onFinish() {
                                    btnGetVC.setEnabled(true);
                                    btnGetVC.setText("重新发送");
                                }
                            }.start();
                        } else {
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }

    /**
     * 完成
     */
    public void clickFinish() {
        // The checks run in order and stop at the first failure, each with its own toast: phone
        // pattern, non-empty password, password length, then code length.
        if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }

        if (StringUtil.isEmpty(mPassword)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Lengths from 6 to 20 inclusive pass. For example, 5 characters fail, 6 and 20 pass, and
        // 21 fails.
        if (StringUtil.getContentLength(mPassword) < 6 || StringUtil.getContentLength(mPassword) > 20) {
            ToastUtils.showShort("密码长度为6-20位，数字、字母皆可");
            return;
        }

        // The code must have at least 4 characters; there is no upper limit.
        if (StringUtil.isEmpty(mVC) || StringUtil.getContentLength(mVC) < 4) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }

        AppApi appApi = Api.create(AppApi.class, mActivity);
        if (appApi == null) {
            return;
        }

        dialogInterface = DialogUIUtils.showLoading(mActivity, "重置中...", true, true, false, false).show();

        appApi.updatePwd(StringUtil.getContent(mPhone), StringUtil.getContent(mPassword), StringUtil.getContent(mVC))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                    @Override
                    public void onNext(BaseResp2Data<User> response) {
                        DialogUIUtils.dismiss(dialogInterface);
                        // On success the login flag is cleared and the value saved under
                        // "login_pw" is overwritten with an empty string before the screen closes.
                        if (response.status.equals("S000")) {
                            ToastUtil.shortShow("重置成功,请重新登录");
                            GlobalConfig.setLogin(false);
                            SpUtils1.putString(mActivity, "login_pw", "");
                            finish();
                        } else {
                            ToastUtil.shortShow(response.msg);
                        }
                    }
                });
    }

    /**
     * TextWatcher tied to one EditText. Only onTextChanged does work; the before and after hooks
     * are empty.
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
            // s holds the field's full current text, so emptiness alone decides visibility.
            // INVISIBLE keeps each label's space in the layout, so the fields don't shift.
            switch (editText.getId()) {
                case R.id.et_phone_number:
                    if (!"".equals(s.toString())) {  //s输入框里面的值
                        tvPhone.setVisibility(View.VISIBLE);
                    } else {
                        tvPhone.setVisibility(View.INVISIBLE);
                    }
                    break;
                // The password field toggles both its label and the eye icon.
                case R.id.et_password:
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
        // Removal mirrors the three adds in initView.
        if (mPhoneTextChangedListener != null) {
            mPhone.removeTextChangedListener(mPhoneTextChangedListener);
        }
        if (mPSWTextChangedListener != null) {
            mPassword.removeTextChangedListener(mPSWTextChangedListener);
        }
        if (mVCTextChangedListener != null) {
            mVC.removeTextChangedListener(mVCTextChangedListener);
        }
        // mTimer is still null if no code was ever sent successfully.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
