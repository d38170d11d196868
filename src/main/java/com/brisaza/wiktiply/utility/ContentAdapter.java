/*
 * Binds a list of ContentData to RecyclerView rows, putting each item's title and text into the
 * two TextViews of the item_content layout. The adapter keeps the list it is given rather than a
 * copy, so the row count follows that list's current size.
 */
package com.brisaza.wiktiply.utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisaza.wiktiply.R;

import java.util.ArrayList;

/**
 * Shows each content item's title and text.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private ArrayList<ContentData> mList;
    private Context mContext;

    public ContentAdapter(ArrayList<ContentData> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewTitle.setText(mList.get(position).getTitle());
        holder.mTextViewText.setText(mList.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextViewTitle;
        TextView mTextViewText;

        ViewHolder(View view) {
            super(view);
            // The views are found once per holder, so rebinding a recycled row needs no lookup.
            mTextViewTitle = view.findViewById(R.id.textview_title);
            mTextViewText = view.findViewById(R.id.textview_text);
        }
    }
}
