/*
 * Full-width tip dialog pinned to the top of the screen, with a transparent window background and
 * the dialog_rotate_tip layout. Tapping outside closes it. Both constructors store the context,
 * which onCreate needs to read the screen width.
 */
package com.like.pocketrecord.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.like.pocketrecord.R;

//横屏提示
public class RotateTipDialog extends Dialog {

    private Context mContext;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;


    public RotateTipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RotateTipDialog(Context context , String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rotate_tip);

        ButterKnife.bind(this);

        // 设置宽度为屏宽, 靠近屏幕顶部。
        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The width equals the display width in pixels, for example 720 on a 720-pixel-wide
        // screen; gravity TOP then anchors the dialog at the top edge.
        wlp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the other dialogs here, a touch outside cancels this one.
        setCanceledOnTouchOutside(true);

    }

}
