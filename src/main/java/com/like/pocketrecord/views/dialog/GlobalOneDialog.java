/*
 * A dialog with an optional title, a message and one confirm button. onCreate sizes the window to
 * part of the screen width, hides the title when it is empty and connects the button to the
 * caller's listener. After the listener runs the button is disabled, so it can act only once.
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
import com.like.pocketrecord.utils.StringUtil;

public class GlobalOneDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_content)
    TextView tvMessage;
    @BindView(R.id.dialog_btn_confirm)
    Button butOk;

    private Context mContext;

    private String title;
    private CharSequence message;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;

    public GlobalOneDialog(Context context) {
        super(context);
    }

    public GlobalOneDialog(Context context, String title, CharSequence message, String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_global_one);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 65% of the screen width; for example, 1080 pixels gives 702.
        lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.65);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        // When StringUtil reports the title as empty, the view is removed from the layout instead
        // of being left blank, so the message moves up.
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        butOk.setText(positiveText);

        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerPositive.onClick(GlobalOneDialog.this, DialogInterface.BUTTON_POSITIVE);
                // The listener runs before the button is disabled; if it dismisses the dialog,
                // this line still runs on the detached button.
                butOk.setEnabled(false);
            }
        });

    }
}
