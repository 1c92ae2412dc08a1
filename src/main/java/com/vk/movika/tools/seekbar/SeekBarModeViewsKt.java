package com.vk.movika.tools.seekbar;

import android.view.View;

import c90.o;

import java.util.Map;
import java.util.Set;

import kotlin.collections.m0_2;
import kotlin.collections.s0_2;

public final class SeekBarModeViewsKt {
    public static final Map<SeekBarMiscUI.Mode, Set<View>> groupViewsByMode(SeekBarMiscUIImpl.SeekBarViews views) {
        // COMMON groups the four bar views and SEEK holds only the labels container, so switching
        // mode swaps the whole group.
        return m0_2.k(o.a(SeekBarMiscUI.Mode.COMMON, s0_2.l(new View[] { views.timeView, views.leftControl, views.durationView, views.settingsButton })),
                o.a(SeekBarMiscUI.Mode.SEEK, s0_2.k(views.labelsContainer)));
    }
}
