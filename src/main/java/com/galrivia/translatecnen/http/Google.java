/*
 * Translates text between Chinese and Vietnamese through a GET request to a translate endpoint and
 * hands the result to a Handler. translate asks getTranslateUrl for the URL, reads the body with
 * streamToString, joins the translated segments from the nested JSON array, and posts TRANSLATE or
 * TRANSLATE_TARGET with the text under "result". Any exception instead posts FAIL. The call blocks
 * on network I/O, so on Android it has to run off the main thread.
 */
package com.galrivia.translatecnen.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrivia.translatecnen.MyApplication;
import com.galrivia.translatecnen.tools.ToolsHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

public class Google {
    private final static String TAG = "Google";
    /**
     * These three values are the Message.what codes a receiving Handler checks to tell a success
     * from a failure.
     */
    public static final int TRANSLATE = 100;
    public static final int TRANSLATE_TARGET = 101;
    public static final int FAIL = 102;
    public static final String USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36";
    public static final String mVietnamese = "vi";
    /**
     * Resolved once, when the class is first loaded, from the application context, so
     * MyApplication must have a context before any use of this class.
     */
    public static final String mChinese = ToolsHelper.getChineseType(MyApplication.getContext());


    public static void translate(String text, Handler handler, int type, boolean isNoTarget) {
        try {
            // Encoding is required because the text is appended as the last query parameter q.
            text = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(getTranslateUrl(type, text, isNoTarget));
            Log.e("gucdxj", "url=" + url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000); //链接超时时间
            urlConnection.setReadTimeout(5000); //读取超时时间
            urlConnection.setUseCaches(false); //是否使用缓存
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            String result = "";
            // Any status other than 200 leaves result empty, so the JSON parse below throws and
            // the catch posts FAIL.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                result = streamToString(in);
            }
            urlConnection.disconnect();
            JSONArray rootarr = new JSONArray(result);
            // Element 0 of the response root holds one array per segment, and the translated piece
            // is element 0 of each. For example, two segments "A" and "B" are joined into "AB".
            JSONArray firstarr = rootarr.getJSONArray(0);
            String str = "";
            for (int i = 0; i < firstarr.length(); i++)
                str += firstarr.getJSONArray(i).getString(0);
            Log.e("gucdxj", "result=" + str);
            Message msg = Message.obtain();
            // isNoTarget decides which success code is sent, so the receiver can tell the two
            // directions apart.
            if (isNoTarget) {
                msg.what = TRANSLATE;
            } else {
                msg.what = TRANSLATE_TARGET;
            }
            Bundle b = new Bundle();
            b.putString("result", str);
            msg.setData(b);
            handler.sendMessage(msg);
        } catch (Exception e) {
            Log.e("gucdxj", "exception" + e.toString());
            e.printStackTrace();
            if (urlConnection != null) urlConnection.disconnect();
            handler.obtainMessage(FAIL).sendToTarget();
        }
    }


    /**
     * Picks the direction. With type 1, notTarget gives Chinese to Vietnamese and false gives
     * Vietnamese to Chinese. Any other type reverses both.
     */
    public static String getTranslateUrl(int type, String text, boolean notTarget) {
        // The host can be pointed elsewhere, such as at a local stand-in, with -Dtranslate.host.
        String host = System.getProperty("translate.host", "https://translate.google.com");
        if (type == 1) {
            if (notTarget) {
                return host + "/translate_a/single?client=gtx&sl=" + mChinese + "&tl=" + mVietnamese + "&dt=t&q=" + text;
            } else {
                return host + "/translate_a/single?client=gtx&sl=" + mVietnamese + "&tl=" + mChinese + "&dt=t&q=" + text;
            }
        } else {
            if (notTarget) {
                return host + "/translate_a/single?client=gtx&sl=" + mVietnamese + "&tl=" + mChinese + "&dt=t&q=" + text;
            } else {
                return host + "/translate_a/single?client=gtx&sl=" + mChinese + "&tl=" + mVietnamese + "&dt=t&q=" + text;
            }
        }


    }


    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. It returns null if reading fails.
     */
    public static String streamToString(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int len; (len = in.read(b)) != -1; ) {
                out.write(b, 0, len);
            }
            out.close();
            in.close();
            return new String(out.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }


}
