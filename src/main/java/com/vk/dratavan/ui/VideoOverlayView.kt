/*
 * Supplies click handlers and constant size providers for a video overlay. The hide handler sends
 * a hide request for the Hidden state's video and shows progress on the held TextView's context.
 * On success it posts a hide event, and on failure it shows a toast with an error string. The
 * restriction handler opens a dialog whose positive button runs the Restricted state's optional
 * action. The remaining singletons return fixed values from Screen.dp or a fixed ImageEffect.
 */
package com.vk.dratavan.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import apicalls.ApiRequestBuilder
import com.vk.api.request.core.ApiErrors
import com.vk.api.request.rx.toObservable
import com.vk.core.extensions.bindToView
import com.vk.core.extensions.wrapProgress
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.core.util.ToastHelper
import com.vk.core.util.ViewContextUtils
import com.vk.dto.common.restrictions.VideoRestriction
import com.vk.dratavan.VideoStringIds
import com.vk.dratavan.bottomsheet.ThemedContextProvider
import dialogres.DialogStrings
import dialogs.AlertDialogs
import errorres.ErrorStrings
import imaging.ImageEffect
import videoapi.VideoRequestFactory
import videoevents.VideoEventBus
import videoevents.VideoHideEvent

/**
 * The subscription is bound to the TextView given at construction, and that view's context hosts
 * the progress indicator.
 */
class OverlayHideClickListener(
    private val state: VideoOverlayView.State.Hidden,
    private val view: TextView
) : (View) -> Unit {

    override fun invoke(view: View) {
        val video = state.video
        // The success event carries the same video taken from state, with false as its second
        // argument.
        ApiRequestBuilder.build(
            VideoRequestFactory.create().hideVideo(video.ownerId, video.videoId, true)
        )
            .toObservable()
            .wrapProgress(this.view.context)
            .subscribe(
                { VideoEventBus.post(VideoHideEvent(state.video, false)) },
                { t: Throwable ->
                    val error = if (ApiErrors.isApiError(t)) {
                        // Only errors that ApiErrors recognises get the video-specific hide
                        // message; every other throwable gets the common error string.
                        VideoStringIds.videoHideError
                    } else {
                        ErrorStrings.commonError
                    }
                    ToastHelper.show(error)
                }
            )
            .bindToView(this.view)
    }

}

class RestrictionDialogClickListener(
    private val restriction: VideoRestriction,
    private val btnState: VideoOverlayView.State.Restricted
) : (View) -> Unit {

    companion object {

        /**
         * If the state's action is null, pressing the positive button runs nothing from this code.
         */
        internal fun onDialogButton(state: VideoOverlayView.State.Restricted, di: DialogInterface, button: Int) {
            state.action?.invoke() // Call action if present
        }
    }

    override fun invoke(view: View) {
        val context = ViewContextUtils.findContext(view)
        val button = restriction.button()
        val restriction = restriction
        val state = btnState
        // No dialog appears when the view yields no context or the restriction has no button, so
        // the click then has no effect.
        if (context != null && button != null) {
            val proxyCtx = context.run {
                // In dark theme the context is wrapped through ThemedContextProvider before the
                // dialog is built; otherwise the found context is used as is.
                if (ThemeUtils.isDarkTheme()) ThemedContextProvider.instance.wrapWithThemeContext(this) else this
            }
            AlertDialogs.Builder(proxyCtx)
                .setTitle(restriction.title)
                .setDescription(restriction.description())
                .setPositiveAction(button.title) { dialog, which -> onDialogButton(state, dialog, which) }
                .setNegativeButton(DialogStrings.cancel, null)
                .display()
        }
    }

}

/**
 * Each call builds a new ImageEffect instead of returning a shared instance.
 */
object SizeProvider : () -> ImageEffect {

    override fun invoke(): ImageEffect {
        return ImageEffect(2, 30)
    }
}

/**
 * Returns the same Screen.dp(8) value as SmallSpacingProvider.
 */
object MarginProvider : () -> Int {

    override fun invoke(): Int {
        return Screen.dp(8)
    }
}

object Dp12Provider : () -> Int {

    override fun invoke(): Int {
        return Screen.dp(12)
    }
}

object SmallSpacingProvider : () -> Int {

    override fun invoke(): Int {
        return Screen.dp(8)
    }
}

object Dp28Provider : () -> Int {

    override fun invoke(): Int {
        return Screen.dp(28)
    }
}

object Dp56Provider : () -> Int {

    override fun invoke(): Int {
        return Screen.dp(56)
    }
}
