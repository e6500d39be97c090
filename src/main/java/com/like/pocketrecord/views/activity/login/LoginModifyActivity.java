/*
 * Screen for changing the login password with a verification code requested for the current user's
 * phone. Two text watchers show or hide hint views as the password and code fields become empty or
 * non-empty, and the eye icon toggles the password between masked and plain display. Sending a
 * code and submitting both check the stored user's phone and the password length first. A
 * successful send disables the send button for a 60-second countdown; a successful update clears
 * the login flag and saved password and closes the screen. onDestroy detaches the watchers and
 * cancels any running countdown.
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

public class LoginModifyActivity extends BaseActivity {
    @BindView(R.id.tv_psw)
    TextView tvPSW;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.iv_switch_text)
    ImageView ivSwitchText;
    @BindView(R.id.tv_vc)
    TextView tvVC;
    @BindView(R.id.et_vc)
    EditText mVC;
    @BindView(R.id.btn_get_vc)
    TextView btnGetVC;
    private onTextChangedListener mPSWTextChangedListener;
    private onTextChangedListener mVCTextChangedListener;
    /**
     * Current display mode of the password field: false (the default) means masked, true means
     * plain text; flipped on every eye-icon click.
     */
    private boolean isPlainText;
    /**
     * Null until the first successful code send; cancelled in onDestroy so its ticks stop touching
     * btnGetVC.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences mPassword, mVC and titleBar, so they must already be assigned when
        // this runs.
        initView();
    }

    private void initView() {
        titleBar.setTitle("修改密码");

        // One watcher class serves both fields; each instance keeps its own field. The references
        // are held so onDestroy can remove exactly these watchers.
        mPSWTextChangedListener = new onTextChangedListener(mPassword);
        mPassword.addTextChangedListener(mPSWTextChangedListener);
        mVCTextChangedListener = new onTextChangedListener(mVC);
        mVC.addTextChangedListener(mVCTextChangedListener);
    }

    /**
     * Shows a field's companion views while it holds any text and hides them with INVISIBLE, which
     * keeps their layout space, once it is cleared. Only onTextChanged does work.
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
            // Branches on the watched field's id because s alone does not say which field changed;
            // any other id falls through with no effect.
            switch (editText.getId()) {
                case R.id.et_password:
                    // Example: typing one character into an empty password reveals the eye icon
                    // and tvPSW; deleting it hides both again.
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
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.iv_switch_text, R.id.btn_get_vc, R.id.btn_finish, R.id.btn_not_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_text:
                if (isPlainText) {//密文
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_plaintext);
                } else {//明文
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSwitchText.setImageResource(R.drawable.ic_psw_ciphertext);
                }
                // The flag flips after the new transformation is applied, so it always matches the
                // mode just set, while the icon shows the image for the other mode.
                isPlainText = !isPlainText;
                //移动光标到末尾
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.btn_get_vc:
                getVC();
                break;
            case R.id.btn_finish:
                clickFinish();
                break;
            case R.id.btn_not_modify:
                finish();
                break;
        }
    }

    /**
     * Requests a verification code for the logged-in user's phone. It requires a user with a phone
     * and a 6-20 character password in the field before any request, and stops silently when
     * Api.create returns null.
     */
    private void getVC() {
        User user = GlobalConfig.getUser();
        if (user == null || StringUtil.isEmpty(user.getPhone())) {
            ToastUtils.showShort("暂不能修改");
            return;
        }
        if (StringUtil.isEmpty(mPassword)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // Bounds are inclusive: lengths 6 and 20 pass, while 5 and 21 get the same rejection
        // toast.
        if (StringUtil.getContentLength(mPassword) < 6 || StringUtil.getContentLength(mPassword) > 20) {
            ToastUtils.showShort("密码长度为6-20位，数字、字母皆可");
            return;
        }

        AppApi api = Api.create(AppApi.class, mActivity);
        if (api == null) {
            return;
        }

        // The loading dialog is kept in the inherited dialogInterface so onNext can dismiss it
        // whatever the status.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候...", true, true, false, false).show();
        api.vcSend(user.getPhone(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                    @Override
                    public void onNext(EmptyResp2Data data) {
                        DialogUIUtils.dismiss(dialogInterface);

                        // Only status "S000" starts the countdown; any other status shows the
                        // server's msg and leaves the button enabled.
                        if (data.status.equals("S000")) {
                            btnGetVC.setEnabled(false);
                            // 60000 ms in total with 1000 ms ticks; the label uses integer
                            // division, so 59999 ms shows "59s", and onFinish re-enables the
                            // button with the resend text.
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
                            ToastUtil.shortShow(data.msg);
                        }
                    }
                });
    }

    /**
     * Submits the new password together with the entered code. It applies the same user and 6-20
     * length checks as getVC, plus a code of at least 4 characters; any failed check shows a toast
     * and sends nothing.
     */
    public void clickFinish() {
        User user = GlobalConfig.getUser();
        if (user == null || StringUtil.isEmpty(user.getPhone())) {
            ToastUtils.showShort("暂不能修改");
            return;
        }

        if (StringUtil.isEmpty(mPassword)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (StringUtil.getContentLength(mPassword) < 6 || StringUtil.getContentLength(mPassword) > 20) {
            ToastUtils.showShort("密码长度为6-20位，数字、字母皆可");
            return;
        }
        if (StringUtil.isEmpty(mVC) || StringUtil.getContentLength(mVC) < 4) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }

        AppApi api = Api.create(AppApi.class, mActivity);
        if (api == null) {
            return;
        }

        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍后...", true, true, false, false).show();
        api.updatePwd(user.getPhone(), StringUtil.getContent(mPassword), StringUtil.getContent(mVC))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                    @Override
                    public void onNext(BaseResp2Data<User> data) {
                        DialogUIUtils.dismiss(dialogInterface);
                        if (data.status.equals("S000")) {
                            ToastUtil.shortShow("修改成功,请重新登录");
                            // On success the login flag is cleared and the stored "login_pw" value
                            // is blanked before the screen finishes, so the user must sign in
                            // again.
                            GlobalConfig.setLogin(false);
                            SpUtils1.putString(mActivity, "login_pw", "");
                            finish();
                        } else {
                            ToastUtil.shortShow(data.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Watchers are removed and the timer cancelled before super.onDestroy; a pending countdown
        // would otherwise keep calling onTick on btnGetVC after the screen is gone.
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
