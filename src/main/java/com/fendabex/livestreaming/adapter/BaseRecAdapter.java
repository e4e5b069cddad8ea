/*
 * Generic RecyclerView adapter that subclasses fill in with onCreateHolder and onHolder, backed by
 * the list passed in. It remembers the parent and context of the latest onCreateViewHolder so that
 * getViewByRes can inflate rows from inside onCreateHolder.
 */
package com.fendabex.livestreaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over a list, with one kind of holder made by the subclass. */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    private final List<T> list;
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T bean, int position);

    /** Inflates a row layout into the list being filled. */
    public View getViewByRes(int layout) {
        // Uses the parent saved by onCreateViewHolder; before the first such call, context is
        // null.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved before onCreateHolder runs, so getViewByRes can use them.
        this.parent = parent;
        this.context = parent.getContext();
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
