/*
 * Holds one title and text pair, and builds a list of them from a JSON array.
 */
package com.brisaza.wiktiply.utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item of a category's JSON "Array".
 */
public class ContentData {

    private String mTitle;
    private String mText;

    public ContentData(String title, String text) {
        mTitle = title;
        mText = text;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    /**
     * @apiNote To make one item per object of the array
     */
    public static ArrayList<ContentData> getContentList(JSONArray jsonArray) {

        ArrayList<ContentData> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not objects give null and are skipped, and missing keys give empty
            // strings, so [{"title":"A"}, 5] yields one item with title "A" and text "".
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null)
                list.add(new ContentData(item.optString("title"), item.optString("text")));
        }
        return list;
    }
}
