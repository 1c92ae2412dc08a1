/*
 * Contract for registering, removing and listing container factories, each paired with a priority
 * that defaults to 1.
 */
package com.vk.movika.sdk.android.defaultplayer.container

interface ContainerFactoryProvider {

    fun addContainerFactory(item: FactoryItem)

    fun removeContainerFactory(item: FactoryItem): Boolean

    fun removeAllContainerFactories()

    fun getAllContainerFactories(): List<FactoryItem>

    data class FactoryItem(
        val factory: ContainerFactory,
        val priority: Float = 1f
    )


}
