/*
 * Drives a phone-and-password login screen. initView pre-fills the phone from the user cached in
 * GlobalConfig and attaches one watcher to each input, so each field's label and the password's
 * visibility toggle show only while that field has text. Clicks go through onClick; the login
 * button runs clickLogin's local checks and then calls the login endpoint on an IO thread, with
 * the reply handled on the main thread. A successful reply marks the session logged in, stores the
 * returned user in GlobalConfig and closes the screen, and onDestroy detaches both watchers.
 */
package com.like.pocketrecord.views.activity.login;

import android.os.Bundle;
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
import com.like.pocketrecord.base.BaseActivity;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.SpUtils1;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.register.RegisterActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone_number)
    EditText mPhone;
    @BindView(R.id.tv_psw)
    TextView tvPSW;
    @BindView(R.id.et_password)
    EditText mPassword;

    /**
     * false means the password is masked; the toggle branch reads it before flipping it, so it
     * must stay in step with the transformation currently applied to mPassword.
     */
    private boolean isPlainText;//暗文或明文
    @BindView(R.id.iv_switch_text)
    ImageView ivSwitchText;

    /**
     * One watcher instance per field, kept in fields so onDestroy can remove exactly the instances
     * that initView added.
     */
    private onTextChangedListener mPhoneTextChangedListener, mPSWTextChangedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.setLeftImageResource(R.drawable.ic_black_cha);
        titleBar.setTitle("登录");
        // Only when a user is already cached: the phone label is shown and the number is filled in
        // from that user.
        if (null != GlobalConfig.getUser()) {
            tvPhone.setVisibility(View.VISIBLE);
            mPhone.setText(GlobalConfig.getUser().getPhone());
            // Puts the cursor after the last digit of the pre-filled number rather than at
            // position 0.
            mPhone.setSelection(mPhone.getText().length());
        }

        mPhoneTextChangedListener = new onTextChangedListener(mPhone);
        mPhone.addTextChangedListener(mPhoneTextChangedListener);

        mPSWTextChangedListener = new onTextChangedListener(mPassword);
        mPassword.addTextChangedListener(mPSWTextChangedListener);
    }


    /**
     * One handler serves five views, and the clicked view's id picks the action.
     */
    @OnClick({R.id.iv_switch_text, R.id.tv_login_forget, R.id.btn_finish, R.id.btn_register, R.id.btn_stroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_text://切换明文暗文
                // When the password is currently shown, switch back to the masked transformation
                // and the plaintext icon; otherwise reveal it with HideReturnsTransformationMethod
                // and the ciphertext icon.
                if (isPlainText) {//转成暗文
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_plaintext);
                } else {//转明文
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_ciphertext);
                }
                isPlainText = !isPlainText;
                // Puts the cursor back at the end of the password after the transformation change.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.tv_login_forget://忘记密码
                toNext(LoginForgetActivity.class);
                break;
            case R.id.btn_finish://登录
                clickLogin();
                break;
            case R.id.btn_register://注册
                toNext(RegisterActivity.class);
                // Finishing after starting RegisterActivity removes this screen from the back
                // stack, so going back from registration does not land here.
                finish();
                break;
            case R.id.btn_stroll://闲逛
                finish();
                break;
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast: the phone must be non-empty
     * and an exact mobile number, then the password must be non-empty, then its length must be 6
     * to 20. For example, a 5-character or a 21-character password fails the third check, and no
     * request is made.
     */
    private void clickLogin() {
        // The phone is trimmed before the regex check, so leading or trailing spaces do not make a
        // valid number fail.
        if (StringUtil.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        } else if (StringUtil.isEmpty(mPassword)) {
            ToastUtils.showShort("请输入密码");
            return;
        } else if (StringUtil.getContentLength(mPassword) < 6 ||
                StringUtil.getContentLength(mPassword) > 20) {
            ToastUtils.showShort("密码长度为6-20位，数字、字母皆可");
            return;
        }
        // If Api.create returns null, the method ends without showing a dialog or sending
        // anything.
        AppApi api = Api.create(AppApi.class, mActivity);
        if (api != null) {
            // The loading dialog is kept in the inherited dialogInterface so the callback can
            // dismiss it.
            dialogInterface = DialogUIUtils.showLoading(mActivity, "登录中...", true, true, false, false).show();
            // Sends phone, password, app version name, a fixed 0 and the device MAC address; the
            // request runs on the IO scheduler and onNext runs on the main thread, where toasts
            // and finish can be called.
            api.login(StringUtil.getContent(mPhone), StringUtil.getContent(mPassword), AppInfo.getVersionName(), 0, PhoneUtil
                    .getMacAddress())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                        @Override
                        public void onNext(BaseResp2Data<User> resp) {
                            // Dismissed before the status check, so the dialog closes on both the
                            // success and the failure branch.
                            DialogUIUtils.dismiss(dialogInterface);
                            // Success needs status "S000" and non-null data; an "S000" reply with
                            // null data falls to the else branch and shows resp.msg.
                            if (resp.status.equals("S000")
                                    && resp.data != null) {
                                ToastUtil.shortShow("登录成功");
                                GlobalConfig.setLogin(true);
                                GlobalConfig.setUser(resp.data);
                                // On successful login the stored "login_pw" value is overwritten
                                // with an empty string.
                                SpUtils1.putString(mActivity, "login_pw", "");
                                finish();
                            } else {
                                ToastUtil.shortShow(resp.msg);
                            }
                        }
                    });
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the watchers added in initView; the null checks cover the case where initView
        // never assigned them.
        if (null != mPhoneTextChangedListener) {
            mPhone.removeTextChangedListener(mPhoneTextChangedListener);
        }
        if (null != mPSWTextChangedListener) {
            mPassword.removeTextChangedListener(mPSWTextChangedListener);
        }
        super.onDestroy();
    }

    /**
     * A single class serves both fields by switching on the id of the EditText it was built with;
     * any other id is ignored.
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
            // Runs on every edit: a non-empty field shows its label, and for the password also the
            // toggle icon; an empty field sets them INVISIBLE, which keeps their layout space.
            // Deleting the last character therefore hides them.
            switch (editText.getId()) {
                case R.id.et_phone_number:
                    if (!"".equals(s.toString())) {
                        tvPhone.setVisibility(View.VISIBLE);
                    } else tvPhone.setVisibility(View.INVISIBLE);
                    break;
                case R.id.et_password:
                    if (!"".equals(s.toString())) {
                        ivSwitchText.setVisibility(View.VISIBLE);
                        tvPSW.setVisibility(View.VISIBLE);
                    } else {
                        ivSwitchText.setVisibility(View.INVISIBLE);
                        tvPSW.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
