/*
 * Paired add and remove registration for three listener kinds: changes of the preferred video
 * type, the current video changing, and a queued video finishing. Nothing here dispatches events;
 * implementers hold the listeners and call them.
 */
package com.vk.movika.sdk.player.base.observable;

import com.vk.movika.sdk.player.base.listener.PreferredVideoTypeChangedListener;
import com.vk.movika.sdk.player.base.listener.VideoChangedListener;
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener;

public interface VideoObservable {
    void addPreferredVideoTypeChangedListener(PreferredVideoTypeChangedListener preferredVideoTypeChangedListener);
    void addVideoChangedListener(VideoChangedListener listener);
    void addVideoInQueueEndedListener(VideoInQueueEndedListener videoInQueueEndedListener);
    void removePreferredVideoTypeChangedListener(PreferredVideoTypeChangedListener preferredVideoTypeChangedListener);
    void removeVideoChangedListener(VideoChangedListener listener);
    void removeVideoInQueueEndedListener(VideoInQueueEndedListener videoInQueueEndedListener);
}
