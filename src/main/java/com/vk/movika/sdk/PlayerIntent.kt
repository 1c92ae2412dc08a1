package com.vk.movika.sdk

import com.vk.movika.sdk.base.model.Container

/**
 * What an event tag of a container asks the interactive player to do: bind the container's events,
 * or show the container while it is among the showing ones.
 */
sealed class PlayerIntent {

    data class BindIntent(val event: Container) : PlayerIntent()

    data class ShowContainerIntent(val event: Container) : PlayerIntent()
}
