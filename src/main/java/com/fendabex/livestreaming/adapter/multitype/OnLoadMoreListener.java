/*
 * Lets a list ask for its next page by watching scroll events and comparing the last visible
 * position with the item count.
 */
package com.fendabex.livestreaming.adapter.multitype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore when a downward scroll shows the last item of the list. */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Fires on every downward scroll event while the last item stays visible, so onLoadMore
        // can run more than once. Layout managers other than LinearLayoutManager and its
        // subclasses never trigger it.
        if (dy > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
