/*
 * Turns a list of strings into rows inflated from popup_item, each showing its string in popuptxt.
 * A tapped row passes its string to the OnItemClickListener given at construction. The adapter
 * keeps the caller's list reference, so later changes to that list show once the adapter is told
 * to refresh.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrira.pensionverificationproject.R;

import java.util.ArrayList;

/** The rows of a popup list; choosing one hands its text to the listener. */
public class ListPopupWindowAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    private final OnItemClickListener listener;

    public ListPopupWindowAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.popuptxt);
        text.setText(items.get(position));
        // The click listener is set again on every bind, so a recycled row reports the item now at
        // its position and not the one it first showed.
        convertView.setOnClickListener(v -> listener.onItemClick(items.get(position)));
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(String itemText);
    }
}
