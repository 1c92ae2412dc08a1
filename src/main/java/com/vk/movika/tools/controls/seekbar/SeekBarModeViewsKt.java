package com.vk.movika.tools.controls.seekbar;

import android.view.View;

import java.util.Map;
import java.util.Set;

import kotlin.collections.m0_2;
import kotlin.collections.w0_2;

import pairs.Pairs;

public final class SeekBarModeViewsKt {
    /**
     * COMMON gets the time, enable-time, duration, label and controls views. SEEK gets only the
     * time layout.
     */
    public static final Map<SeekBarMiscUI.Mode, Set<View>> createModeViews(SeekBarMiscUIImpl.SeekBarViews views) {
        return m0_2.k(
                Pairs.of(SeekBarMiscUI.Mode.COMMON, w0_2.l(new View[]{views.getTimeView(), views.getEnableTimeView(), views.getDurationView(), views.getLabelContainer(), views.getControlsContainer()})),
                Pairs.of(SeekBarMiscUI.Mode.SEEK, w0_2.k(views.getTimeLayout()))
        );
    }
}
