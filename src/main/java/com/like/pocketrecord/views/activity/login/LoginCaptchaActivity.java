/*
 * Screen for entering a four-digit SMS code sent to a phone number passed in the starting Intent,
 * then registering or logging in with that code. The four single-character fields share one
 * TextWatcher. Whenever any of them changes, focus moves to the first empty field. Once all four
 * hold text, the code is joined and sent to registerAndLogin. Between onStart and onStop, a
 * four-digit clipboard copy fills the fields automatically, and a delete-key listener on the later
 * fields clears an earlier one. A 60-second CountDownTimer runs on create and after each
 * successful resend, keeping the resend text disabled; leaving by back key or back icon asks for
 * confirmation first.
 */
package com.like.pocketrecord.views.activity.login;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.event.FinishEvent;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.AppInfo;
import com.like.pocketrecord.utils.Channel;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.RxTextTool;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.dialog.GlobalTwoDialog;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginCaptchaActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Target number, read from the Intent extra "phone" and replaced by a fixed number when empty.
     * It is used for the prompt, the login call and the resend request.
     */
    private String phone;

    @BindView(R.id.tv_phone_tip)
    TextView mPhone;
    @BindView(R.id.et_code1)
    EditText mCode1;
    @BindView(R.id.et_code2)
    EditText mCode2;
    @BindView(R.id.et_code3)
    EditText mCode3;
    @BindView(R.id.et_code4)
    EditText mCode4;

    private boolean isSelect = true;

    @BindView(R.id.tv_captcha)
    TextView mCaptcha;
    /**
     * Loading dialog shown by next() and dismissed when that request's response arrives.
     */
    private Dialog dialogInterface;
    private ClipboardManager clipboardManager;
    /**
     * Only the most recently started timer is kept here; onDestroy cancels it.
     */
    private CountDownTimer mTimer;

    /**
     * Builds the Intent that starts this screen, putting the number under the "phone" key that
     * onCreate reads back.
     */
    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, LoginCaptchaActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_captcha);
        ButterKnife.bind(this);

        // Must be read before initView, which uses phone right away.
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    private void initView() {
        // Keeps phone non-empty so the last-four-digits substring below has text to work on.
        if (StringUtil.isEmpty(phone)) {
            phone = "13800000000";
        }
        // The prompt asks for the SMS code received by the number ending in the last four digits,
        // which are shown in the global color. For example, 13812345678 shows 5678.
        RxTextTool.getBuilder("").append("请输入尾号为")
                .append(phone.substring(phone.length() - 4)).setForegroundColor(getResources().getColor(R.color.global))
                .append("收到的短信验证码").into(mPhone);
        // All four fields share this activity's afterTextChanged, so a change in any one of them
        // re-checks the whole code.
        mCode1.addTextChangedListener(this);
        mCode2.addTextChangedListener(this);
        mCode3.addTextChangedListener(this);
        mCode4.addTextChangedListener(this);
        // Starts the resend cooldown as soon as the screen opens, keeping mCaptcha disabled for
        // the first 60 seconds.
        countDown();
        // mCode1 gets no delete listener; a delete in the first field is left to the default key
        // handling.
        mCode4.setOnKeyListener(new OnKeyDel());
        mCode3.setOnKeyListener(new OnKeyDel());
        mCode2.setOnKeyListener(new OnKeyDel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so clipboard changes are only acted on while the
        // screen is started.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    /**
     * Fills the four fields from a copied code. Only text of exactly four digits is accepted, so
     * "1234" fills 1, 2, 3 and 4, while "12345" or "12a4" is ignored.
     */
    ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            String paste = StringUtil.getClipData(LoginCaptchaActivity.this);
            if (StringUtil.isNotEmpty(paste) && paste.matches("\\d{4}")) {
                // mCode4 is cleared first so that afterTextChanged still sees an empty field while
                // mCode1 to mCode3 are being set, and does not submit. Setting mCode4 last
                // completes the code, so next() runs once, with the pasted digits.
                mCode4.setText("");
                mCode1.setText(String.valueOf(paste.charAt(0)));
                mCode2.setText(String.valueOf(paste.charAt(1)));
                mCode3.setText(String.valueOf(paste.charAt(2)));
                mCode4.setText(String.valueOf(paste.charAt(3)));
            }
        }
    };

    private void countDown() {
        // Disabled while counting, so tv_captcha clicks cannot request another code until
        // onFinish.
        mCaptcha.setEnabled(false);
        // The timer runs 60 seconds in total with 1-second ticks. Each tick shows
        // millisUntilFinished / 1000 using integer division, so 59400 ms left shows 59.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining seconds appear in the global color, followed by the "seconds until
                // you can request again" text in the fontcolor9 color.
                RxTextTool.getBuilder("").append(millisUntilFinished / 1000 + "").setForegroundColor(getResources().getColor(R.color.global))
                        .append("秒后重新获取").setForegroundColor(getResources().getColor(R.color.fontcolor9)).into(mCaptcha);
            }

            @Override
            public void onFinish() {
                // Re-enables the button and shows the request-again text in a fixed color.
                mCaptcha.setEnabled(true);
                mCaptcha.setText("重新获取");
                mCaptcha.setTextColor(Color.parseColor("#eea204"));
            }
        }.start();
    }

    @OnClick({R.id.iv_back, R.id.tv_captcha})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same confirmation as onBackPressed. The first button dismisses the dialog and
                // finishes the screen; the second only dismisses it, so the user keeps waiting.
                GlobalTwoDialog dialog = new GlobalTwoDialog(this, "提示", "验证码可能略有延迟\n请确认是否需要重新开始", "重新开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, "继续等待", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_captcha:
                // Only reachable once the countdown has finished, because mCaptcha is disabled
                // while it runs.
                getCodeByEncrypt();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Runs after each change in any of the four fields. With all four filled, the code is
     * submitted. Otherwise focus goes to the first empty field: for example, after typing into
     * mCode1 while mCode2 is empty, focus moves to mCode2.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Submission fires on every change while all four fields are filled, so re-entering one
        // digit of a full code sends it again.
        if (StringUtil.isNotEmpty(mCode1) && StringUtil.isNotEmpty(mCode2) && StringUtil.isNotEmpty(mCode3) && StringUtil.isNotEmpty(mCode4)) {
            next();
        } else {
            if (StringUtil.isEmpty(mCode1)) {
                mCode1.requestFocus();
            } else if (StringUtil.isEmpty(mCode2)) {
                mCode2.requestFocus();
            } else if (StringUtil.isEmpty(mCode3)) {
                mCode3.requestFocus();
            } else if (StringUtil.isEmpty(mCode4)) {
                mCode4.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted and super.onBackPressed is not called, so leaving this way always
        // goes through the dialog, and only its first button finishes the screen.
        GlobalTwoDialog dialog = new GlobalTwoDialog(this, "提示", "验证码可能略有延迟\n请确认是否需要重新开始", "重新开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, "继续等待", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Joins the four digits and sends them with the phone number to registerAndLogin. On success
     * it stores the login state and the user, closes this screen and posts a FinishEvent.
     */
    private void next() {
        AppApi appApi = Api.create(AppApi.class, this);
        // If the service cannot be created, nothing happens and no loading dialog is shown.
        if (appApi != null) {
            dialogInterface = DialogUIUtils.showLoading(this, "请稍后...",
                    true, true, false, false).show();
            // The fields are joined in order, so fields holding 1, 2, 3 and 4 give the code 1234.
            String captcha = StringUtil.getContent(mCode1) + StringUtil.getContent(mCode2) + StringUtil.getContent(mCode3) + StringUtil.getContent(mCode4);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the toast and dialog calls are made.
            appApi.registerAndLogin(phone, captcha, "0",
                    Channel.getName(), AppInfo.getVersionName(), PhoneUtil.getMacAddress())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<User>>() {
                        @Override
                        public void onNext(BaseResp2Data<User> data) {
                            // Dismissed before the status is examined, so every outcome handled in
                            // onNext closes the dialog.
                            DialogUIUtils.dismiss(dialogInterface);
                            // Success needs both the S000 status and a user payload. S012 gets a
                            // wrong-code message, and any other status shows the server's msg.
                            if (data.status.equals("S000") && data.data != null) {
                                ToastUtil.shortShow("登录成功");
                                GlobalConfig.setLogin(true);
                                GlobalConfig.setUser(data.data);
                                // Uses the phone from the returned user rather than the one this
                                // screen was started with.
                                userFingerCollect(data.data.getPhone());
                                LoginCaptchaActivity.this.finish();
                                // Posted after finish so that any FinishEvent subscriber on the
                                // default bus learns the login completed.
                                EventBus.getDefault().post(new FinishEvent());
                            } else if (data.status.equals("S012")) {
                                ToastUtil.shortShow("验证码输入有误，请核实后重新输入！");
                            } else {
                                ToastUtil.shortShow(data.msg);
                            }
                        }
                    });
        }
    }

    /**
     * Requests a new SMS code, sending a signature together with the same time value that went
     * into it.
     */
    private void getCodeByEncrypt() {
        AppApi appApi = Api.create(AppApi.class, this);
        if (appApi != null && StringUtil.isNotEmpty(phone)) {
            long time = System.currentTimeMillis();
            // The signature is the MD5 hex of phone, time, channel name and a fixed salt, joined
            // without separators, then lowercased. For example, phone 13812345678, time 1000 and
            // channel c hash the string 138123456781000c followed by the salt.
            String codeEncryString = EncryptUtils.encryptMD5ToString(phone + time + Channel.getName() + "YOUR_SIGN_SALT");
            appApi.sendBySign(phone, time, Channel.getName(), codeEncryString.toLowerCase())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data data) {
                            // Only a successful send restarts the cooldown. On failure the button
                            // stays enabled and the server's message is shown.
                            if (data.status.equals("S000")) {
                                countDown();
                            } else {
                                ToastUtil.shortShow(data.msg);
                            }
                        }
                    });
        }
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

    @Override
    protected void onDestroy() {
        // Cancels the current timer first so its callbacks stop updating mCaptcha once the screen
        // is destroyed.
        mTimer.cancel();
        super.onDestroy();
    }


    /**
     * 用户指纹采集
     */
    private void userFingerCollect(String mobie) {
        AppApi appApi = Api.create(AppApi.class, this);
        String androidId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (appApi != null) {
            // Sends the phone number with the IMEI, MAC address, IMSI, Android ID, build serial
            // and model, plus the fixed values 1 and 0 and the channel name.
            appApi.userFingerprint(1, 0, Channel.getName(), mobie, PhoneUtil.getIMEI(this),
                    PhoneUtil.getMacAddress(), PhoneUtil.getIMSI(this), androidId, Build.SERIAL, Build.MODEL)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data data) {
                            if (data.status.equals("S000")) {

                            }
                        }
                    });
        }
    }

    /**
     * Delete-key handler shared by mCode2 to mCode4. When one of the later fields is empty, it
     * clears another non-empty field so focus follows through afterTextChanged. For example, with
     * 1, 2, 3 and an empty mCode4, pressing delete clears mCode3, and focus moves there.
     */
    private class OnKeyDel implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one press acts once rather than again on key up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The branch is chosen by the first empty field in the order mCode4, mCode3,
                // mCode2. Within it, the first non-empty field in the listed order is cleared;
                // with all four filled, nothing is cleared here.
                if (StringUtil.isEmpty(mCode4)) {
                    if (StringUtil.isNotEmpty(mCode3)) {
                        mCode3.setText("");
                    } else if (StringUtil.isNotEmpty(mCode2)) {
                        mCode2.setText("");
                    } else if (StringUtil.isNotEmpty(mCode1)) {
                        mCode1.setText("");
                    }
                } else if (StringUtil.isEmpty(mCode3)) {
                    if (StringUtil.isNotEmpty(mCode4)) {
                        mCode4.setText("");
                    } else if (StringUtil.isNotEmpty(mCode2)) {
                        mCode2.setText("");
                    } else if (StringUtil.isNotEmpty(mCode1)) {
                        mCode1.setText("");
                    }
                } else if (StringUtil.isEmpty(mCode2)) {
                    if (StringUtil.isNotEmpty(mCode4)) {
                        mCode4.setText("");
                    } else if (StringUtil.isNotEmpty(mCode3)) {
                        mCode3.setText("");
                    } else if (StringUtil.isNotEmpty(mCode1)) {
                        mCode1.setText("");
                    }
                }
            }
            // Returning false lets the default delete handling still reach the focused field.
            return false;
        }
    }
}
