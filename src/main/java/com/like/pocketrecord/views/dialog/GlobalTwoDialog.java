/*
 * A dialog with a title, a message, a cancel button and a confirm button, all set from the
 * constructor. onCreate sets up the window at 70% of the screen width, binds the views, fills in
 * the texts and forwards each button tap to its listener with the matching DialogInterface button
 * constant. The dialog does not close itself; a listener has to dismiss it.
 */
package com.like.pocketrecord.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.pocketrecord.R;

public class GlobalTwoDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_content)
    TextView tvMessage;
    @BindView(R.id.dialog_btn_cancel)
    Button btnCancel;
    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;

    private Context mContext;

    private String title;
    private CharSequence message;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;
    private String negativeText;
    private DialogInterface.OnClickListener onClickListenernegative;

    public GlobalTwoDialog(Context context) {
        super(context);
    }

    /**
     * The positive text and listener come before the negative ones here, the reverse of
     * ConfirmInfoDialog's order.
     */
    public GlobalTwoDialog(Context context, String title, CharSequence message, String positiveText, DialogInterface.OnClickListener onClickListenerPositive, String negativeText, DialogInterface.OnClickListener onClickListenernegative) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;
        this.negativeText = negativeText;
        this.onClickListenernegative = onClickListenernegative;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_global_two);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, on a screen 1080 pixels wide the dialog becomes 756 pixels wide.
        lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.7);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the buttons can close the dialog, since outside taps are ignored.
        setCanceledOnTouchOutside(false);

        tvTitle.setText(title);
        tvMessage.setText(message);
        btnCancel.setText(negativeText);
        btnConfirm.setText(positiveText);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check: a missing listener throws when this button is tapped.
                onClickListenernegative.onClick(GlobalTwoDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerPositive.onClick(GlobalTwoDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });

    }
}
