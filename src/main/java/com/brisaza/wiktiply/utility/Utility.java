/*
 * Static helpers: getters and setters over the private "wiktiply" preferences file, deep-link
 * param handling, a background read of the advertising id that stores its result, asset JSON
 * loading and a connectivity check. The link saved by getReferringLinkFromDeeplink is what
 * getReferringLink later returns. getGPSADID's result reaches getAdvertisingID only after its task
 * finishes on the main thread.
 */
package com.brisaza.wiktiply.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

public class Utility {

    private static final String tag = "Utility";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("wiktiply", Context.MODE_PRIVATE);
    }

    public static String getAdvertisingID(Context context) {
        // Returns an empty string until an id has been stored.
        return getPreferences(context).getString("advertising_id", "");
    }

    public static void setAdvertisingID(Context context, String id) {
        getPreferences(context).edit().putString("advertising_id", id).apply();
    }

    public static boolean isDeeplinkUser(Context context) {
        return getPreferences(context).getBoolean("deeplink_user", false);
    }

    public static void setDeeplinkUser(Context context, boolean deeplinkUser) {
        getPreferences(context).edit().putBoolean("deeplink_user", deeplinkUser).apply();
    }

    /**
     * @apiNote To get the link kept by getReferringLinkFromDeeplink
     */
    public static String getReferringLink(Context context) {
        return getPreferences(context).getString("referring_link", "");
    }

    /**
     * @apiNote To keep the deep link's referring link for ActivityHTML
     */
    public static String getReferringLinkFromDeeplink(JSONObject params, Context context) throws JSONException {
        // getString throws JSONException when "~referring_link" is absent, so in that case nothing
        // is stored.
        String link = params.getString("~referring_link");
        getPreferences(context).edit().putString("referring_link", link).apply();
        return link;
    }

    /**
     * @apiNote To log each deep link param
     */
    public static void setLogs(JSONObject params) {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt gives the raw value, so numbers and nested objects print through their toString.
            Logcat.e(tag, key + ": " + params.opt(key));
        }
    }

    /**
     * @return The advertising id, or null when it can't be read
     * @apiNote Blocks, so call it off the main thread
     */
    public static String getPlayAdId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Logcat.e(tag, "getPlayAdId Exception: " + e.toString());
            return null;
        }
    }

    /**
     * @apiNote To read the advertising id off the main thread and store it
     */
    public static void getGPSADID(Context context) {

        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
        // blocking lookup never runs on the caller's thread.
        new AsyncTask<Context, Void, String>() {

            protected String doInBackground(Context... params) {
                return getPlayAdId(params[0]);
            }

            protected void onPostExecute(String playAdId) {
                Logcat.e("gpsadid", "id->" + playAdId);
                // A null id is stored too; SharedPreferences treats putString with null as a
                // removal, so getAdvertisingID then returns an empty string.
                setAdvertisingID(context, playAdId);
            }
        }.execute(context);
    }

    public static JSONObject loadJSONFromAsset(Context context, String fileName) throws IOException, JSONException {
        try (InputStream stream = context.getAssets().open(fileName)) {
            // Delimiting on the start of input makes the whole stream one token; an empty asset
            // makes next() throw NoSuchElementException.
            return new JSONObject(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
