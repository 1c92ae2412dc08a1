/*
 * Groups the seek bar's auxiliary views by display mode, so a caller can show or hide a whole
 * group together. Each mode maps to a set of views.
 */
package com.vk.movika.tools.seekbar;

import android.view.View;

import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class SeekBarModeViewsKt {
    public static final Map<SeekBarMiscUI.Mode, Set<View>> groupViewsByMode(SeekBarMiscUIImpl.SeekBarViews views) {
        // COMMON uses setOfNotNull, so a null getter drops out; without a settings button it holds
        // three views. SEEK holds only the labels container, passed to setOf unfiltered.
        return MapsKt.mapOf(TuplesKt.to(SeekBarMiscUI.Mode.COMMON, SetsKt.setOfNotNull(new View[] { views.getTimeView(), views.getLeftControl(), views.getDurationView(), views.getSettingsButton() })),
                TuplesKt.to(SeekBarMiscUI.Mode.SEEK, SetsKt.setOf(views.getLabelsContainer())));
    }
}
