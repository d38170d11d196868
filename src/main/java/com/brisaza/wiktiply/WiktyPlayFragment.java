/*
 * Shows one content category as a two-column grid built from a bundled JSON asset. getNewInstance
 * stores the category number in the arguments; onCreateView reads it in readExtra to choose the
 * asset file name, then initGamesList sets up the grid. If a network is available it starts
 * GetGames; otherwise it shows the error panel. GetGames shows a progress dialog, loads the JSON
 * in the background, copies the "Array" entries into contentData, and loadList binds them through
 * a new ContentAdapter.
 */
package com.brisaza.wiktiply;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaza.wiktiply.utility.ContentAdapter;
import com.brisaza.wiktiply.utility.ContentData;
import com.brisaza.wiktiply.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WiktyPlayFragment extends Fragment {

    public static final String tag = "WiktyPlayFragment";

    private Context mContext;
    private View mView;
    private TextView mTextViewError;
    private LinearLayout mLayoutError;
    private RecyclerView mRecyclerViewFreeList;
    private GridLayoutManager mLayoutManager;
    /**
     * Category number from the arguments; it defaults to 1, matching the default asset name below.
     */
    private int mType = 1;
    private ArrayList<ContentData> contentData = new ArrayList<>();
    public ContentAdapter mAdapter;
    /**
     * Asset file that GetGames loads; readExtra sets it from mType.
     */
    private String mTypeValue = "artofliving.json";

    /**
     * An empty public constructor lets the framework recreate the fragment; the category travels
     * in the arguments Bundle.
     */
    public WiktyPlayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_wiktiplay, container, false);
        mContext = getActivity();

        readExtra();
        initGamesList();

        return mView;
    }

    public void readExtra() {

        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "Type" is missing, and 0 matches no branch below, so
            // mTypeValue keeps its default.
            mType = getArguments().getInt("Type");
        }

        // Category to file mapping: 1 artofliving, 2 beauty, 3 extreme_fails, 4 nutrition, 5
        // underwater_life; any other number keeps the previous name.
        if (mType == 1) {
            mTypeValue = "artofliving.json";
        } else if (mType == 2) {
            mTypeValue = "beauty.json";
        } else if (mType == 4) {
            mTypeValue = "nutrition.json";
        } else if (mType == 3) {
            mTypeValue = "extreme_fails.json";
        } else if (mType == 5) {
            mTypeValue = "underwater_life.json";
        }
    }

    /**
     * @param type Content category
     * @return Content list fragment
     * @apiNote Generate a new instance of the content list fragment
     */
    public static WiktyPlayFragment getNewInstance(int type) {

        WiktyPlayFragment fragment = new WiktyPlayFragment();

        Bundle args = new Bundle();
        args.putInt("Type", type);

        fragment.setArguments(args);

        return fragment;
    }

    private void initGamesList() {
        Log.e(tag, "initGamesList:");
        mLayoutError = mView.findViewById(R.id.layout_error);
        mRecyclerViewFreeList = mView.findViewById(R.id.list_free);

        mLayoutManager = new GridLayoutManager(mContext, 2);
        // Every third item, starting at position 0, takes both columns: positions 0, 3 and 6 are
        // full width, while 1 and 2, or 4 and 5, share a row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 3 == 0 ? 2 : 1);
            }
        });

        mRecyclerViewFreeList.setLayoutManager(mLayoutManager);
        mTextViewError = mView.findViewById(R.id.textview_message);

        // Loading starts only when a network is reported; otherwise the error panel replaces the
        // grid and GetGames never runs.
        if (Utility.isNetworkAvailable(mContext)) {
            new GetGames().execute();
        } else {
            mTextViewError.setText(R.string.internet);
            mLayoutError.setVisibility(View.VISIBLE);
            mRecyclerViewFreeList.setVisibility(View.GONE);
        }
    }

    public class GetGames extends AsyncTask<String, Integer, JSONObject> {

        /**
         * Stays null if creating the dialog failed; the dismiss in onPostExecute is wrapped in a
         * try for that case.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                pd = new ProgressDialog(mContext);
                pd.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                Log.e(tag, "doInBackground:" + mTypeValue);
                // Any failure returns null, which onPostExecute handles as no data.
                return Utility.loadJSONFromAsset(mContext, mTypeValue);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject jsonGames) {
            super.onPostExecute(jsonGames);

            try {
                // A null result throws here while logging; the catch logs the exception instead.
                Log.e(tag, "jsonGames:" + jsonGames.toString());
            } catch (Exception e) {
                Log.e(tag, "onPostExecute:" + e.toString());
            }

            try {
                if (jsonGames != null) {
                    // contentData is cleared and refilled only when a non-null "Array" exists;
                    // otherwise the previous items stay, which is an empty list on the first load.
                    if (jsonGames.has("Array") && !jsonGames.isNull("Array")) {
                        JSONArray jsonArray = jsonGames.getJSONArray("Array");
                        contentData.clear();
                        contentData.addAll(ContentData.getContentList(jsonArray));
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (pd.isShowing())
                    pd.dismiss();
            } catch (Exception e) {
            }

            // Runs in every case, so a failed load still binds an adapter, possibly with an empty
            // list.
            loadList();
        }
    }

    /**
     * @apiNote To load the games data to list view
     */
    private void loadList() {

        // A new adapter is built for each load, and mAdapter points at the latest one.
        mAdapter = new ContentAdapter(contentData, mContext);
        mRecyclerViewFreeList.setAdapter(mAdapter);
        // Signals that the whole data set changed after the new adapter is attached.
        mAdapter.notifyDataSetChanged();

        // Logs how many items the grid now holds; 0 means the load found no usable array.
        Log.e(tag, "size:" + contentData.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
