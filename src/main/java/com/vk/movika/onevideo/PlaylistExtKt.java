/*
 * Static helpers over a TrackSet's size: the last valid index, which is -1 when the set is empty,
 * and an emptiness test.
 */
package com.vk.movika.onevideo;

import videosource.TrackSet;

import org.jetbrains.annotations.NotNull;

public final class PlaylistExtKt {

    public static final int getLastIndex(@NotNull TrackSet $this$lastIndex) {
        return ($this$lastIndex.size() - 1);
    }

    public static final boolean isEmpty(@NotNull TrackSet $this$isEmpty) {
        return $this$isEmpty.size() == 0;
    }
}
