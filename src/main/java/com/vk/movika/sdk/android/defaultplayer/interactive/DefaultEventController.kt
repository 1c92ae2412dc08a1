/*
 * Shows interactive containers over the video inside one FrameLayout and keeps them in step with
 * playback. showEvent asks the factories in descending priority and takes the first one that
 * returns a container, then attaches it and records it. removeEvent detaches a container and
 * passes focus on. getState saves each container's state into a Bundle keyed by container id, and
 * showEvent restores that state once, then removes it, when the same container is shown again.
 * Lifecycle and playback calls go to every shown container, looping over a copy of the list.
 */
package com.vk.movika.sdk.android.defaultplayer.interactive

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import com.vk.movika.sdk.InteractiveContainerState
import com.vk.movika.sdk.SdkEvent
import com.vk.movika.sdk.android.defaultplayer.container.ContainerFactoryProvider
import com.vk.movika.sdk.android.defaultplayer.container.ControlContainer
import com.vk.movika.sdk.android.defaultplayer.container.DefaultContainerFactory
import com.vk.movika.sdk.base.interactive.EventCallback
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.ui.EventController
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import kotlinx.parcelize.Parcelize

class DefaultEventController(
    context: Context,
    private val enableFocus: Boolean = false,
    private val state: DefaultEventControllerState? = null,
    sdkEvent: SdkEvent? = null,
) : EventController, ContainerFactoryProvider {

    companion object

    private val rootLayout = FrameLayout(context)

    /**
     * The list starts with one default factory, which gets an interaction state only when focus is
     * enabled and an sdkEvent was given.
     */
    private val containerFactories = arrayListOf(
        ContainerFactoryProvider.FactoryItem(
            DefaultContainerFactory(
                context,
                enableFocus,
                interactionState = if (enableFocus && sdkEvent != null) InteractiveContainerState() else null,
            ),
        ),
    )

    /**
     * Exposes the root layout that all containers attach to, so the caller places this one view in
     * its hierarchy.
     */
    val view: View = rootLayout

    inner class CurrentContainer(
        val container: Container,
        val interactive: ControlContainer,
    )

    /**
     * Shown containers in the order they were attached; after a removal, the first interactive one
     * in this order gets focus.
     */
    private val currentContainers = arrayListOf<CurrentContainer>()

    override fun addContainerFactory(factory: ContainerFactoryProvider.FactoryItem) {
        containerFactories.add(factory)
        /**
         * The list is sorted again on each add, so showEvent tries higher priorities first; the
         * sort is stable, so equal priorities keep the order they were added in.
         */
        containerFactories.sortByDescending { it.priority }
    }

    override fun getAllContainerFactories(): List<ContainerFactoryProvider.FactoryItem> {
        // Returns a copy, so callers cannot change the controller's list through it.
        return containerFactories.toList()
    }

    fun getState(): DefaultEventControllerState {
        val bundle = Bundle()
        // Containers whose view was removed are skipped, and a container that returns null state
        // adds no entry.
        currentContainers.toList()
            .filterNot { it.interactive.isViewRemoved }
            .forEach {
                it.interactive.getState()?.let { state ->
                    bundle.putParcelable("interactive_event:${it.container.id}", state)
                }
            }
        return DefaultEventControllerState(bundle)
    }

    override fun onDestroy() {
        currentContainers.toList()
            .forEach {
                it.interactive.onDestroy()
            }
    }

    override fun onPause(currentTime: Long) {
        currentContainers.toList()
            .forEach {
                it.interactive.onPause(currentTime)
            }
    }

    override fun onPlay(currentTime: Long) {
        currentContainers.toList()
            .forEach {
                it.interactive.onPlay(currentTime)
            }
    }

    override fun onPlaybackState(positionMs: Long, state: PlaybackStateListener.PlaybackState) {
        currentContainers.toList()
            .forEach {
                it.interactive.onPlaybackState(positionMs, state)
            }
    }

    override fun removeAllContainerFactories() {
        containerFactories.clear()
    }

    override fun removeAllEvent() {
        // Loops over a copy because removeEvent takes entries out of currentContainers while the
        // loop runs.
        currentContainers.toList()
            .forEach {
                removeEvent(it.container)
            }
    }

    override fun removeContainerFactory(factory: ContainerFactoryProvider.FactoryItem): Boolean {
        return containerFactories.remove(factory)
    }

    override fun removeEvent(container: Container) {
        val currentContainer =
            currentContainers.firstOrNull { it.container == container }
        // A container that is not currently shown is ignored.
        currentContainer ?: return
        currentContainers.remove(currentContainer)
        val interactive = currentContainer.interactive
        if (!interactive.isDetached) {
            interactive.detach()
        }
        // The saved state is dropped, so a later showEvent for the same id starts fresh.
        state?.bundle?.remove("interactive_event:${container.id}")

        // Move focus to the first remaining interactive container
        currentContainers
            .firstOrNull { it.container.isInteractive }
            ?.interactive
            ?.requestDefaultFocus()
    }

    override fun showEvent(
        container: Container,
        currentTime: Long,
        videoLength: Long,
        history: History?,
        callback: EventCallback,
    ) {
        // API 33 and later use the typed getParcelable; older versions use the untyped overload.
        val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.state?.bundle?.getParcelable("interactive_event:${container.id}", Parcelable::class.java)
        } else {
            this.state?.bundle?.getParcelable<Parcelable>("interactive_event:${container.id}")
        }
        // Each saved state is used only once: it is removed before any factory runs, so it is gone
        // even if no factory handles the container.
        this.state?.bundle?.remove("interactive_event:${container.id}")

        val data = ContainerData(container, currentTime, videoLength, history, state)

        var handlingContainer: ControlContainer? = null
        for (provider in getAllContainerFactories()) {
            // Inside the loop, container is the newly created ControlContainer; after the loop,
            // the name again means the Container parameter.
            val container = provider.factory.create(data, callback)
            if (container != null) {
                handlingContainer = container
                break
            }
        }

        // If no factory handles the data, nothing is attached or recorded.
        handlingContainer ?: return
        handlingContainer.attach(rootLayout)
        currentContainers.add(CurrentContainer(container, handlingContainer))

        // Focus only on interactive containers
        if (container.isInteractive && enableFocus) {
            handlingContainer.requestDefaultFocus()
        }
    }

    /**
     * Wraps the Bundle built by getState. When passed back to the constructor, its entries keyed
     * "interactive_event:<id>" are restored by showEvent.
     */
    @Parcelize
    data class DefaultEventControllerState(
        val bundle: Bundle,
    ) : Parcelable
}
