package me.brasavel.appkit.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView base of the app-kit lists; its subclasses take the three view constructors.
 */
public class UsableRecyclerView extends RecyclerView {

    public UsableRecyclerView(Context context) {
        super(context);
    }

    public UsableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
