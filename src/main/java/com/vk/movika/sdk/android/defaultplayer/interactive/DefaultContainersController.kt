/*
 * Builds a view tree of one root FrameLayout that holds a layer for container views and, above it,
 * a shared ControlView, and turns each ContainersController Action into work on that tree. Adding
 * a container tries each ContainerSlot factory in order, attaches the first view built and records
 * it in entries, which every later action walks. Saved state is a Bundle. Per-container state is
 * read once when a container is added and dropped from the bundle then and again on removal. The
 * first add also fixes the duration that is handed to all containers created afterwards.
 */
package com.vk.movika.sdk.android.defaultplayer.interactive

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.vk.movika.sdk.android.defaultplayer.container.ContainerFactory
import com.vk.movika.sdk.android.defaultplayer.container.ContainerSlot
import com.vk.movika.sdk.android.defaultplayer.container.ContainerView
import com.vk.movika.sdk.android.defaultplayer.control.Control
import com.vk.movika.sdk.android.defaultplayer.control.ControlView
import com.vk.movika.sdk.android.defaultplayer.control.ExcludedView
import com.vk.movika.sdk.android.defaultplayer.control.FocusHandler
import com.vk.movika.sdk.android.defaultplayer.control.FocusListener
import com.vk.movika.sdk.android.defaultplayer.control.OnFocusOutOfBoundListener
import com.vk.movika.sdk.android.defaultplayer.control.ViewControl
import com.vk.movika.sdk.base.model.ContainerModel
import com.vk.movika.sdk.base.model.actions.TimedAction
import com.vk.movika.sdk.base.model.descriptor
import com.vk.movika.sdk.base.ui.ContainersController
import com.vk.movika.sdk.base.ui.ContainersController.Action
import com.vk.movika.sdk.base.ui.ContainersController.ViewState
import com.vk.movika.sdk.base.utils.isAutoFocus
import kotlinx.parcelize.Parcelize

/**
 * When state is null, nothing is restored and the bundle removals are skipped.
 * onFocusOutOfBoundListener has an effect only when config.enableFocus is true.
 */
