/*
 * Static, stateless helpers for the settings screen. Some turn an action into a started Intent: a
 * share chooser, the store page, a mail or the privacy page. Others read stored state through a
 * SharedPreferencesHelper, namely the background colour under "index" and the remove-ads mark. The
 * last picks a Chinese variant from the Context's locale.
 */
package com.galrivia.translatecnen.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ScrollView;

import com.galrivia.translateenvi.R;

public class ToolsHelper {

    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system ask every time, with title as its heading, instead of using
        // a default app.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * The store app's page, or the Play web page when no store app takes it.
     */
    public static void goToAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets this start from a non-Activity Context, such as the application one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same Intent is reused, with its flag, and only its data is swapped, so a browser
            // can take the web page.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static void setEmailToUs(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        activity.startActivity(intent);
    }

    public static void goToPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacy_url))));
    }

    public static void setBackGround(ScrollView view, SharedPreferencesHelper helper, Activity activity) {
        // Falls back to white when nothing is stored under "index".
        view.setBackgroundColor(helper.getInt("index", Color.WHITE));
    }

    /**
     * MyApplication records the remove-ads purchase.
     */
    public static boolean canOpenAD(SharedPreferencesHelper helper) {
        // Any stored value other than exactly "paid", including a missing key, allows ads.
        return !helper.getString("en_vi_removeid", "").equals("paid");
    }

    public static String getChineseType(Context context) {
        // Only the country decides. TW and HK give "zh-TW", while every other country, for example
        // US or MO, gives "zh-CN".
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("TW") || country.equals("HK")) {
            return "zh-TW";
        }
        return "zh-CN";
    }
}
