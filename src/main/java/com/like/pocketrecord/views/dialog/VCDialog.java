/*
 * Code entry dialog that shows a code image and four input boxes at 65% of screen width. The
 * dialog itself watches text changes on all four boxes. After each edit, if every box has content,
 * it dismisses and passes the joined code to the callback; otherwise it moves focus to the first
 * empty box. Neither the back key nor an outside touch closes it, which leaves the cancel image as
 * the only way out.
 */
package com.like.pocketrecord.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.pocketrecord.R;
import com.like.pocketrecord.utils.StringUtil;

//验证码
public class VCDialog extends Dialog implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code1)
    EditText mCode1;
    @BindView(R.id.et_code2)
    EditText mCode2;
    @BindView(R.id.et_code3)
    EditText mCode3;
    @BindView(R.id.et_code4)
    EditText mCode4;
    @BindView(R.id.dialog_btn_cancel)
    ImageView btnCancel;
    private Context mContext;
    /**
     * The bitmap is shown as given; the dialog does not load it.
     */
    private Bitmap codeImage;
    private EditText[] mArray;
    private boolean isFinish;
    /**
     * Invoked from afterTextChanged once all boxes are filled; setCallback can supply it after the
     * short constructor.
     */
    private OnFinishCallback callback;

    public void setCallback(OnFinishCallback callback) {
        this.callback = callback;
    }

    public VCDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public VCDialog(Context context, Bitmap codeImage, OnFinishCallback callback) {
        super(context);
        this.mContext = context;
        this.codeImage = codeImage;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vc);

        ButterKnife.bind(this);

        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // For example, 1000 × 0.65 = 650 pixels; fractional results are truncated by the cast.
        wlp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.65); //设置对话框宽为屏宽的65%
        window.setAttributes(wlp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Together with the line above, this blocks both outside taps and the back key.
        setCancelable(false);

        mArray = new EditText[]{mCode1, mCode2, mCode3, mCode4};

        ivCode.setImageBitmap(codeImage);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // One watcher serves all four boxes, so afterTextChanged rechecks every box rather than
        // only the one edited.
        mCode1.addTextChangedListener(this);
        mCode2.addTextChangedListener(this);
        mCode3.addTextChangedListener(this);
        mCode4.addTextChangedListener(this);
        mCode1.setOnFocusChangeListener(this);
        mCode2.setOnFocusChangeListener(this);
        mCode3.setOnFocusChangeListener(this);
        mCode4.setOnFocusChangeListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, boxes holding "a", "", "c", "" fail this test and focus goes to box 2; once
        // they hold "1", "2", "3", "4", the code "1234" is sent.
        if (StringUtil.isNotEmpty(mCode1) && StringUtil.isNotEmpty(mCode2) &&
                StringUtil.isNotEmpty(mCode3) && StringUtil.isNotEmpty(mCode4)) {
            isFinish = true;
            // Dismissal is requested before the callback runs, so the callback sees the dialog
            // already closing.
            dismiss();

            String code = StringUtil.getContent(mCode1) + StringUtil.getContent(mCode2) + StringUtil.getContent(mCode3) + StringUtil.getContent(mCode4);
            callback.onFinish(code);
        } else if (StringUtil.isEmpty(mCode1)) {
            mCode1.requestFocus();
        } else if (StringUtil.isEmpty(mCode2)) {
            mCode2.requestFocus();
        } else if (StringUtil.isEmpty(mCode3)) {
            mCode3.requestFocus();
        } else if (StringUtil.isEmpty(mCode4)) {
            mCode4.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Receives the contents of the four boxes concatenated in box order.
     */
    public interface OnFinishCallback {
        void onFinish(String content);
    }
}
