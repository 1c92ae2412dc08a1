/*
 * Single-method factory interface that builds a ControlContainer from ContainerData and an
 * EventCallback.
 */
package com.vk.movika.sdk.android.defaultplayer.container;

import com.vk.movika.sdk.android.defaultplayer.interactive.ContainerData;
import com.vk.movika.sdk.base.interactive.EventCallback;

public interface ContainerFactory {

    ControlContainer create(ContainerData data, EventCallback callback);

}
