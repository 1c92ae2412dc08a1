/*
 * Builds the retry footer row, whose view must be an AbstractErrorView because holders attach the
 * retry click listener by casting itemView to that type. FooterAdapter creates these holders for
 * this factory's view type and sets the listener again on each bind.
 */
package com.vk.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Фабрика производящая элементы отображения ошибки загрузки.
 */
public abstract class RetryFactory {

    public static RetryFactory defaultFactory = new RetryFactory() {
        @Override
        public AbstractErrorView createView(Context context, ViewGroup parent) {
            return new DefaultErrorView(context);
        }
    };

    public abstract AbstractErrorView createView(Context context, ViewGroup parent);

    /**
     * FooterAdapter routes this value, and also 2147483593, back to createViewHolder here.
     */
    public int getViewType() {
        return 2147483596;
    }

    public RecyclerView.ViewHolder createViewHolder(Context context,
                                                    ViewGroup parent, RetryClickListener retryListener) {
        return new RetryHolder(createView(context, parent), retryListener);
    }

    public static abstract class BaseRetryHolder extends RecyclerView.ViewHolder {

        public BaseRetryHolder(View itemView, RetryClickListener listener) {
            super(itemView);
            // setRetryListener runs from this constructor, so an override in a subclass executes
            // before that subclass's own fields are initialized.
            setRetryListener(listener);
        }

        public void setRetryListener(RetryClickListener listener) {
            // Throws ClassCastException if the view is not an AbstractErrorView.
            AbstractErrorView retryView = (AbstractErrorView) itemView;
            retryView.setRetryClickListener(listener);
        }
    }

    public static final class RetryHolder extends BaseRetryHolder {

        public RetryHolder(View itemView, RetryClickListener listener) {
            super(itemView, listener);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
}
