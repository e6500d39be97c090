// Stand-in for the DialogUI library (not served): a loading dialog with a spinner and a message.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DialogUIUtils {

    private DialogUIUtils() {
    }

    /** The stand-in needs no set-up. */
    public static void init(Context context) {
    }

    /**
     * Builds (does not show) a loading dialog: a spinner above msg in a dark box (every caller asks for vertical and
     * no white background); back key closes it when cancelable, a touch outside when outsideTouchable.
     */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical, boolean cancelable,
                                        boolean outsideTouchable, boolean isWhiteBg) {
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * dp);
        bg.setColor(0xCC000000);
        box.setBackground(bg);
        box.setMinimumWidth((int) (120 * dp));

        ProgressBar spinner = new ProgressBar(context);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (36 * dp), (int) (36 * dp)));

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * dp);
        box.addView(text, lp);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /** Dismisses each dialog given that is not null. */
    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogInterface dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
