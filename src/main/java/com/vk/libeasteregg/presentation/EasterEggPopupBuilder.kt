/*
 * Builds and shows the floating easter-egg popups. createPopup wraps the factory's content view in
 * a fixed-size PopupWindow that a horizontal swipe dismisses, and createClickPopup wraps an
 * optional Lottie view used for a one-shot click animation. showEasterEgg assembles both with a
 * show function, then binds the egg's action to a click (bindPopupClick) or, for an egg without an
 * action, waits for its status popup to load (showWithStatusPopup). A click plays the click
 * animation, closes the main popup, runs the action or status popup and tells the presenter the
 * egg was shown. Each path hands back a Dismissible that closes the popup.
 */
package com.vk.libeasteregg.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import api.ApiRequests
import com.airbnb.lottie.LottieAnimationView
import com.vk.bridges.ActionHandlerHolder
import com.vk.bridges.statusPopupPresenter
import com.vk.core.extensions.bindToLifecycle
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.dto.common.actions.Action
import com.vk.dto.status.StatusImagePopup
import app.easteregg2.EasterEgg
import app.easteregg2.EasterEggPosition
import network.RequestExecutor
import com.vk.core.util.Dismissible

class EasterEggPopupBuilder constructor(
    private val presenter: EasterEggsPresenter,
    private val viewFactory: EasterEggViewFactory,
    private val popupShower: EasterEggStatusPopupLoader
) {
    /**
     * Sends the status popup's click-action URL through performClick. Nothing is sent when there
     * is no click action or URL, and the subscription is bound to lifecycleOwner's lifecycle.
     */
    fun openLink(popup: StatusImagePopup, lifecycleOwner: LifecycleOwner) {
        popup.clickAction?.url?.let {
            RequestExecutor.execute(ApiRequests.get().performClick(it)).subscribe().bindToLifecycle(lifecycleOwner)
        }
    }

    /**
     * Shows the click popup through the supplied function, plays the animation and dismisses the
     * popup when the animation ends. A null view or window just skips its own step.
     */
    fun showPopup(view: LottieAnimationView?, popupWindow: PopupWindow?, showPopup: (PopupWindow) -> Unit) {
        popupWindow?.let { showPopup.invoke(it) }
        view?.playAnimation()
        view?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                popupWindow?.dismiss()
            }
        })
    }

    /**
     * Returns null when there is no animation view or the factory can't size the egg. The view
     * gets the window's exact size so the animation fills it.
     */
    fun createClickPopup(egg: EasterEgg, view: LottieAnimationView?): PopupWindow? {
        val animationView = view ?: return null
        val size = viewFactory.createPopupSize(egg) ?: return null
        animationView.layoutParams = ViewGroup.LayoutParams(size.width, size.height)
        return PopupWindow(animationView, size.width, size.height)
            .apply {
                isOutsideTouchable = false
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
    }

    /**
     * Content and size both come from the factory, and either one missing means no window is
     * created.
     */
    fun createPopup(context: Context, easterEgg: EasterEgg): PopupWindow? {
        val content = viewFactory.createContentView(context, easterEgg) ?: return null
        val size = viewFactory.createPopupSize(easterEgg) ?: return null
        content.layoutParams = ViewGroup.LayoutParams(size.width, size.height)

        val popupWindow = PopupWindow(content, size.width, size.height)

        // A horizontal swipe closes the window and reports the egg as dismissed, which clears and
        // reloads the egg list.
        FloatingViewGesturesHelper.builder()
            .setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.Horizontal)
            .setOnDismiss {
                popupWindow.dismiss()
                presenter.loadEggs(easterEgg)
            }.attach(content)
        return popupWindow
            .apply {
                // Outside touches are ignored, so only a swipe, a click or the returned
                // Dismissible closes the window.
                isOutsideTouchable = false
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
    }

    @SuppressLint("RtlHardcoded")
    fun createShowFunction(
        activity: AppCompatActivity,
        position: EasterEggPosition
    ): (PopupWindow) -> Unit {
        // No show function is built for any position; this always throws.
        position.gravity
        throw NullPointerException()
    }

    fun showEasterEgg(
        activity: AppCompatActivity,
        egg: EasterEgg,
        position: EasterEggPosition
    ): Dismissible? {
        // Returns null when the main popup can't be built. The click popup may be null, which the
        // three-argument showPopup tolerates.
        val popupWindow = createPopup(activity, egg) ?: return null
        val animationView = viewFactory.createClickAnimationView(activity, egg)
        val clickPopup = createClickPopup(egg, animationView)
        val showFunction = createShowFunction(activity, position)

        // An egg with an action is shown at once with the action bound to clicks. Otherwise
        // bindPopupClick returns null and the status-popup path runs instead.
        return bindPopupClick(activity, egg, position, popupWindow, animationView, clickPopup, showFunction)
            ?: showWithStatusPopup(activity, egg, position, popupWindow, animationView, clickPopup, showFunction)
    }

    fun bindPopupClick(
        context: Context,
        egg: EasterEgg,
        position: EasterEggPosition,
        popupWindow: PopupWindow,
        view: LottieAnimationView?,
        clickPopup: PopupWindow?,
        showPopup: (PopupWindow) -> Unit
    ): Dismissible? {
        // Returning here, before any listener is set or anything is shown, leaves the fallback
        // path a clean popup.
        val action = egg.action ?: return null

        popupWindow.contentView.setOnClickListener {
            onPopupClick(view, clickPopup, showPopup, popupWindow, context, action, egg, position, it)
        }
        showPopup.invoke(popupWindow)
        // Only the main popup is closed here, because the click popup closes itself when its
        // animation ends.
        return Dismissible { popupWindow.dismiss() }
    }

    fun showWithStatusPopup(
        activity: AppCompatActivity,
        easterEgg: EasterEgg,
        position: EasterEggPosition,
        popupWindow: PopupWindow,
        clickAnimationView: LottieAnimationView?,
        clickAnimationPopupWindow: PopupWindow?,
        showPopup: (PopupWindow) -> Unit
    ): Dismissible {
        // The popup is shown only from the loader callback, so nothing appears until the status
        // popup loads. The returned Dismissible cancels a pending load as well as closing the
        // window.
        val cancelable = popupShower.loadStatusPopup(easterEgg, activity) { statusImagePopup ->
            popupWindow.contentView.setOnClickListener {
                // This resolves to the three-argument showPopup method, not the lambda parameter,
                // so the click animation plays in its own window.
                showPopup(clickAnimationView, clickAnimationPopupWindow, showPopup)
                popupWindow.dismiss()
                // onAction records a popup action, and onResult opens the link only when the
                // status popup reports false.
                statusPopupPresenter().show(
                    activity,
                    statusImagePopup,
                    onAction = { presenter.trackPopupAction(easterEgg, position) },
                    onResult = { if (!it) openLink(statusImagePopup, activity) }
                )
                // The click is tracked as a popup show, then showEgg marks the egg clicked and
                // reloads the list.
                presenter.trackPopupShow(easterEgg, position)
                presenter.showEgg(easterEgg, position)
            }
            showPopup.invoke(popupWindow)
        }
        return Dismissible {
            cancelable.dispose()
            popupWindow.dismiss()
        }
    }

    private fun onPopupClick(
        clipView: LottieAnimationView?,
        clickPopup: PopupWindow?,
        showPopup: (PopupWindow) -> Unit,
        popupWindow: PopupWindow,
        context: Context,
        action: Action,
        egg: EasterEgg,
        position: EasterEggPosition,
        view: View
    ) {
        // The order is: start the click animation, close the main popup, run the egg's action
        // through the global handler, then mark the egg clicked.
        showPopup(clipView, clickPopup, showPopup)
        popupWindow.dismiss()
        ActionHandlerHolder.get().handle(context, action)
        presenter.showEgg(egg, position)
    }
}
