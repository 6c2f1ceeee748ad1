/*
 * Adapts a list of SortModel rows to a ListView. Each row shows its name, and shows its index
 * letter only if it is the first row with that letter. getPositionForSection finds that first row
 * and is used both for the header check and by callers that jump to a letter. The rows must be
 * grouped by letter, as SortHelper.buildSortList does it.
 */
package com.sk.weichat.sortlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sk.weichat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows SortModel rows by name, with the index letter above the first row of each letter.
 */
public class SortAdapter<T> extends BaseAdapter {
    protected List<SortModel<T>> data = new ArrayList<>();

    public void setData(List<SortModel<T>> data) {
        // Keeps the caller's list itself, not a copy, and refreshes the list view.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The first row under the given index letter, or -1 when no row has it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            // Compares the letter's char code with section, so "A" matches 65. A linear scan, so
            // every getView call costs one pass over the rows.
            if (data.get(i).getFirstLetter().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SortModel<T> getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);
        }
        SortModel<T> model = data.get(position);
        TextView catalog = convertView.findViewById(R.id.tv_catalog);
        catalog.setText(model.getFirstLetter());
        // The header shows only on the first row of its letter. If rows of one letter were not
        // adjacent, later rows of that letter would show no header.
        catalog.setVisibility(position == getPositionForSection(model.getFirstLetter().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getName());
        return convertView;
    }
}
