/*
 * A UsableRecyclerView that owns a Delegate bound to itself; the three constructors only forward
 * to the superclass.
 */
package me.brasavel.appkit.views;

import android.content.Context;
import android.util.AttributeSet;

import delegates.ViewDelegate;

public class VKRecyclerView extends UsableRecyclerView {

    /**
     * Created during field initialization, so every instance has its delegate once any constructor
     * finishes.
     */
    public final Delegate delegate = new Delegate(this);

    public VKRecyclerView(Context context) {
        super(context);
    }

    public VKRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VKRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class Delegate extends ViewDelegate<VKRecyclerView> {

        public VKRecyclerView recyclerView;

        public Delegate(VKRecyclerView recyclerView) {
            super(recyclerView);
            // The view is kept both by the ViewDelegate superclass and in this public field.
            this.recyclerView = recyclerView;
        }
    }

}
