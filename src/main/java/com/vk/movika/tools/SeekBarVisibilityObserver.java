/*
 * Acts as a Kotlin ObservableProperty delegate for a Boolean flag that starts false, and calls
 * onDeactivated on the seek bar view whenever the flag drops from true to false.
 */
package com.vk.movika.tools;

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class SeekBarVisibilityObserver extends ObservableProperty {
    public final DefaultSeekBarView seekBarView;

    public SeekBarVisibilityObserver(DefaultSeekBarView defaultSeekBarView) {
        // Because the flag starts false, assigning false before any true calls nothing.
        super(Boolean.FALSE);
        this.seekBarView = defaultSeekBarView;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        // Assigning true, or assigning the current value again, leaves the view untouched.
        boolean booleanValue = (Boolean) newValue;
        // Reacts only when the flag switches from true to false
        if (((Boolean) oldValue).booleanValue() != booleanValue && !booleanValue) {
            this.seekBarView.onDeactivated();
        }
    }
}
