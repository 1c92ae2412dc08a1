package app.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list holder that binds one item type: built on a view, or inflated from a layout into its parent.
 * Holders override bind or onBind (bind hands on to onBind).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public BaseViewHolder(@LayoutRes int layout, @NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @NonNull
    public Context getContext() {
        return itemView.getContext();
    }

    @NonNull
    public Resources getResources() {
        return itemView.getResources();
    }

    public void bind(T item) {
        onBind(item);
    }

    public void onBind(T item) {
    }
}
