package com.brisaza.wiktiply.utility;

import android.content.Context;

import com.brisaza.wiktiply.R;

import java.util.ArrayList;

/**
 * One left side menu item. The ids match MainActivity.navigateToView and
 * WiktyPlayFragment.readExtra.
 */
public class DrawerMenu {

    private int mId;
    private String mName;

    public DrawerMenu(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * @apiNote To get the content categories in drawer order
     */
    public static ArrayList<DrawerMenu> getAppUserMenu(Context context) {

        int[] names = {R.string.artsofliving, R.string.beauty, R.string.extream_fails,
                R.string.nutrition, R.string.underwater_life};

        ArrayList<DrawerMenu> menus = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            menus.add(new DrawerMenu(i + 1, context.getString(names[i])));
        }
        return menus;
    }
}
