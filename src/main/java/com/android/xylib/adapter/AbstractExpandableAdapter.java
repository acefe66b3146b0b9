/*
 * Base expandable-list adapter whose groups come from a list passed to setItems; subclasses supply
 * the code that creates and binds group and child views. getGroupView and getChildView reuse a
 * recycled convertView when one is given, create a view otherwise, and bind the view in both
 * cases. obtainGroupView and obtainChildView do the same when createNew is true, but create a
 * fresh view when it is false. bindClickListener caches one ChildClickWrapper per group, child and
 * view id, so binding the same view again reuses its listener. Each click reaches the per-bind
 * ItemClickCallback first and then the adapter-wide clickCallback.
 */
package com.android.xylib.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.android.xylib.ex.AppEx;
import com.android.xylib.gesture.DebugLog;

import java.util.List;

public abstract class AbstractExpandableAdapter extends BaseExpandableListAdapter {

    private static final String TAG = AbstractExpandableAdapter.class.getSimpleName();
    private List items;
    private LayoutInflater inflater = null;
    /**
     * Three-level map of group position to child position to view id to ChildClickWrapper.
     * bindClickListener creates it and each level on first use.
     */
    private SparseArray clickListeners = null;
    /**
     * Package-private so that ChildClickWrapper can read it when a click happens; null means no
     * adapter-wide notification.
     */
    ChildClickCallback clickCallback = null;

    /**
     * Built once from AppEx.getAppContext() on the first call and cached for later calls.
     */
    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(AppEx.getAppContext());
        }
        return inflater;
    }

    /**
     * When createNew is true, a non-null convertView is reused as it is; when false, a new view is
     * created even if one was passed. Binding runs in every case.
     */
    public View obtainChildView(int g, int c, boolean isLast, View convertView, ViewGroup parent,
            boolean createNew) {
        View v = null;
        if (createNew) {
            if (convertView == null) {
                v = createChildView(g, c, isLast, parent);
            } else {
                v = convertView;
            }
        } else {
            v = createChildView(g, c, isLast, parent);
        }
        bindChildView(g, c, isLast, v, parent);
        return v;
    }

    protected abstract View createChildView(int g, int c, boolean isLast, ViewGroup parent);

    public View obtainGroupView(int g, boolean isExpanded, View convertView, ViewGroup parent,
            boolean createNew) {
        View v = null;
        if (createNew) {
            if (convertView == null) {
                v = createGroupView(g, isExpanded, parent);
            } else {
                v = convertView;
            }
        } else {
            v = createGroupView(g, isExpanded, parent);
        }
        bindGroupView(g, isExpanded, v, parent);
        return v;
    }

    protected abstract View createGroupView(int g, boolean isExpanded, ViewGroup parent);

    /**
     * A null view is ignored. A wrapper keeps the positions and callback it was built with, so a
     * later call for the same group, child and view id reuses it and the newly passed callback is
     * not stored.
     */
    protected void bindClickListener(int g, int c, View view, ItemClickCallback clickCallback) {
        if (view != null) {
            if (clickListeners == null) {
                clickListeners = new SparseArray();
            }
            SparseArray childWrappers = (SparseArray) clickListeners.get(g);
            if (childWrappers == null) {
                childWrappers = new SparseArray();
                clickListeners.put(g, childWrappers);
            }
            SparseArray viewWrappers = (SparseArray) childWrappers.get(c);
            if (viewWrappers == null) {
                viewWrappers = new SparseArray();
                childWrappers.put(c, viewWrappers);
            }
            // Views that share an id at the same group and child position also share one wrapper.
            int id = view.getId();
            ChildClickWrapper wrapper = (ChildClickWrapper) viewWrappers.get(id);
            if (wrapper == null) {
                wrapper = new ChildClickWrapper(this, g, c, clickCallback);
                viewWrappers.put(id, wrapper);
            }
            view.setOnClickListener(wrapper);
        }
    }

    protected abstract void bindChildView(int g, int c, boolean isLast, View v, ViewGroup parent);

    protected abstract void bindGroupView(int g, boolean isExpanded, View v, ViewGroup parent);

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public View getChildView(int g, int c, boolean isLast, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            v = createChildView(g, c, isLast, parent);
        } else {
            v = convertView;
        }
        bindChildView(g, c, isLast, v, parent);
        return v;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (items != null) {
            // An index outside the list, or any other exception thrown by the list, is logged and
            // produces null.
            try {
                return items.get(groupPosition);
            } catch (Exception e) {
                DebugLog.info(TAG, e);
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group position itself serves as the id.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            v = createGroupView(groupPosition, isExpanded, parent);
        } else {
            v = convertView;
        }
        bindGroupView(groupPosition, isExpanded, v, parent);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false for every child, whatever the positions.
        return false;
    }
}
