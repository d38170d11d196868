/*
 * Checks the launcher activity's version text, hidden action bar and logged app hash, and where it
 * sends the user with and without a deep link. Branch's initSession turns each query parameter,
 * plus "~referring_link", into params.
 */
package com.brisaza.wiktiply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.brisaza.wiktiply.utility.AppSignatureHelper;
import com.brisaza.wiktiply.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashSceenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean logged(String tag, String message) {
        // This is a prefix match, because a message may carry more text after the checked part, as
        // the Branch error does.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(message))
                return true;
        return false;
    }

    @Test
    public void launchShowsVersionLogsHashAndOpensMain() {
        // Gives the package one signing certificate so that getAppSignatures has something to
        // hash.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0102")};

        AppCompatActivity splash = Robolectric.buildActivity(SplashSceenActivity.class).setup().get();
        assertEquals("Version: 1.3", ((TextView) splash.findViewById(R.id.textview_version)).getText().toString());
        assertFalse(splash.getSupportActionBar().isShowing());
        // The expected value is the 11-character hash for this package with signature "0102".
        assertTrue(logged("SplashScreenActivity", "Hash: xhZaLlAQZFy"));
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.launch(null) instanceof MainActivity);
    }

    @Test
    public void noSignatureGivesNoHash() {
        // With no signatures set on the package info, the result is an empty list, not an error.
        assertTrue(new AppSignatureHelper(context).getAppSignatures(context).isEmpty());
    }

    @Test
    public void broughtToFrontJustFinishes() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Android starts no activity that finished in onCreate.
        Activity splash = Robolectric.buildActivity(SplashSceenActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        // A brought-to-front launch must start nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsPageNowAndLater() {
        String link = "https://example.com/go?OpenPage=BScreenActivity";
        Activity page = AppRun.launch(Uri.parse(link));
        assertTrue(page instanceof ActivityHTML);
        // The page shown is the whole link, which the params carry as "~referring_link".
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(logged("Utility", "OpenPage: BScreenActivity"));
        // The advertising id is fetched in the background and must be stored by the time AppRun
        // returns.
        assertFalse(Utility.getAdvertisingID(context).isEmpty());

        // A later plain launch still opens the page, so the deep-link state must persist.
        assertTrue(AppRun.launch(null) instanceof ActivityHTML);
    }

    @Test
    public void otherPageOrBranchErrorOpensMain() {
        assertTrue(AppRun.launch(Uri.parse("https://example.com/go?OpenPage=Home")) instanceof MainActivity);
        // OpenPage=Home must not make the user a deep-link user.
        assertFalse(Utility.isDeeplinkUser(context));

        // A mailto URI is opaque, so initSession reports an error whose message starts with "Link
        // can't be read".
        assertTrue(AppRun.launch(Uri.parse("mailto:someone")) instanceof MainActivity);
        assertTrue(logged("BRANCH SDK", "Link can't be read"));
    }

    @Test
    public void storedAdvertisingIdIsReadAgain() {
        Utility.setAdvertisingID(context, "old-id");
        assertTrue(AppRun.launch(null) instanceof MainActivity);
        // The launch fetches the id again and overwrites the stored one.
        assertEquals(Utility.getPlayAdId(context), Utility.getAdvertisingID(context));
        assertFalse("old-id".equals(Utility.getAdvertisingID(context)));
    }
}
