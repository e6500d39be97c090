/*
 * Collects a name and identity-card number, checks them, asks the user to confirm, then asks the
 * server for the report state of that identity and opens whichever page the reply points to.
 * onCreate prefills the phone from the stored user, and the name and card number from the
 * InputInfo saved by an earlier confirm step. next() validates the input and shows the confirm
 * dialog, whose accept button stores the input and calls getStatus(). That call can lead to
 * goPay() and then generateOrder(), each a network round trip run on the io scheduler with its
 * result handled on the main thread. statistics() sends a numbered access report at each stage: 1
 * on opening, and 2 to 4 on the status branches.
 */
package com.like.pocketrecord.views.activity.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.base.WebCheckPayActivity;
import com.like.pocketrecord.base.WebCheckReportActivity;
import com.like.pocketrecord.base.WebViewActivity;
import com.like.pocketrecord.model.CheckInfo;
import com.like.pocketrecord.model.InputInfo;
import com.like.pocketrecord.model.PayInfo;
import com.like.pocketrecord.model.User;
import com.like.pocketrecord.utils.MobclickAgentUtil;
import com.like.pocketrecord.utils.PhoneUtil;
import com.like.pocketrecord.utils.StringUtil;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.dialog.ConfirmInfoDialog;
import com.like.pocketrecord.views.dialog.PayDialog;
import com.like.pocketrecord.views.dialog.TipDialog;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckInputActivity extends AppCompatActivity {
    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_sfz)
    EditText mSFZ;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.iv_select)
    ImageView mSelect;
    /**
     * Agreement checkbox state. It starts false, so the user must tap iv_select or tv_agree at
     * least once before next() can get past its third check.
     */
    private boolean isSelect = false;

    /**
     * Plain explicit intent with no extras; the screen takes its starting data from GlobalConfig
     * instead.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CheckInputActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_input);
        ButterKnife.bind(this);
        // Syncs the image's selected state with the false starting flag so the box first appears
        // unchecked.
        mSelect.setSelected(isSelect);
        User user = GlobalConfig.getUser();
        if (user != null) {
            // When the stored user has a phone, it is shown through StringUtil.getXXMobile and the
            // field is locked; next() never reads mPhone, so this field is display only.
            if (StringUtil.isNotEmpty(user.getPhone())) {
                mPhone.setText(StringUtil.getXXMobile(user.getPhone()));
                mPhone.setEnabled(false);
            }
            // The opening report uses position 1 and is sent only when a user is stored, because
            // the id comes from that user.
            statistics(1,user.getId());
        }
        // Values saved by the confirm dialog in next() come back here, so reopening the screen
        // refills the last confirmed name and card number.
        InputInfo inputInfo = GlobalConfig.getInputInfo();
        if (inputInfo != null) {
            if (StringUtil.isNotEmpty(inputInfo.getName())) {
                mName.setText(inputInfo.getName());
                // Puts the cursor after the restored name so typing continues at its end.
                mName.setSelection(mName.getText().length());
            }
            if (StringUtil.isNotEmpty(inputInfo.getCertNo())) {
                mSFZ.setText(inputInfo.getCertNo());
            }
        }
    }

    /**
     * Every id listed here must also be wired in CheckInputActivity_ViewBinding. Both iv_select
     * and tv_agree fall through to the same toggle, so tapping the label works like tapping the
     * box.
     */
    @OnClick({R.id.iv_back, R.id.btn_next, R.id.iv_select, R.id.tv_agree, R.id.tv_agreement_name, R.id.tv_call,R.id.tv_check_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_record:
                startActivity(CheckRecordActivity.createIntent(this));
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.tv_call:
                PhoneUtil.dial(this, "0000-0000-0000");
                break;
            case R.id.iv_select:
            case R.id.tv_agree:
                isSelect = !isSelect;
                mSelect.setSelected(isSelect);
                break;
            case R.id.tv_agreement_name:
                // Passes the page address under the WEBVIEW_URL key, the same key this screen uses
                // for every web page it opens.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://files.example/agreement/dataquery.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: an empty name, then a card
     * number matching neither the 15- nor the 18-character pattern of RegexUtils, then the
     * agreement flag. For example, a filled name with a 16-character number stops at the second
     * check and never reaches the agreement test.
     */
    private void next() {
        if (StringUtil.isEmpty(mName)) {
            ToastUtil.shortShow("请输入姓名");
            return;
        }
        if (!RegexUtils.isIDCard15(StringUtil.getContent(mSFZ)) && !RegexUtils.isIDCard18(StringUtil.getContent(mSFZ))) {
            ToastUtil.shortShow("请输入正确的身份证号");
            return;
        }

        if (!isSelect) {
            ToastUtil.shortShow("请同意协议");
            return;
        }

        // Shows the values exactly as typed for review; nothing is stored or sent until the second
        // button is pressed.
        new ConfirmInfoDialog(this, "请确认身份信息", StringUtil.getContent(mName), StringUtil.getContent(mSFZ), "返回修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Back-to-edit button: it closes the dialog and returns focus to the name field
                // with the cursor at the end.
                dialog.dismiss();
                mName.requestFocus();
                mName.setSelection(mName.getText().length());
            }
        }, "检查无误", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saves the confirmed values before the query, so onCreate can prefill them next
                // time even if the request does not succeed.
                InputInfo inputInfo = new InputInfo();
                inputInfo.setName(StringUtil.getContent(mName));
                inputInfo.setCertNo(StringUtil.getContent(mSFZ));
                GlobalConfig.setInputInfo(inputInfo);
                getStatus();
            }
        }).show();
    }

    /**
     * Loading dialog from getStatus, kept as a field so the subscriber can close it when the reply
     * arrives.
     */
    private Dialog dialogInterface;

    /**
     * Needs both an API instance and a stored user; if either is null, nothing is shown or sent.
     * The request carries the user id together with the name and card number, read again from the
     * fields at the moment of the call.
     */
    private void getStatus() {
        AppApi api = Api.create(AppApi.class, this);
        final User user = GlobalConfig.getUser();
        if (api != null && user != null) {
            dialogInterface = DialogUIUtils.showLoading(this, "请稍候...", true, true, false, false).show();
            api.getPayReportStatus(user.getId(), StringUtil.getContent(mName), StringUtil.getContent(mSFZ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<CheckInfo>>() {
                        @Override
                        public void onNext(BaseResp2Data<CheckInfo> result) {
                            DialogUIUtils.dismiss(dialogInterface);
                            // Only a reply whose status is S000 and which has data is acted on;
                            // any other reply just closes the loading dialog.
                            if (result.status.equals("S000")) {
                                if (result.data != null) {
                                    ToastUtil.shortShow("payReportStatus：" + result.data.getPayReportStatus());
                                    // Status 0 sends report position 2 and opens the payment
                                    // dialog with the returned CheckInfo.
                                    if (result.data.getPayReportStatus().equals("0")) {
                                        statistics(2,user.getId());
                                        goPay(user.getId(), result.data);
                                    } else if (result.data.getPayReportStatus().equals("1")) {
                                        if (RegexUtils.isURL(result.data.getMnoCreditUrl())) {
                                            statistics(3,user.getId());
                                            Intent intent = new Intent(CheckInputActivity.this, WebCheckPayActivity.class);
                                            intent.putExtra("WEBVIEW_URL", result.data.getMnoCreditUrl());
                                            startActivity(intent);
                                        }
                                    } else if (result.data.getPayReportStatus().equals("2")) {
                                        if (RegexUtils.isURL(result.data.getWaitUrl())) {
                                            Intent intent = new Intent(CheckInputActivity.this, WebCheckPayActivity.class);
                                            intent.putExtra("WEBVIEW_URL", result.data.getWaitUrl());
                                            startActivity(intent);
                                        }
                                    } else if (result.data.getPayReportStatus().equals("3")) {
                                        if (RegexUtils.isURL(result.data.getDealedUrl())) {
                                            statistics(4,user.getId());
                                            Intent intent = new Intent(CheckInputActivity.this, WebCheckReportActivity.class);
                                            intent.putExtra("WEBVIEW_URL", result.data.getDealedUrl());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fees arrive in cents and are formatted by StringUtil.getFormatMoneyFromCent with the 元
     * suffix, and both the original and the total fee are shown. The pay button goes on only when
     * PhoneUtil.checkAliPayInstalled reports the payment app as present. Otherwise it closes this
     * dialog and shows a tip asking the user to install the app and retry.
     */
    private void goPay(final int id, final CheckInfo info) {
        new PayDialog(this, info.getBody(), StringUtil.getFormatMoneyFromCent(info.getOriginalFee()) + "元", StringUtil.getFormatMoneyFromCent(info.getTotalFee()) + "元", "支付宝支付", "立即支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PhoneUtil.checkAliPayInstalled(CheckInputActivity.this)) {
                    dialog.dismiss();
                    // Prefers the name and card number the server returned in CheckInfo and falls
                    // back to the input field when either is empty. So an empty server name with a
                    // filled field still sends the typed name.
                    generateOrder(id, StringUtil.isNotEmpty(info.getName()) ? info.getName() : StringUtil.getContent(mName), StringUtil.isNotEmpty(info.getCertNo()) ? info.getCertNo() : StringUtil.getContent(mSFZ));
                } else {
                    dialog.dismiss();
                    new TipDialog(CheckInputActivity.this, "您尚未安装支付宝", "请安装后重试", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * Asks the server for payment parameters and, on an S000 reply with data, builds the payment
     * page address from them; any other reply has no visible effect.
     */
    private void generateOrder(int id, String name, String certNo) {
        AppApi api = Api.create(AppApi.class, this);
        if (api != null) {
            api.getPayParameter(id, name, certNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResp2Data<PayInfo>>() {
                        @Override
                        public void onNext(BaseResp2Data<PayInfo> result) {
                            if (result.status.equals("S000")) {
                                if (result.data != null) {
                                    PayInfo info = result.data;
                                    // Each query value goes through Uri.encode so characters such
                                    // as & or = cannot break the query string. The prepay id is
                                    // Base64-encoded first, so a prepay id of ab becomes YWI= and
                                    // then YWI%3D in the address.
                                    String url = "http://shop.example/market/alipay/getPayUrl?orderId=" + Uri.encode(info.getOrderId()) + "&prepayId=" + Uri.encode(EncodeUtils.base64Encode2String(info.getPrepayId().getBytes())) + "&errMsg=" + Uri.encode(info.getErrMsg()) + "&payStatus=" + Uri.encode(info.getPayStatus());
                                    Intent intent = new Intent(CheckInputActivity.this, WebCheckPayActivity.class);
                                    intent.putExtra("WEBVIEW_URL", url);
                                    // The order id also travels in its own extra, unencoded,
                                    // alongside the address.
                                    intent.putExtra("orderId", result.data.getOrderId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fire-and-forget access report. The position marks the stage (1 to 4 from this screen), and
     * the third argument is always 0 here. A status other than S000 is only logged, with the
     * position in the tag, e.g. testStatistics3; the screen never waits for or reacts to the
     * reply.
     */
    private void statistics(final int position, int id) {
        AppApi api = Api.create(AppApi.class, this);
        if (api != null) {
            api.reportAccess(id, position, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResp2Data>() {
                        @Override
                        public void onNext(EmptyResp2Data result) {
                            if (!result.status.equals("S000")) {
                                Logger.e("testStatistics" + position, result.msg);
                            }
                        }
                    });
        }

    }
    /**
     * Pairs MobclickAgentUtil's resume call with the activity lifecycle; it must stay matched with
     * the pause call in onPause.
     */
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
