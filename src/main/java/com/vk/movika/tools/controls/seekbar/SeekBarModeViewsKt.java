/*
 * Maps each seek-bar mode to its set of views. COMMON gets the time, enable-time, duration, label
 * container and controls container views, while SEEK gets only the time layout.
 */
package com.vk.movika.tools.controls.seekbar;

import android.view.View;

import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class SeekBarModeViewsKt {
    public static final Map<SeekBarMiscUI.Mode, Set<View>> createModeViews(SeekBarMiscUIImpl.SeekBarViews views) {
        return MapsKt.mapOf(
                TuplesKt.to(SeekBarMiscUI.Mode.COMMON, SetsKt.setOfNotNull(new View[]{views.getTimeView(), views.getEnableTimeView(), views.getDurationView(), views.getLabelContainer(), views.getControlsContainer()})),
                TuplesKt.to(SeekBarMiscUI.Mode.SEEK, SetsKt.setOf(views.getTimeLayout()))
        );
    }
}
