/*
 * Stand-in for Branch's deep-link SDK, whose real service needs Branch's servers and a key. It
 * reads the params from the link it is handed: each query parameter, and "~referring_link".
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static final Branch instance = new Branch();
    private JSONObject latestParams = new JSONObject();

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static Branch getInstance() {
        return instance;
    }

    public void initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null) {
                if (!data.isHierarchical()) {
                    callback.onInitFinished(params, new BranchError("Link can't be read: " + data));
                    return;
                }
                for (String key : data.getQueryParameterNames())
                    params.put(key, data.getQueryParameter(key));
                params.put("~referring_link", data.toString());
            }
        } catch (JSONException e) {
            callback.onInitFinished(params, new BranchError(e.toString()));
            return;
        }
        latestParams = params;
        callback.onInitFinished(params, null);
    }

    public JSONObject getLatestReferringParams() {
        return latestParams;
    }
}
