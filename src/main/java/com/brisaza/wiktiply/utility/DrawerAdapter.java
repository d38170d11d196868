/*
 * Supplies the drawer's ListView with one TextView row per DrawerMenu, colouring the row whose
 * position equals MainActivity's static selectedMenuPosition at the time it is drawn.
 */
package com.brisaza.wiktiply.utility;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisaza.wiktiply.MainActivity;
import com.brisaza.wiktiply.R;

import java.util.ArrayList;

/**
 * Left side menu rows. The row at MainActivity.selectedMenuPosition is shown as selected.
 */
public class DrawerAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DrawerMenu> mMenus;

    public DrawerAdapter(Context context, ArrayList<DrawerMenu> menus) {
        mContext = context;
        mMenus = menus;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the menu's own id, not its position; getAppUserMenu numbers them from 1, so
        // position 0 has id 1.
        return mMenus.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused; the cast below relies on row_drawer's root being a TextView.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_drawer, parent, false);

        ((TextView) convertView).setText(mMenus.get(position).getName());
        // The colour is set on every call, because a recycled row may still carry the selected
        // colour from another position.
        convertView.setBackgroundColor(ContextCompat.getColor(mContext,
                position == MainActivity.selectedMenuPosition ? R.color.drawer_row_selected : R.color.drawer_row));

        return convertView;
    }
}
