/*
 * Makes a RelativeLayout act as one Checkable by handing its checked state to a CompoundButton
 * child with the id android.R.id.checkbox, found once inflation ends. Touch down, up and cancel
 * events are offered to that child first. Changes to its state are reported through one
 * CheckedChangeListener, with this layout as the view. isChecked and toggle need onFinishInflate
 * to have run, while setChecked tolerates a missing box.
 */
package com.syvitix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

@Deprecated
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Null until onFinishInflate, so isChecked or toggle called before then throws
     * NullPointerException.
     */
    public CompoundButton checkBox;
    public CheckedChangeListener checkedChangeListener;

    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewDebug.ExportedProperty
    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // If no child has this id, checkBox stays null and the next line throws.
        checkBox = (CompoundButton) findViewById(android.R.id.checkbox);
        checkBox.setOnCheckedChangeListener(checkBoxListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        // Move events never reach the checkbox; if the checkbox reports an event handled, the
        // layout's own touch handling is skipped.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            handled = checkBox.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkBox != null) checkBox.setChecked(checked);
        // When the box exists and its state actually changes, the listener hears it twice: once
        // through checkBoxListener inside setChecked, and once here.
        if (checkedChangeListener != null) checkedChangeListener.onCheckedChanged2(this, checked);
    }

    public void setOnCheckedChangedListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged2(View v, boolean checked);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkedChangeListener != null)
                checkedChangeListener.onCheckedChanged2(CheckableRelativeLayout.this, isChecked);
        }
    };
}
