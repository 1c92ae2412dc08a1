/*
 * Extends SelectionChangeEditText with constructors that only pass their arguments up, and keeps
 * the parent's pre-IME key handling for every key, back included.
 */
package com.syvitix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.vk.dto.stories.model.mention.SelectionChangeEditText;

@Deprecated
public class BackPressEditText extends SelectionChangeEditText {

    public BackPressEditText(Context context) {
        super(context);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null whatever was given to setCallback, because that setter keeps no reference.
     */
    public BackPressEditText.KeyPressCallback getCallback() {
        return null;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        // The result always comes from the superclass, so a back press is handled exactly as in
        // the parent.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setCallback(BackPressEditText.KeyPressCallback callback) {
    }

    public interface KeyPressCallback {
    }
}
