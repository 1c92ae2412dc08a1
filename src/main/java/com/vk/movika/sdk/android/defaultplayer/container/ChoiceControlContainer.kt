/*
 * Turns one Container model into views. A layout is created from the container's layout type, and
 * each control gets a ControlView from the view factory, placed with its layout params and kept in
 * order. Control events are wrapped with the container and control into an EventInvocation and
 * sent to the callback until the container is detached. When focus is enabled, views that qualify
 * for focus are registered with the focus navigator at construction and unregistered in onDetach.
 */
package com.vk.movika.sdk.android.defaultplayer.container

import android.view.View
import com.vk.movika.sdk.InteractiveContainerState
import com.vk.movika.sdk.android.defaultplayer.control.ControlView
import com.vk.movika.sdk.android.defaultplayer.control.ControlViewFactory
import com.vk.movika.sdk.android.defaultplayer.layout.ControlLayout
import com.vk.movika.sdk.android.defaultplayer.layout.ControlLayoutFactory
import com.vk.movika.sdk.base.interactive.EventCallback
import com.vk.movika.sdk.base.interactive.EventInvocation
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.Event
import com.vk.movika.sdk.base.utils.isInteractive

class ChoiceControlContainer(
    val container: Container,
    val callback: EventCallback,
    factory: ControlLayoutFactory,
    private val viewFactory: ControlViewFactory,
    enableFocus: Boolean,
    private val focusNavigator: InteractiveContainerState?,
) : ControlContainer(enableFocus) {

    /**
     * Created at construction; a container whose layout is null throws here.
     */
    val layout: ControlLayout = factory.create(container.layout!!.type)

    override val view: View
        get() = layout.view

    private val controlViewList = ArrayList<ControlView>()
    override val controlViews: List<ControlView>
        get() = controlViewList

    private fun bindEventCallback(view: ControlView, control: Control) {
        view.setEventCallback { event, _ -> dispatchEvent(control, event) }
    }

    private fun dispatchEvent(control: Control, event: Event) {
        // Events that arrive after detach are dropped rather than forwarded.
        if (isDetached) return
        callback.onEvent(
            EventInvocation(
                container,
                event,
                control
            )
        )
    }

    /**
     * Focus needs all three conditions: focus enabled, an interactive container and a view that
     * can take focus.
     */
    private fun shouldFocus(view: ControlView): Boolean =
        enableFocus && container.isInteractive && view.canFocus

    init {
        container.controls.forEach { control ->
            viewFactory.create(control)
                .also { view ->
                    layout.add(view, control.layoutParams)
                    // Added in the order of container.controls, which is also the order
                    // controlViews exposes.
                    controlViewList.add(view)

                    if (shouldFocus(view)) {
                        focusNavigator?.addFocusable(view)
                    }

                    bindEventCallback(view, control)
                }
        }
    }

    /**
     * Runs from the base class's posted detach action, after removeView has been posted but before
     * it runs, so the view may still be in its parent here.
     */
    override fun onDetach() {
        super.onDetach()

        if (enableFocus) {
            controlViewList.forEach { control ->
                focusNavigator?.let { navigator ->
                    navigator.focusables.remove(control)
                    // Clears any key listener on the view.
                    control.view.setOnKeyListener(null)
                    if (control == navigator.focusedView) {
                        navigator.focusedView = null
                    }
                    // Pick a remaining focused view that lies at or below the threshold
                    val threshold = navigator.focusThreshold()
                    // Every match overwrites focusedView, so the last matching focusable in
                    // iteration order wins; with no match, focusedView keeps its prior value,
                    // which may be the null set just above.
                    navigator.focusables.forEach { focusable ->
                        val focusableView = focusable.view
                        if (focusableView.hasFocus() && focusableView.bottom >= threshold) {
                            navigator.focusedView = focusableView
                        }
                    }
                }
            }
        }

        // After this, controlViews is empty.
        controlViewList.clear()
    }

}
