package com.like.pocketrecord.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text helpers. A text of blanks counts as empty; the content of a field is its trimmed text. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(TextView view) {
        return getContentLength(view) == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(TextView view) {
        return !isEmpty(view);
    }

    public static String getContent(TextView view) {
        return view.getText().toString().trim();
    }

    public static int getContentLength(TextView view) {
        return getContent(view).length();
    }

    /** 13812345678 as 138****5678; anything not 11 long as it is. */
    public static String getXXMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The clipboard's first item as text, or "" when it holds none. */
    public static String getClipData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** 1990 cents as "19.90". */
    public static String getFormatMoneyFromCent(int cent) {
        return String.format(Locale.US, "%.2f", cent / 100.0);
    }

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
