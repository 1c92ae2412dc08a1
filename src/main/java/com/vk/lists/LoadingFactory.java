/*
 * Builds the loading footer row: subclasses supply the view, and createViewHolder wraps it in a
 * LoadingHolder with the params from createLayoutParams. getViewType returns the value that
 * FooterAdapter routes back to this factory in onCreateViewHolder.
 */
package com.vk.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listsupport.ListLayouts;

/**
 * Фабрика для производства View загрузки
 */
public abstract class LoadingFactory {

    public static LoadingFactory defaultFactory = new LoadingFactory() {
        @Override
        public View createView(Context context, ViewGroup parent) {
            // Inflated with the parent but not attached, because RecyclerView adds item views
            // itself; passing the parent lets the root attributes of the layout be resolved.
            return LayoutInflater.from(context)
                    .inflate(ListLayouts.loading, parent, false);
        }
    };

    public abstract View createView(Context context, ViewGroup parent);

    /**
     * Full width and content height by default; override this to size the loading row differently.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public int getViewType() {
        return 2147483597;
    }

    public RecyclerView.ViewHolder createViewHolder(Context context,
                                                    ViewGroup parent) {
        return new LoadingHolder(createView(context, parent),
                createLayoutParams());
    }

    public static final class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView, ViewGroup.LayoutParams layoutParams) {
            super(itemView);
            // Replaces any params the view already had, including ones set during inflation.
            itemView.setLayoutParams(layoutParams);
        }
    }
}
