/*
 * Checks that WiktyPlayFragment fills its grid from each category's file in turn and keeps a
 * filled grid across a detach and attach. Also checks the offline start and a file without its
 * array. AppRun drives the drawer picks and runs layout before any rows are read.
 */
package com.brisaza.wiktiply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiktyPlayFragmentTest {

    @Test
    public void eachCategoryShowsItsOwnFileInTheGrid() {
        Activity activity = AppRun.launch(null);
        // Expected first titles and item counts, indexed by drawer position.
        String[] firstTitles = {"Morning Light", "Sunscreen Daily", "Skateboard Rail", "Eat the Rainbow", "Clownfish"};
        int[] sizes = {5, 4, 5, 4, 5};
        RecyclerView list = null;
        for (int i = 0; i < 5; i++) {
            AppRun.pick(activity, i);
            list = activity.findViewById(R.id.list_free);
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            // Child 0 is the first laid-out row, which exists because AppRun.run draws frames
            // after each pick.
            TextView title = list.getChildAt(0).findViewById(R.id.textview_title);
            assertEquals(firstTitles[i], title.getText().toString());
        }
        // The lookup is read from the last category's list, which has 5 items; positions 0 and 3
        // span both columns.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(1, spans.getSpanSize(2));
        assertEquals(2, spans.getSpanSize(3));

        FragmentManager fragments = ((AppCompatActivity) activity).getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.container);
        // Detaching and attaching rebuilds the fragment's view, and the grid must come back filled
        // with 5 items.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        AppRun.run();
        list = activity.findViewById(R.id.list_free);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsMessageAndFileWithoutArrayShowsEmptyList() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes Utility.isNetworkAvailable report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = AppRun.launch(null);
        // Offline, the error layout shows and the grid is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
        assertEquals("No internet connection", ((TextView) activity.findViewById(R.id.textview_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_free).getVisibility());

        WiktyPlayFragment fragment = (WiktyPlayFragment) ((AppCompatActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        // An object with no "Array" key must give an empty list; onPostExecute is called directly
        // on a GetGames bound to the fragment itself.
        fragment.new GetGames().onPostExecute(new JSONObject());
        assertEquals(0, fragment.mAdapter.getItemCount());
    }
}
