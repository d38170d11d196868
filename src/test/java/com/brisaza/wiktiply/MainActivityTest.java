/*
 * Exercises MainActivity's drawer, title, back handling and options menu through AppRun, which
 * starts the app from the launcher and runs the looper and background tasks until they settle. Row
 * colours are checked by building fresh rows from the activity's adapter.
 */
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

    private static int rowColour(MainActivity activity, int position) {
        // A null convertView makes a new row, and setBackgroundColor leaves a ColorDrawable whose
        // colour can be read back.
        return ((ColorDrawable) activity.mAdapter.getView(position, null, activity.mListView).getBackground()).getColor();
    }

    private static void home(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppRun.run();
    }

    @Test
    public void opensOnArtOfLivingAndPickingNutritionShowsIt() {
        MainActivity activity = (MainActivity) AppRun.launch(null);
        assertEquals("Art of Living", AppRun.title(activity));

        // Position 3 is nutrition in getAppUserMenu's order: artsofliving, beauty, extream_fails,
        // nutrition, underwater_life.
        AppRun.pick(activity, 3);

        assertEquals("Nutrition", AppRun.title(activity));
        assertFalse(activity.drawer.isDrawerOpen(activity.mListView));
        int selected = ContextCompat.getColor(activity, R.color.drawer_row_selected);
        assertEquals(selected, rowColour(activity, 3));
        assertTrue(selected != rowColour(activity, 0));

        // Recreation, as on rotation, must keep both the chosen title and the highlighted row.
        activity = (MainActivity) AppRun.recreate();
        assertEquals("Nutrition", AppRun.title(activity));
        assertEquals(selected, rowColour(activity, 3));
    }

    @Test
    public void homeTogglesDrawerAndTitle() {
        MainActivity activity = (MainActivity) AppRun.launch(null);
        home(activity);
        assertTrue(activity.drawer.isDrawerOpen(activity.mListView));
        // While the drawer is open the title shows the app name, and closing the drawer brings
        // back the category.
        assertEquals("Wiktiply", AppRun.title(activity));

        home(activity);
        assertFalse(activity.drawer.isDrawerOpen(activity.mListView));
        assertEquals("Art of Living", AppRun.title(activity));
    }

    @Test
    public void backClosesOpenDrawerElseLeaves() {
        MainActivity activity = (MainActivity) AppRun.launch(null);
        home(activity);
        // The first back press must close the open drawer instead of leaving.
        activity.onBackPressed();
        AppRun.run();
        assertFalse(activity.drawer.isDrawerOpen(activity.mListView));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back finishes at once, so no looper run is needed before the
        // check.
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
            // next starts the intent that the menu click recorded, as the host would.
            Activity page = AppRun.next(activity);
            assertTrue(page instanceof ActivityPolicyTerms);
            WebView webView = page.findViewById(R.id.webview);
            // Each page must load its file from the app's assets.
            assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
