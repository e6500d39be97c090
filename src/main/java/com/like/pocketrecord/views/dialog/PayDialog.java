/*
 * Bottom-anchored, full-width order confirmation dialog that shows an item name, a struck-through
 * original price, a discounted price and a pay type. These are passed as strings to the
 * seven-argument constructor and written to the views in onCreate. Tapping confirm forwards
 * BUTTON_POSITIVE to the caller's listener and then disables the button, so a second tap cannot
 * fire it again. The close icon only dismisses the dialog, and touches outside are ignored.
 */
package com.like.pocketrecord.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.pocketrecord.R;

//支付信息
public class PayDialog extends Dialog {

    @BindView(R.id.order_name)
    TextView mName;
    @BindView(R.id.order_original_price)
    TextView mPriceOri;
    @BindView(R.id.order_discount_price)
    TextView mPriceDis;
    @BindView(R.id.order_pay_type)
    TextView mPayType;
    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_cancel)
    ImageView mCancel;
    /**
     * The context supplies the screen width in onCreate; the full constructor stores it together
     * with the texts and the listener.
     */
    private Context mContext;
    private String name, oriPrice, disPrice, payType;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;


    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, String name, String oriPrice, String disPrice,
                     String payType, String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.name = name;
        this.oriPrice = oriPrice;
        this.disPrice = disPrice;
        this.payType =payType;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay);

        // Binding runs after setContentView so the ids resolve against the inflated dialog_pay
        // layout.
        ButterKnife.bind(this);

        // 设置宽度为屏宽, 靠近屏幕底部。
        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Takes the display width in pixels, so a 1080-pixel-wide screen gives a 1080-pixel-wide
        // dialog.
        wlp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.AppStyle_Animation_Vertical; // 添加动画
        window.setAttributes(wlp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        mName.setText(name);
        mPriceOri.setText(oriPrice);
        // OR-ing keeps the paint's existing flags and adds only the strike-through.
        mPriceOri.getPaint().setFlags(mPriceOri.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
        mPriceDis.setText(disPrice);
        mPayType.setText(payType);

        btnConfirm.setText(positiveText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the button is disabled; the dialog is not dismissed
                // here, so closing it is left to the listener.
                onClickListenerPositive.onClick(PayDialog.this, DialogInterface.BUTTON_POSITIVE);
                btnConfirm.setEnabled(false);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
