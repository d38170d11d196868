package com.brisaza.wiktiply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.brisaza.wiktiply.utility.ActivityPolicyTerms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static int rowColour(int position) {
        return ((ColorDrawable) MainActivity.mAdapter.getView(position, null, MainActivity.mListView).getBackground()).getColor();
    }

    private static void home(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppRun.run();
    }

    @Test
    public void opensOnArtOfLivingAndPickingNutritionShowsIt() {
        Activity activity = AppRun.launch(null);
        assertEquals("Art of Living", AppRun.title(activity));

        AppRun.pick(activity, 3);

        assertEquals("Nutrition", AppRun.title(activity));
        assertFalse(MainActivity.drawer.isDrawerOpen(MainActivity.mListView));
        int selected = ContextCompat.getColor(activity, R.color.drawer_row_selected);
        assertEquals(selected, rowColour(3));
        assertTrue(selected != rowColour(0));
    }

    @Test
    public void homeTogglesDrawerAndTitle() {
        Activity activity = AppRun.launch(null);
        home(activity);
        assertTrue(MainActivity.drawer.isDrawerOpen(MainActivity.mListView));
        assertEquals("Wiktiply", AppRun.title(activity));

        home(activity);
        assertFalse(MainActivity.drawer.isDrawerOpen(MainActivity.mListView));
        assertEquals("Art of Living", AppRun.title(activity));
    }

    @Test
    public void backClosesOpenDrawerElseLeaves() {
        Activity activity = AppRun.launch(null);
        home(activity);
        activity.onBackPressed();
        AppRun.run();
        assertFalse(MainActivity.drawer.isDrawerOpen(MainActivity.mListView));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensPolicyPages() {
        Activity activity = AppRun.launch(null);
        String[] pages = {"privacy_policy.htm", "terms_of_use.htm"};
        int[] items = {R.id.action_privacy, R.id.action_terms};
        for (int i = 0; i < 2; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Activity page = AppRun.next(activity);
            assertTrue(page instanceof ActivityPolicyTerms);
            WebView webView = page.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
