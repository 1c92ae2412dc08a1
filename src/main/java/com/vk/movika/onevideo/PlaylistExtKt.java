package com.vk.movika.onevideo;

import app.player.media.Playlist;

import org.jetbrains.annotations.NotNull;

public final class PlaylistExtKt {

    /**
     * Returns -1 for an empty playlist, so check isEmpty before using this as an index.
     */
    public static final int getLastIndex(@NotNull Playlist $this$lastIndex) {
        return ($this$lastIndex.size() - 1);
    }

    public static final boolean isEmpty(@NotNull Playlist $this$isEmpty) {
        return $this$isEmpty.size() == 0;
    }
}
