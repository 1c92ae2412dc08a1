/*
 * Shows an easter egg as a floating PopupWindow over an activity and returns a Dismissible handle,
 * or null when the egg's view or preview size cannot be built. showEasterEgg builds the egg popup,
 * an optional Lottie popup of the same size, and one placement callback derived from the egg
 * position. Eggs with an action are shown and made clickable at once; otherwise display and click
 * handling wait until the interactor delivers a status popup. A click shows the Lottie overlay,
 * dismisses the egg, runs the action or shows the status popup, and calls presenter.playEasterEgg.
 * Swiping the egg horizontally dismisses it and calls presenter.fetchEasterEggById.
 */
package com.vk.libeasteregg.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import actions.ActionUrlHelper
import com.airbnb.lottie.LottieAnimationView
import com.vk.bridges.ActionHandlerProvider
import com.vk.bridges.ServiceProvider
import com.vk.core.extensions.subscribeWithLifecycle
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import com.vk.core.util.Dismissible
import com.vk.core.util.Screen
import com.vk.dto.status.StatusImagePopup
import com.vk.metrics.eventtracking.EventTracking
import easteregg.EasterEgg
import easteregg.EasterEggPosition
import app.requests.RequestFactory

class EasterEggPopupFactory(
    private val presenter: EasterEggPresenter,
    private val viewFactory: EasterEggViewFactory,
    private val interactor: EasterEggsInteractor
) {

    fun showEasterEgg(
        activity: AppCompatActivity,
        easterEgg: EasterEgg,
        position: EasterEggPosition
    ): Dismissible? {
        // Returns null before any other window or callback is created when the factory gives no
        // view or size for this egg.
        val easterEggPopup = createPopupWindow(activity, easterEgg) ?: return null

        val lottieView: LottieAnimationView? = viewFactory.createLottieView(activity, easterEgg)

        // Null when the factory gave no Lottie view or no preview size; a click then still plays
        // the animation but shows no overlay window.
        var lottiePopup: PopupWindow? = createClickAnimationWindow(easterEgg, lottieView)
        // The egg popup and the Lottie popup both use this callback, so the overlay appears at the
        // same gravity and offset as the egg.
        val callback: (PopupWindow) -> Unit = createPositionCallback(activity, position)

        // showClickableEgg returns null only when the egg has no action; showAnimatedEgg then
        // takes over and always returns a handle.
        return showClickableEgg(activity, easterEgg, position, easterEggPopup, lottieView, lottiePopup, callback)
            ?: showAnimatedEgg(activity, easterEgg, position, easterEggPopup, lottieView, lottiePopup, callback)
    }

    private fun createPopupWindow(context: Context, easterEgg: EasterEgg): PopupWindow? {
        val view = viewFactory.createView(context, easterEgg) ?: return null
        val previewSize = viewFactory.getPreviewSize(easterEgg) ?: return null
        // Layout params and window size both come from the preview size, so the view exactly fills
        // its popup.
        view.layoutParams = ViewGroup.LayoutParams(previewSize.width, previewSize.height)
        val window = PopupWindow(view, previewSize.width, previewSize.height)

        // On swipe dismissal the window closes first; fetchEasterEggById then clears the egg list
        // and calls update once its request completes.
        FloatingViewGesturesHelper.create()
            .setSwipeDirection(FloatingViewGesturesHelper.SwipeDirection.Horizontal)
            .setOnDismiss { window.dismiss(); presenter.fetchEasterEggById(easterEgg) }
            .attach(view)

        with(window) {
            // With isOutsideTouchable false, touches outside the popup do not dismiss it; it
            // closes only by click, swipe or the returned handle.
            isOutsideTouchable = false
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }

        return window
    }

    private fun createClickAnimationWindow(easterEgg: EasterEgg, lottieView: LottieAnimationView?): PopupWindow? {
        lottieView ?: return null
        val previewSize = viewFactory.getPreviewSize(easterEgg) ?: return null
        lottieView.layoutParams = ViewGroup.LayoutParams(previewSize.width, previewSize.height)

        return PopupWindow(lottieView, previewSize.width, previewSize.height).apply {
            isOutsideTouchable = false
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun createPositionCallback(activity: AppCompatActivity, position: EasterEggPosition): (PopupWindow) -> Unit {
        val gravityHorizontal: Int
        val gravityVertical: Int
        val x: Int
        val y: Int
        // The right edge is used only when left is null and right is set; every other case anchors
        // left, with 0 when left is null. Example: left = null, right = 16 gives Gravity.RIGHT and
        // x = 16.
        if (position.appearance().left() == null && position.appearance().right() != null) {
            gravityHorizontal = Gravity.RIGHT
            x = position.appearance().right() ?: 0
        } else {
            gravityHorizontal = Gravity.LEFT
            x = position.appearance().left() ?: 0
        }
        // Same rule vertically: top = null, bottom = 24 gives Gravity.BOTTOM and y = 24, while
        // both null gives Gravity.TOP and y = 0.
        if (position.appearance().top() == null && position.appearance().bottom() != null) {
            gravityVertical = Gravity.BOTTOM
            y = position.appearance().bottom() ?: 0
        } else {
            gravityVertical = Gravity.TOP
            y = position.appearance().top() ?: 0
        }

        val showEgg = { window: PopupWindow ->
            try {
                val rootView = activity.window.decorView.rootView
                // Offsets from the position are in dp and are converted to pixels here.
                window.showAtLocation(rootView, gravityHorizontal or gravityVertical, Screen.dp(x), Screen.dp(y))
            } catch (throwable: Throwable) {
                EventTracking.logFailure(throwable)
            }
        }

        return { window: PopupWindow ->
            val rootView = activity.window.decorView.rootView
            // showAtLocation needs an attached anchor, so before attachment the show is deferred;
            // the listener removes itself, so it shows the window at most once.
            if (rootView.isAttachedToWindow) {
                showEgg(window)
            } else {
                rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        rootView.removeOnAttachStateChangeListener(this)
                        showEgg(window)
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
        }
    }

    private fun showClickableEgg(
        context: Context,
        easterEgg: EasterEgg,
        position: EasterEggPosition,
        window: PopupWindow,
        lottieView: LottieAnimationView?,
        lottiePopup: PopupWindow?,
        callback: (PopupWindow) -> Unit
    ): Dismissible? {
        // Returning before any listener is set leaves the window untouched, so showAnimatedEgg can
        // configure it instead.
        val action = easterEgg.action() ?: return null
        window.contentView.setOnClickListener {
            // Order matters: the overlay is placed before the egg window is dismissed, so the
            // animation covers the spot the egg leaves.
            lottieView?.showAndAnimate(lottiePopup, callback)

            window.dismiss()
            ActionHandlerProvider.get().handle(context, action)

            presenter.playEasterEgg(easterEgg, position)
        }

        // The egg is shown immediately here, unlike the animated path, which shows it only after a
        // status popup arrives.
        callback(window)

        return object : Dismissible {
            override fun dismiss() = window.dismiss()
        }
    }

    private fun showAnimatedEgg(
        activity: AppCompatActivity,
        easterEgg: EasterEgg,
        position: EasterEggPosition,
        window: PopupWindow,
        lottieView: LottieAnimationView?,
        lottiePopup: PopupWindow?,
        callback: (PopupWindow) -> Unit
    ): Dismissible {
        // Nothing is shown until the interactor delivers a status popup; each delivery replaces
        // the click listener and calls callback again.
        val disposable = interactor.subscribe(easterEgg, activity) { statusPopup ->
            window.contentView.setOnClickListener {
                lottieView?.showAndAnimate(lottiePopup, callback)

                window.dismiss()
                ServiceProvider.get()
                    .show(activity, statusPopup, onAction = { presenter.logPopupAction(easterEgg, position) }) {
                        // When the service passes false to this completion lambda, the status
                        // popup's close action URL is requested instead.
                        if (!it) {
                            activity.openClickAction(statusPopup)
                        }
                    }

                presenter.logPopupShow(easterEgg, position)
                presenter.playEasterEgg(easterEgg, position)
            }
            callback(window)
        }

        // The handle is returned before any status popup arrives, so it can close the egg whether
        // or not it has been shown yet.
        return object : Dismissible {
            override fun dismiss() {
                disposable.b()
                window.dismiss()
            }
        }
    }

    private fun LottieAnimationView.showAndAnimate(
        popupWindow: PopupWindow?,
        callback: (PopupWindow) -> Unit
    ) {
        // The overlay window uses the same placement as the egg; with a null popup the animation
        // still starts but no window is shown.
        popupWindow?.let { callback(it) }
        playAnimation()

        // The overlay popup is closed when the animation ends, so it never outlives one playback.
        addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                popupWindow?.dismiss()
            }
        })
    }

    private fun AppCompatActivity.openClickAction(statusPopup: StatusImagePopup) {
        // Does nothing when there is no close action or URL; the resolved request is bound to this
        // activity's lifecycle.
        statusPopup.closeAction?.url()?.let {
            RequestFactory.toRxRequest(ActionUrlHelper.get().resolve(it)).W().subscribeWithLifecycle(this)
        }
    }

}
