/*
 * Builds the placeholder footer row from a view supplied by a subclass, wrapped in a
 * PlaceholderHolder that forces full width and content height. The default shows a
 * DefaultListEmptyView titled with the empty-list title string.
 */
package com.vk.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlaceholderFactory {

    public static PlaceholderFactory defaultFactory = new PlaceholderFactory() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            DefaultListEmptyView view = new DefaultListEmptyView(context);
            view.setTitle(ListStrings.emptyTitle);
            return view;
        }
    };

    public abstract View createView(Context context, ViewGroup parent);

    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new PlaceholderHolder(createView(context, parent));
    }

    /**
     * This is an inner class rather than a static one, so each holder keeps a reference to the
     * factory that created it.
     */
    public final class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
}
