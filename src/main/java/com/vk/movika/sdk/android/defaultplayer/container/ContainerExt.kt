package com.vk.movika.sdk.android.defaultplayer.container

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container

/**
 * Keeps chapter order. A container with no controls is left out.
 */
val Chapter.interactiveContainers: List<Container>
    get() = containers.filter { it.isInteractive }

// A container is interactive if it holds any control other than a text without events
val Container.isInteractive: Boolean
    get() = controls.any { it.type != "Text" || it.events.isNotEmpty() }
