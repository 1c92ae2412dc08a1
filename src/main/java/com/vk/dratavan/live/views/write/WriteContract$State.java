/*
 * Four comment input modes: full, comments disabled, live streaming, clips.
 */
package com.vk.dratavan.live.views.write;

public enum WriteContract$State {
    FULL,
    NO_COMMENTS,
    STREAMING,
    CLIPS
}
