/*
 * A dialog that asks the user to confirm an ID-card name and number, with a title and two buttons
 * whose labels and actions come from the constructor. onCreate sets up the window, binds the
 * views, fills in the stored texts and connects each button to its DialogInterface listener. The
 * listeners receive the dialog and the button constant; the dialog does not close itself, so a
 * listener has to call dismiss.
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

public class ConfirmInfoDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.tv_idcard_name)
    TextView tvName;
    @BindView(R.id.tv_idcard_no)
    TextView tvNo;
    @BindView(R.id.dialog_btn_cancel)
    Button btnCancel;
    @BindView(R.id.dialog_btn_confirm)
    Button btnOk;

    /**
     * Used in onCreate to read the screen width; only the full constructor sets it.
     */
    private Context mContext;

    private String title;
    private String idcardName;
    private String idcardNo;
    private String negativeText;
    private DialogInterface.OnClickListener onClickListenernegative;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;

    /**
     * This constructor leaves mContext, the texts and the listeners null, yet onCreate reads all
     * of them.
     */
    public ConfirmInfoDialog(Context context) {
        super(context);
    }

    public ConfirmInfoDialog(Context context, String title, String idcardName, String idcardNo, String negativeText, DialogInterface.OnClickListener onClickListenernegative, String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.idcardName = idcardName;
        this.idcardNo = idcardNo;
        this.negativeText = negativeText;
        this.onClickListenernegative = onClickListenernegative;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_info);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, truncated to an int; for example, 1080 pixels
        // gives 864.
        lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog does not close it, so the two buttons are the intended ways
        // out.
        setCanceledOnTouchOutside(false);

        tvTitle.setText(title);
        tvName.setText(idcardName);
        tvNo.setText(idcardNo);
        btnCancel.setText(negativeText);
        btnOk.setText(positiveText);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called with no null check, so both listeners must be supplied.
                onClickListenernegative.onClick(ConfirmInfoDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerPositive.onClick(ConfirmInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });

    }
}
