/*
 * Turns container data into a control container. Only containers whose type matches "Choice" get a
 * ChoiceControlContainer, built from the shared layout and view factories, the focus flag and the
 * optional interaction state. Any other type gives null or an exception. In
 * DefaultEventController, a null result lets the next factory try the same data.
 */
package com.vk.movika.sdk.android.defaultplayer.container

import android.content.Context
import com.vk.movika.sdk.InteractiveContainerState
import com.vk.movika.sdk.android.defaultplayer.control.ControlViewFactory
import com.vk.movika.sdk.android.defaultplayer.control.DefaultControlViewFactory
import com.vk.movika.sdk.android.defaultplayer.interactive.ContainerData
import com.vk.movika.sdk.android.defaultplayer.layout.ControlLayoutFactory
import com.vk.movika.sdk.android.defaultplayer.layout.DefaultControlLayoutFactory
import com.vk.movika.sdk.base.interactive.EventCallback
import java.util.Locale

class DefaultContainerFactory(
    context: Context,
    private val enableFocus: Boolean = false,
    private val layoutFactory: ControlLayoutFactory = DefaultControlLayoutFactory(context),
    private val viewFactory: ControlViewFactory = DefaultControlViewFactory(context, enableFocus = enableFocus),
    private val strictMode: Boolean = true,
    private val interactionState: InteractiveContainerState? = null,
) : ContainerFactory {

    override fun create(data: ContainerData, callback: EventCallback): ControlContainer? {
        val container = data.container
        return when {
            // The data's type is trimmed and lowercased before the comparison, so " choice " and
            // "CHOICE" both select this branch.
            container.type.trim().lowercase(Locale.US) == "Choice".trim().lowercase() -> {
                ChoiceControlContainer(data.container, callback, layoutFactory, viewFactory, enableFocus, interactionState)
            }
            else -> {
                // Unsupported types are rejected only when strictMode is off; otherwise they are skipped
                if (!strictMode) {
                    throw IllegalArgumentException("Unsupported container type ${container.type}")
                } else {
                    null
                }
            }
        }
    }
}
