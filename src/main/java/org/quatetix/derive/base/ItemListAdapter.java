/*
 * Adapter base over an in-memory list that subclasses render. addItems appends and notifies only
 * for a non-empty list, and clearItems always notifies. getItemId is simply the position.
 */
package org.quatetix.derive.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public ItemListAdapter() {
        items = new ArrayList<T>();
    }

    public void addItems(List<T> data) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a position at or past the end; a negative position is not checked.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
