/*
 * Launch screen that waits for the Branch session to resolve, then opens the next activity and
 * closes itself. onCreate exits at once when the activity is only being brought to the front;
 * otherwise it shows the layout, hides the action bar, logs the app signature hash and sets the
 * version label. onStart starts the Branch session with the intent's data, and a link whose
 * OpenPage is "BScreenActivity" marks the user as a deep-link user. navigateToApp may refresh the
 * stored advertising id in the background, and sendToTheHome then opens ActivityHTML for deep-link
 * users or MainActivity for everyone else.
 */
package com.brisaza.wiktiply;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.brisaza.wiktiply.utility.AppSignatureHelper;
import com.brisaza.wiktiply.utility.Logcat;
import com.brisaza.wiktiply.utility.Utility;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashSceenActivity extends AppCompatActivity {

    public static final String tag = "SplashScreenActivity";
    private TextView mTextViewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
        // instance finishes instead of showing the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        else {
            try {
                setContentView(R.layout.activity_splashscreen);
            } catch (Exception e) {
                Logcat.e(tag, "home error " + e.toString());
            }
            try {
                // Each setup step has its own try block, so a failure in one still lets the next
                // steps run.
                android.support.v7.app.ActionBar actionBar = getSupportActionBar();
                actionBar.hide();
            } catch (Exception e) {
            }
            try {
                AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
                // get(0) throws when the signature list is empty; the catch below logs that.
                Log.e(tag, "Hash: " + appSignatureHelper.getAppSignatures(this).get(0));
            } catch (Exception e) {
                Log.e(tag, "home error " + e.toString());
            }

            setupVersionDetails();
        }
    }

    private void navigateToApp() {
        // When a non-empty advertising id is already stored, a fresh one is read off the main
        // thread, stored, and navigation waits for onPostExecute; otherwise navigation happens at
        // once.
        if (Utility.getAdvertisingID(this) != null && !Utility.getAdvertisingID(this).equals("")) {

            new AsyncTask<Context, Void, String>() {

                protected String doInBackground(Context... params) {

                    Context context = params[0];

                    String ad_id = Utility.getPlayAdId(context);

                    Logcat.e("info", "GoogleAdId read " + ad_id);

                    Utility.setAdvertisingID(context, ad_id);

                    return ad_id;
                }

                protected void onPostExecute(String playAdId) {

                    Logcat.e("gpsadid", "id->" + playAdId);
                    // Stores the id again from the main thread before leaving the splash.
                    Utility.setAdvertisingID(SplashSceenActivity.this, playAdId);

                    sendToTheHome();
                }
            }.execute(SplashSceenActivity.this);

        } else {
            sendToTheHome();
        }
    }

    private void sendToTheHome() {
        if (Utility.isDeeplinkUser(this)) {

            Intent intent = new Intent(this, ActivityHTML.class);
            startActivity(intent);

        } else {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * To set up the app version
     */
    public void setupVersionDetails() {

        try {

            mTextViewVersion = findViewById(R.id.textview_version);
            mTextViewVersion.setText("Version: 1.3");

        } catch (Exception ignored) {
        }
    }

    // Branch sdk
    @Override
    protected void onStart() {
        super.onStart();

        Logcat.e(tag, "onStart");

        // Branch
        Branch branch = Branch.getInstance();

        // The callback runs when the session attempt ends, with or without an error, and in both
        // cases calls navigateToApp; the intent's data URI is passed so Branch can read the link
        // that opened the app.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {

                if (error == null) {

                    Logcat.e("BRANCH SDK", referringParams.toString());

                    final JSONObject params = Branch.getInstance().getLatestReferringParams();

                    Logcat.e("sessions params :", params.toString());

                    processDeepLinkParams(params);

                } else {
                    Logcat.e("BRANCH SDK", error.getMessage());
                }
                navigateToApp();
            }
        }, this.getIntent().getData(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so that the next onStart passes the new link data to Branch.
        this.setIntent(intent);
    }

    public void processDeepLinkParams(JSONObject params) {

        try {
            // Only an OpenPage value of "BScreenActivity" sets the deep-link flag; a missing key
            // or any other value leaves it unchanged, and a JSONException is logged.
            if (params.has("OpenPage")) {

                if (params.get("OpenPage").toString().equals("BScreenActivity")) {

                    Utility.setDeeplinkUser(this, true);

                    try {

                        // Errors here are ignored so that setLogs and getGPSADID still run.
                        Utility.getReferringLinkFromDeeplink(params, this);

                    } catch (Exception e) {
                    }


                    Utility.setLogs(params);
                    Utility.getGPSADID(this);

                }
            }
        } catch (JSONException e) {
            Logcat.e("json problem", e.toString());
        }

    }

}