open class DefaultContainersController(
    context: Context,
    private val config: Config,
    private val state: DefaultContainersControllerState?,
    onFocusOutOfBoundListener: OnFocusOutOfBoundListener?,
) : ContainersController {

    /**
     * Root layout with [ViewGroup.LayoutParams.MATCH_PARENT] parameters.
     * Include containers and control layout.
     */
    private val rootLayout: FrameLayout = FrameLayout(context)

    /**
     * Container for all containers.
     */
    private val containerLayout = FrameLayout(context)

    /**
     * Layout for control views, attached to containers when tap animation is enabled.
     */
    private val controlView: ControlView = ControlView(context)

    /**
     * This listener is built only when focus is enabled and a listener is supplied. Otherwise the
     * factory receives null.
     */
    private val focusListener = if (config.enableFocus && onFocusOutOfBoundListener != null) {
        FocusListener(onFocusOutOfBoundListener = onFocusOutOfBoundListener)
    } else {
        null
    }

    /**
     * The lazy handler is read only inside the enableFocus branch when the factory is built, so it
     * is never created when focus is off.
     */
    private val focusHandler: FocusHandler
        get() = _focusHandler.value
    /**
     * Each focus event stores the focused control's id, replacing any id restored from the bundle.
     */
    private val _focusHandler = lazy { FocusHandler { focusEvent -> focusedControlId = focusEvent.id } }

    /**
     * There is a single slot by default. Adding a container goes through the open containers
     * property, so an override changes which factories are tried and in what order.
     */
    private val _containers = arrayListOf(
        ContainerSlot(
            factory = ContainerFactory(
                context = context,
                attachAnimationEnabled = config.attachAnimationEnabled,
                detachAnimationEnabled = config.detachAnimationEnabled,
                focusEnabled = config.enableFocus,
                focusListener = focusListener,
                focusHandler = if (config.enableFocus) {
                    focusHandler
                } else {
                    null
                },
            ),
        )
    )

    /**
     * Returns a copy, so callers cannot change the slot list.
     */
    open val containers: List<ContainerSlot>
        get() = _containers.toList()

    /**
     * Holds the last applied Highlight state. It is separate from _viewState.visible, which
     * ChangeVisibility controls.
     */
    private var visible = false

    private val entries = ArrayList<ContainerEntry>()

    /**
     * Until the first AddContainer, this returns Long.MAX_VALUE. It is replaced on every add.
     */
    private var timeProvider: () -> Long = { maxDuration }
    /**
     * maxDuration marks the duration as not yet captured.
     */
    private var duration = maxDuration

    /**
     * The "" default covers a missing key, and a blank value becomes null. The bundle key is
     * "container_focused_control_id".
     */
    private var focusedControlId: String? =
        state?.bundle?.getString(bundleKey(FOCUSED_CONTROL), "")?.takeIf { it.isNotBlank() }

    /**
     * The control view is added after containerLayout, so the FrameLayout draws it above all
     * containers.
     */
    init {
        rootLayout.addView(
            containerLayout,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        rootLayout.addView(
            controlView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    /**
     * Starts as visible without changing the root's alpha. The first ChangeVisibility(true)
     * therefore animates nothing.
     */
    private var _viewState = ViewState(
        visible = true,
        view = rootLayout,
    )

    open val viewState: ViewState
        get() = _viewState

    /**
     * Iterates a snapshot of entries, so release callbacks that change entries do not disturb the
     * loop.
     */
    override fun destroy() {
        entries.toList().forEach { entry -> entry.containerUI.release() }
    }

    @Suppress("NestedBlockDepth")
    override fun handleAction(action: Action) {
        when (action) {
            is Action.AddContainer -> {
                val container = action.container
                val bundle = state?.bundle
                // API 33+ uses the typed getParcelable. Older versions fall back to the deprecated
                // untyped call.
                val containerState: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle?.getParcelable(container.key, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle?.getParcelable<Parcelable>(container.key)
                }
                // Removing the key means restored state is applied at most once. Re-adding the
                // same container later starts without state.
                state?.bundle?.remove(container.key)
                timeProvider = action.timeProvider

                // Only the first add captures the duration. For example, if timeProvider returns
                // 120000, every later container gets 120000 even after SetDuration. Capturing
                // happens again only if timeProvider itself returns Long.MAX_VALUE.
                if (duration == maxDuration) {
                    duration = timeProvider()
                }

                val containerParams = ContainerParams(
                    container = container,
                    scriptTime = action.time,
                    duration = duration,
                    jsInterfaceName = action.jsInterfaceName,
                    state = containerState,
                )
                // Slots are tried in order, and the first non-null view wins. If no factory builds
                // one, the action ends here: nothing is attached or recorded, but the bundle state
                // was already removed.
                val containerUI: ContainerView = containers
                    .firstNotNullOfOrNull { slot ->
                        val ui: ContainerView? = slot.factory.create(
                            containerParams = containerParams,
                            containerLocationDelegate = action.locationDelegate,
                        )
                        if (ui == null) {
                            null
                        } else {
                            return@firstNotNullOfOrNull ui
                        }
                    } ?: return

                containerUI.attachTo(container = containerLayout)

                val entry = ContainerEntry(
                    container = container,
                    containerUI = containerUI,
                )
                entries += entry

                // The shared controlView is attached to each new container only when tap animation
                // is on.
                if (config.tapAnimationEnabled) {
                    containerUI.attachControlView(controlView)
                }

                // The new entry is already in entries, so it must also be inactive. Autofocus
                // happens only when focus is on and no container is active.
                if (config.enableFocus && entries.all { !it.containerUI.isActive }) {
                    if (container.isAutoFocus) {
                        containerUI.requestFocus()
                    }
                }

                // Every entry's controls are synced to the add time, not only the new container's.
                if (config.progressAnimationEnabled) {
                    entries.forEach { onePlayerEntry ->
                        onePlayerEntry.containerUI.controls().forEach { control: Control ->
                            control.setTime(action.time)
                        }
                    }
                }
            }

            is Action.RemoveContainer -> removeContainer(action.container, action.attach)

            is Action.ChangeVisibility -> {
                // The alpha animates only on a real change. Alpha values are on a 0..255 scale:
                // the defaults 255 and 128 become 1.0 and about 0.502, over 300 ms.
                val isVisibilityChanged = _viewState.visible != action.visible
                val changeAlpha = isVisibilityChanged && config.changeAlphaWhenDisabled
                _viewState = _viewState.copy(visible = action.visible)
                if (changeAlpha) {
                    // Clears any view Animation on the root before starting the property
                    // animation.
                    rootLayout.clearAnimation()
                    rootLayout.animate()
                        .alpha(
                            (if (action.visible) config.enabledAlpha else config.disabledAlpha) / 255f,
                        )
                        .setDuration(if (action.visible) config.enableAnimationDuration else config.disableAnimationDuration)
                        .start()
                }
            }

            is Action.SetTime -> {
                if (config.progressAnimationEnabled) {
                    entries.forEach { onePlayerEntry ->
                        onePlayerEntry.containerUI.controls().forEach { control: Control ->
                            control.setTime(action.time)
                        }
                    }
                }
            }

            is Action.Highlight -> {
                // Runs only when the highlight state flips, and only for entries whose descriptor
                // action is a TimedAction.
                if (config.activeExpectationAnimationEnabled && action.isActive != visible) {
                    visible = action.isActive
                    entries.toList()
                        .filter { entry -> entry.container.descriptor()?.action is TimedAction }
                        .forEach { entry ->
                            entry.containerUI.controls().forEach { control ->
                                when (control) {
                                    is ViewControl -> {
                                        if (action.isActive) {
                                            // Pulses between full and 0.8 alpha, 667 ms each way,
                                            // reversing until cleared. ExcludedView instances are
                                            // skipped.
                                            val animation = AlphaAnimation(1f, 0.8f)
                                            animation.duration = 667
                                            animation.repeatMode = Animation.REVERSE
                                            animation.repeatCount = Animation.INFINITE
                                            if (control.animatedView !is ExcludedView) {
                                                control.animatedView.startAnimation(animation)
                                            }
                                        } else {
                                            if (control.animatedView !is ExcludedView) {
                                                control.animatedView.clearAnimation()
                                            }
                                        }
                                    }
                                }
                                when {
                                    // When activated, each control's view is shown and pulses from
                                    // 0 to 0.25 alpha. When deactivated, it stops and becomes
                                    // GONE.
                                    action.isActive -> {
                                        control.view?.visibility = View.VISIBLE
                                        val animation = AlphaAnimation(0f, 0.25f)
                                        animation.duration = 667
                                        animation.repeatMode = Animation.REVERSE
                                        animation.repeatCount = Animation.INFINITE
                                        control.view?.startAnimation(animation)
                                    }

                                    else -> {
                                        control.view?.clearAnimation()
                                        control.view?.visibility = View.GONE
                                    }
                                }
                            }
                        }
                }
            }

            is Action.Seek -> {
                // Snapshots are used so that changes to entries during a callback do not affect
                // the loop.
                entries.toList().forEach { onePlayerEntry ->
                    onePlayerEntry.containerUI.seek(action.time)
                }
            }
            is  Action.PlaybackChanged -> {
                entries.toList().forEach { onePlayerEntry ->
                    onePlayerEntry.containerUI.onPlaybackState(action.time, action.state)
                    // After the playback state, each container is pushed the current time from the
                    // latest timeProvider.
                    onePlayerEntry.containerUI.updateTime(timeProvider())
                }
            }

            is Action.SetDuration -> entries.toList().forEach {
                it.containerUI.updateDuration(action.time)
            }

            is Action.ActiveContainers -> {
                // Every entry is removed. Those in the active list are removed with attach true,
                // the rest with false. For example, with entries A and B and active [B], A is
                // removed with false and B with true, leaving entries empty.
                val containerIds = action.containers.map { it.id }
                entries.toList().forEach { entry ->
                    removeContainer(entry.container, containerIds.contains(entry.container.id))
                }
            }
        }
    }

    /**
     * Matches by equality, and no match is a no-op. remove is skipped for views already removed,
     * and the container's saved state is dropped either way.
     */
    private fun removeContainer(container: ContainerModel, attach: Boolean) {
        entries.find { it.container == container }?.also { entry ->
            entries -= entry
            val containerUI = entry.containerUI
            if (!containerUI.isRemoved) {
                containerUI.remove(attach)
            }
            state?.bundle?.remove(container.key)
        }
    }

    /**
     * Does not check config.enableFocus. If no container is active, the first autofocus entry in
     * insertion order requests focus.
     */
    override fun restoreFocus() {
        val anyActive = entries.any { it.containerUI.isActive }
        if (!anyActive) {
            entries.firstOrNull { it.container.isAutoFocus }
                ?.containerUI
                ?.requestFocus()
        }
    }

    inner class ContainerEntry(
        val container: ContainerModel,
        val containerUI: ContainerView,
    )

    /**
     * The alpha values use a 0..255 scale and are divided by 255 when applied. Durations are in
     * milliseconds.
     */
    class Config(
        val enableFocus: Boolean = false,
        val attachAnimationEnabled: Boolean = false,
        val detachAnimationEnabled: Boolean = false,
        val activeExpectationAnimationEnabled: Boolean = false,
        val tapAnimationEnabled: Boolean = false,
        val progressAnimationEnabled: Boolean = false,
        val enabledAlpha: Int = 255,
        val disabledAlpha: Int = 128,
        val enableAnimationDuration: Long = 300,
        val disableAnimationDuration: Long = 300,
        val changeAlphaWhenDisabled: Boolean = false,
    )

    /**
     * Wraps the Bundle so the whole saved state can be parcelled.
     */
    @Parcelize
    data class DefaultContainersControllerState(
        val bundle: Bundle,
    ) : Parcelable

    companion object {
        private const val FOCUSED_CONTROL = "focused_control_id"

        /**
         * For example, id "abc" gives "container_:abc". The colon keeps every container key
         * distinct from the focused-control key.
         */
        private val ContainerModel.key: String
            get() = bundleKey(":$id")

        private fun bundleKey(key: String) = "container_" + key

        /**
         * Serves as the "not yet set" sentinel for duration and as the fallback time.
         */
        private val maxDuration = Long.MAX_VALUE
    }
}
