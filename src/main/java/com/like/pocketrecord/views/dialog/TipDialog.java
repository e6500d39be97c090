/*
 * Centered message dialog at 80% of screen width, with a title, a message and one confirm button;
 * the title row is hidden when the title is empty. Its contents come from the five-argument
 * constructor and are applied in onCreate after the views are bound. Tapping confirm forwards
 * BUTTON_POSITIVE to the caller's listener and then disables the button, so it responds once per
 * showing. Touches outside do not close it.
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

//提示信息
public class TipDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_content)
    TextView tvMessage;
    @BindView(R.id.dialog_btn_confirm)
    Button butOk;
    private Context mContext;
    private String title;
    /**
     * A CharSequence, so styled text such as spans can be shown as given.
     */
    private CharSequence message;
    private String positiveText;
    private DialogInterface.OnClickListener onClickListenerPositive;


    public TipDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * onClickListenerPositive must be non-null before the button is tapped.
     */
    public TipDialog(Context context , String title , CharSequence message,
                     String positiveText ,DialogInterface.OnClickListener onClickListenerPositive) {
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
        setContentView(R.layout.dialog_tip);

        ButterKnife.bind(this);

        final Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The cast truncates: 1080 × 0.8 = 864.0 gives 864 pixels, and 1081 × 0.8 = 864.8 also
        // gives 864.
        wlp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8); //设置对话框宽为屏宽的十分之八
        window.setAttributes(wlp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        // GONE rather than INVISIBLE, so the hidden title takes no space and the message moves up.
        if (StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        butOk.setText(positiveText);
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the callback; the listener decides whether to
                // dismiss it.
                onClickListenerPositive.onClick(TipDialog.this, DialogInterface.BUTTON_POSITIVE);
                butOk.setEnabled(false);
            }
        });
    }
}
