/*
 * Helpers around the app's api. getJSONString posts a request's Base64 text and hands back the raw
 * answer, and getVideo turns one video object of that answer into an ItemMostView. Format shortens
 * counts for display.
 */
package com.valnevia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valnevia.item.ItemMostView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts the Base64 request as the form field "data" and returns the answer's body, or null when
     * the request fails.
     */
    public static String getJSONString(String url, String base64) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Writing to the output stream turns this HttpURLConnection request into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // URL-encoding keeps Base64's +, / and = intact, since a form decoder would read a
                // raw + as a space.
                out.write(("data=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the answer; any status but 200, even another 2xx such as
            // 204, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // readLine drops each line break, so every line, the last one too, gets a \n
                    // appended.
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A view count for display: 950 stays "950", 1520 is "1.5K", 2300000 is "2.3M".
     */
    public static String Format(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        // exp is how many times 1000 fits into the number: for 1520, log 1520 / log 1000 ≈ 1.06,
        // so exp is 1 and 1.52 prints as "1.5K"; for 2300000, exp is 2 and the suffix is M.
        int exp = (int) (Math.log(number) / Math.log(1000));
        // Locale.US keeps the decimal point a dot, whatever the device language.
        return String.format(Locale.US, "%.1f%c", number / Math.pow(1000, exp), "KMB".charAt(exp - 1));
    }

    /**
     * A video of the api's answer, with the keys that HomeFragment reads.
     */
    public static ItemMostView getVideo(JSONObject obj) throws JSONException {
        // getString throws JSONException when a key is absent, so one missing field fails the
        // whole video; numbers in the JSON come back as text.
        ItemMostView item = new ItemMostView();
        item.setId(obj.getString(Constant.LATEST_ID));
        item.setCategoryId(obj.getString(Constant.LATEST_CATID));
        item.setCategoryName(obj.getString(Constant.LATEST_CAT_NAME));
        item.setVideoUrl(obj.getString(Constant.LATEST_VIDEO_URL));
        item.setVideoId(obj.getString(Constant.LATEST_VIDEO_ID));
        item.setVideoName(obj.getString(Constant.LATEST_VIDEO_NAME));
        item.setDuration(obj.getString(Constant.LATEST_VIDEO_DURATION));
        item.setDescription(obj.getString(Constant.LATEST_VIDEO_DESCRIPTION));
        item.setImageUrl(obj.getString(Constant.LATEST_IMAGE_URL));
        item.setType(obj.getString(Constant.LATEST_TYPE));
        item.setViewC(obj.getString(Constant.LATEST_VIEW));
        return item;
    }
}
