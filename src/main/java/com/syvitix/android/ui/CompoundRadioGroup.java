/*
 * Makes checking one CheckableRelativeLayout child uncheck the other children, like a radio group
 * made of compound rows. Each such child is recorded in radioChildren as it is added and given
 * childCheckedListener. When a child becomes checked, that listener stores the child's id in
 * checkedId and unchecks the others. Both that path and updateChecked pass each change on to the
 * group's own listener.
 */
package com.syvitix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CompoundRadioGroup extends LinearLayout {

    public List<View> radioChildren = new ArrayList<View>();
    /**
     * Stays -1 until a child is checked; a child without an id also stores -1, since View.NO_ID is
     * -1.
     */
    public int checkedId = -1;
    public CheckableRelativeLayout.CheckedChangeListener checkedChangeListener;

    public CompoundRadioGroup(Context context) {
        super(context);
    }

    public CompoundRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams p) {
        super.addView(child, index, p);
        // Other child types are laid out normally but take no part in the grouping.
        if (child instanceof CheckableRelativeLayout) {
            radioChildren.add(child);
            ((CheckableRelativeLayout) child).setOnCheckedChangedListener(childCheckedListener);
            // A child that is already checked when added becomes the selection and unchecks the
            // children added before it.
            if (((Checkable) child).isChecked()) updateChecked(child);
        }
    }

    /**
     * Example: with children A, B and C, passing B sets checkedId to B's id and tells the listener
     * B's state. A and C are then set to false and B to true. Each of those setChecked calls also
     * reaches childCheckedListener, so listeners may hear the change more than once.
     */
    public final void updateChecked(View checkedView) {
        checkedId = checkedView.getId();
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged2(checkedView, ((Checkable) checkedView).isChecked());
        for (View view : radioChildren) {
            ((Checkable) view).setChecked(checkedView == view);
        }
    }

    public CheckableRelativeLayout.CheckedChangeListener childCheckedListener = new CheckableRelativeLayout.CheckedChangeListener() {
        @Override
        public void onCheckedChanged2(View v, boolean checked) {
            // Unchecking a child changes neither checkedId nor the other children, but the event
            // still reaches the group listener.
            if (checked) {
                checkedId = v.getId();
                for (View cv : radioChildren)
                    if (v != cv) ((Checkable) cv).setChecked(false);
            }
            if (checkedChangeListener != null) checkedChangeListener.onCheckedChanged2(v, ((Checkable) v).isChecked());
        }
    };

    public int getCheckedId() {
        return checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Checking the found view runs childCheckedListener, which clears the rest; an id not in this
     * layout gives null from findViewById, and the call throws.
     */
    public void setCheckedId(int id) {
        ((Checkable) findViewById(id)).setChecked(true);
    }

    public void setOnCheckedChangeListener(CheckableRelativeLayout.CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
