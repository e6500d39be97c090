/*
 * A dialog for a forced update with a title, a message, a single confirm button and a number
 * progress bar. onCreate inflates the layout, binds the views with ButterKnife, sizes the window
 * to 65% of the screen width with a transparent background, and makes touches outside the dialog
 * not close it. The button does not close the dialog; it passes the dialog to the listener.
 * tvMessage and forceUpdateProgress are public so the caller can update them during a download.
 */
package com.like.pocketrecord.update;

import android.app.Dialog;
import android.content.Context;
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
import com.like.pocketrecord.widgit.NumberProgressBar;

/**
 * 强制更新对话框
 */
public class ForceUpdateDialog extends Dialog {
    private Context mContext;
    private String title;
    private CharSequence message;
    private String positiveText;

    private UpdateClickListener onClickListenerPositive;

    @BindView(R.id.dialog_title)
    TextView tvTitle;//标题
    @BindView(R.id.dialog_content)
    public TextView tvMessage;//内容
    @BindView(R.id.dialog_btn_confirm)
    Button butOk;//按钮确定
    @BindView(R.id.forceUpdateProgress)
    public NumberProgressBar forceUpdateProgress;

    public ForceUpdateDialog(Context context) {
        super(context);
    }

    public ForceUpdateDialog(Context context, String title, CharSequence message, String positiveText, UpdateClickListener onClickListenerPositive) {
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
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容
        setContentView(R.layout.dialog_force_update);
        // Binding has to follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);//初始化view

        //获取Dialog的window窗口
        Window window = getWindow();
        //获取window的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.65);//设置宽度为屏幕的0.65
        //将属性设置到window中
        window.setAttributes(lp);
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置触摸屏幕不消失
        setCanceledOnTouchOutside(false);

        // Text is applied only after binding, when the view fields are set.
        tvTitle.setText(title);
        tvMessage.setText(message);
        butOk.setText(positiveText);

        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is handed over, so the listener decides whether to dismiss it
                // or show progress in it.
                onClickListenerPositive.onClick(ForceUpdateDialog.this);
            }
        });
    }

    /**
     * Callback for the confirm button; it receives the dialog it came from.
     */
    public interface UpdateClickListener {
        void onClick(ForceUpdateDialog forceUpdateDialog);
    }
}
