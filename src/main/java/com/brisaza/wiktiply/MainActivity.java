/*
 * Shows a navigation drawer whose entries pick which content fragment fills the main container,
 * and keeps the action bar title matched to that choice. onCreate restores the selected index,
 * then setupDrawer builds the drawer toggle and calls setDrawerMenu, which fills the list and
 * opens the entry at that index through navigateToView. navigateToView swaps the fragment and
 * stores the section title in the static mActionBarTitle. The drawer listener shows the app name
 * while the drawer is open and that section title once it closes. The options menu opens the
 * privacy or terms page in another activity, or toggles the drawer from the home button.
 */
package com.brisaza.wiktiply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisaza.wiktiply.utility.ActivityPolicyTerms;
import com.brisaza.wiktiply.utility.DrawerAdapter;
import com.brisaza.wiktiply.utility.DrawerMenu;
import com.brisaza.wiktiply.utility.Logcat;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private static final String tag = "MainActivity";
    private Context mContext;
    public ListView mListView;
    public DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private ArrayList<DrawerMenu> mMenus;
    /**
     * Title of the current section, written by navigateToView and shown again when the drawer
     * closes; it starts empty, which setActionBarTitle turns into the app name.
     */
    public static String mActionBarTitle = "";
    /**
     * Index into mMenus of the open section; it is static and is also written to the saved state
     * so that a recreated activity reopens the same entry.
     */
    public static int selectedMenuPosition;
    public DrawerAdapter mAdapter;

    // Android Lifecycle functions start

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Must be set before setupDrawer, because setDrawerMenu ends by navigating to this index;
        // on first launch it is 0, the first menu entry.
        selectedMenuPosition = savedInstanceState == null ? 0 : savedInstanceState.getInt("selectedMenuPosition");
        setupDrawer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putInt("selectedMenuPosition", selectedMenuPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The privacy and terms items in this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Android Lifecycle functions end

    /**
     * @apiNote To setup left side menu drawer
     */
    public void setupDrawer() {

        // Starts with the app name and enables the home button, so the drawer indicator can be
        // tapped before any section is chosen.
        setActionBarTitle(getResources().getString(R.string.app_name), true);

        drawer = findViewById(R.id.drawer_layout);

        drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // While the drawer is open the bar shows the app name; after it closes, the bar goes back
        // to the title of the current section.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Uses the title saved by navigateToView; if no section has set it yet, the empty
                // string falls back to the app name.
                setActionBarTitle(mActionBarTitle, true);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setActionBarTitle(getResources().getString(R.string.app_name), true);
            }
        };

        drawer.setDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        // Makes the indicator icon match the drawer's current open or closed state.
        toggle.syncState();

        // Runs last because it navigates at once and relies on the drawer and toggle already being
        // set up.
        setDrawerMenu();
    }

    @Override
    public void onBackPressed() {

        // The drawer is found through its list view, so Back first closes an open drawer and only
        // leaves the activity when the drawer is shut.
        if (drawer.isDrawerOpen(mListView)) {
            drawer.closeDrawer(mListView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @apiNote To set the left side menu
     */
    public void setDrawerMenu() {

        mListView = findViewById(R.id.lst_menu_items);

        // Fill up the menus object
        mMenus = DrawerMenu.getAppUserMenu(this);

        // The adapter holds the same mMenus list; navigateToView notifies it after every
        // selection.
        mAdapter = new DrawerAdapter(this, mMenus);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // User taps pass true, so the drawer closes after a section is picked.
                navigateToView(position, true);
            }
        });

        // Opens the first menu on start, or the picked one again on recreation, without toggling,
        // so the drawer stays closed. This needs mMenus to be non-empty.
        navigateToView(selectedMenuPosition, false);
    }

    /**
     * @apiNote To toggle the left side menu
     */
    private void toggleDrawer() {

        // Opens the drawer when it is closed and closes it otherwise; any exception from the
        // drawer calls is logged and otherwise ignored.
        try {
            if (!drawer.isDrawerOpen(mListView)) {
                drawer.openDrawer(mListView);
            } else {
                drawer.closeDrawer(mListView);
            }
        } catch (Exception e) {
            Logcat.e("toggleDrawer", "toggleDrawer Exception: " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Privacy and terms both start ActivityPolicyTerms and differ only in the asset URL put in
        // the "link" extra; the home button toggles the drawer, and any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_privacy:

                Intent intent = new Intent(this, ActivityPolicyTerms.class);
                intent.putExtra("link", "file:///android_asset/privacy_policy.htm");
                startActivity(intent);

                return true;

            case R.id.action_terms:

                Intent termsIntent = new Intent(this, ActivityPolicyTerms.class);
                termsIntent.putExtra("link", "file:///android_asset/terms_of_use.htm");
                startActivity(termsIntent);

                return true;

            case android.R.id.home:

                toggleDrawer();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @param position            Position of the menu item
     * @param shouldToggleDrawer Determines whether to toggle the left side
     *                            main menu on click of this menu item
     * @apiNote To manage navigation to respective fragments on left side menu clicks
     */
    private void navigateToView(int position, boolean shouldToggleDrawer) {

        // The position must be a valid index into mMenus, or ArrayList.get throws
        // IndexOutOfBoundsException.
        DrawerMenu selectedMenu = mMenus.get(position);

        if (shouldToggleDrawer)
            toggleDrawer();

        // Recorded before the switch, so the position is saved even when the menu id matches none
        // of the cases.
        selectedMenuPosition = position;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The menu id, not the list position, selects the section; ids 1 to 5 are handled, and any
        // other id leaves the fragment and title unchanged.
        switch (selectedMenu.getId()) {

            case 1:

                mActionBarTitle = getResources().getString(R.string.artsofliving);

                // The menu id becomes the fragment's Type, which WiktyPlayFragment.readExtra maps
                // to an asset file, for example 1 to artofliving.json; replace removes the
                // fragment currently in the container.
                fragmentManager.beginTransaction().replace(R.id.container, WiktyPlayFragment.getNewInstance(selectedMenu.getId())).commit();

                setActionBarTitle(getResources().getString(R.string.artsofliving), true);

                break;

            case 2:

                mActionBarTitle = getResources().getString(R.string.beauty);

                fragmentManager.beginTransaction().replace(R.id.container, WiktyPlayFragment.getNewInstance(selectedMenu.getId())).commit();

                setActionBarTitle(getResources().getString(R.string.beauty), true);

                break;

            case 3:

                mActionBarTitle = getResources().getString(R.string.extream_fails);

                fragmentManager.beginTransaction().replace(R.id.container, WiktyPlayFragment.getNewInstance(selectedMenu.getId())).commit();

                setActionBarTitle(getResources().getString(R.string.extream_fails), true);

                break;

            case 4:

                mActionBarTitle = getResources().getString(R.string.nutrition);

                fragmentManager.beginTransaction().replace(R.id.container, WiktyPlayFragment.getNewInstance(selectedMenu.getId())).commit();

                setActionBarTitle(getResources().getString(R.string.nutrition), true);

                break;

            case 5:

                mActionBarTitle = getResources().getString(R.string.underwater_life);

                fragmentManager.beginTransaction().replace(R.id.container, WiktyPlayFragment.getNewInstance(selectedMenu.getId())).commit();

                setActionBarTitle(getResources().getString(R.string.underwater_life), true);

                break;
        }

        // Tells the list to redraw after every navigation, including ids that match no case.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param title      Title name of the action bar
     * @param showNavBar Determines whether to show the left side menu navigation
     * @apiNote To set the title of the action bar
     */
    public void setActionBarTitle(String title, boolean showNavBar) {

        ActionBar actionbar = getSupportActionBar();

        // A null or empty title, for example mActionBarTitle before any section is chosen, shows
        // the app name instead.
        if (title == null || (title.equals(""))) {

            title = getResources().getString(R.string.app_name);
        }

        LayoutInflater inflater = getLayoutInflater();
        // Each call inflates a new custom view, and setCustomView below replaces the previous one;
        // the layout params center the view in the bar.
        View view = inflater.inflate(R.layout.layout_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView textviewTitle = view.findViewById(R.id.actionbar_textview);

        textviewTitle.setText(title);

        actionbar.setCustomView(view, params);

        actionbar.setDisplayShowCustomEnabled(true);
        // Hides the built-in title so that only the custom text view appears.
        actionbar.setDisplayShowTitleEnabled(false);

        // Passing false does not turn the home button off; it only skips enabling it.
        if (showNavBar) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
        }
    }

}
