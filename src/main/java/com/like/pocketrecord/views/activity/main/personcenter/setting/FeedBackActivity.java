/*
 * Screen for sending a text feedback message. onCreate wires the submit button to submit, which
 * checks the text, shows a loading dialog and posts the message with the user's phone through
 * AppApi on an IO thread. The reply is handled on the main thread. There the dialog is closed, and
 * the activity then either finishes, shows the server message, or logs the user out and opens
 * MainActivity.
 */
package com.like.pocketrecord.views.activity.main.personcenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.like.pocketrecord.R;
import com.like.pocketrecord.api.common.GlobalConfig;
import com.like.pocketrecord.api.http.AppApi;
import com.like.pocketrecord.api.request.FeedData;
import com.like.pocketrecord.api.services.Api;
import com.like.pocketrecord.api.services.BaseSubscriber;
import com.like.pocketrecord.api.services.EmptyRespData;
import com.like.pocketrecord.base.BaseActivity;
import com.like.pocketrecord.utils.ToastUtil;
import com.like.pocketrecord.views.activity.main.MainActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity{
  @BindView(R.id.btn_submit)
  Button buttonSubmit;
  @BindView(R.id.et_content)
  EditText editTextContent;

  @Override
  protected int getLayoutId() {
    return R.layout.ac_pc_feedback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // buttonSubmit is used right after this call, so the parent's onCreate must already have set
    // the layout and filled the bound fields.
    super.onCreate(savedInstanceState);
    titleBar.setTitle("意见反馈");
    buttonSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submit();

      }
    });
  }
  private void submit() {
    // validate
    String content = editTextContent.getText().toString().trim();
    // Whitespace-only input counts as empty because of the trim above; the text that is actually
    // sent is read again below without trimming.
    if (StringUtils.isEmpty(content)) {
      ToastUtils.showShort("内容不能为空");
      return;
    }

    dialogInterface = DialogUIUtils.showLoading(mActivity, "上传中...", true, true, false, false).show();
    FeedData data = new FeedData(editTextContent.getEditableText().toString(), GlobalConfig.getUser().getPhone());
    AppApi appApi = Api.create(AppApi.class, mActivity);
    // When Api.create returns null, no request is sent.
    if (null != appApi) {
      appApi.feedBack(data.decode())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseSubscriber<EmptyRespData>() {
                @Override
                public void onNext(EmptyRespData data) {
                  DialogUIUtils.dismiss(dialogInterface);
                  if (data.success) {
                    ToastUtil.shortShow(data.msg);
                    finish();
                  } else {
                    // A failure message containing "$" is handled as a logout signal. Only the
                    // text after the first "$" is shown, so "E$Please log in" shows "Please log
                    // in". The login flag is then cleared and MainActivity is started.
                    if (data.msg.contains("$")) {
                      ToastUtil.shortShow(data.msg.substring(data.msg.indexOf("$")  + 1));
                      GlobalConfig.setLogin(false);
                      startActivity(new Intent(mActivity, MainActivity.class));
                    } else {
                      ToastUtil.shortShow(data.msg);
                    }
                  }
                }

                @Override
                public void onError(Throwable e) {
                  // The dialog is closed on errors too, so it does not stay on screen after a
                  // failed request.
                  super.onError(e);
                  DialogUIUtils.dismiss(dialogInterface);
                }
              });
    }


  }
}
