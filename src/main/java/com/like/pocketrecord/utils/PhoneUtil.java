package com.like.pocketrecord.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device ids, dialling, and the apps the support and payment screens hand over to. */
public class PhoneUtil {

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", "" when the system doesn't give it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no network interfaces to read
        }
        return "";
    }

    /** The device id, "" without the phone permission or a phone. */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            String id = telephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The SIM's subscriber id, "" without the phone permission or a SIM. */
    public static String getIMSI(Context context) {
        try {
            String id = telephony(context).getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Opens the dialler with the number filled in. */
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /** Opens a QQ chat with the number. */
    public static void goQQChat(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
