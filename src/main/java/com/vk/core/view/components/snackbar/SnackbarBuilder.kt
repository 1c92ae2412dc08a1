/*
 * Collects snackbar settings in mutable fields and turns them into a core snackbar whose content
 * view is a SnackbarContent. build creates that view, hands it to the core builder, then fills its
 * right, left and middle parts, since setRight and setMiddle take the built snackbar. Settings
 * left null are not forwarded, so the core builder keeps its own values for them. show builds and
 * then shows.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.view.View
import android.view.Window
import com.vk.core.snackbar.HideReason
import com.vk.core.snackbar.Snackbar as CoreSnackbar
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper

open class SnackbarBuilder(private val context: Context) {

    private var leftContent: LeftContent? = null
    private var middleContent: TextContent? = null
    private var rightContent: RightContent? = null

    private var windowConfigurator: ((Window, View) -> Unit)? = null

    private var anchorView: View? = null
    private var visibilityCondition: (() -> Boolean)? = null
    private var onHideListener: ((HideReason) -> Unit)? = null

    private var swipeDirection: FloatingViewGesturesHelper.SwipeDirection =
        FloatingViewGesturesHelper.SwipeDirection.VerticalBottom

    private var swipeEnabled: Boolean = true

    /**
     * Forwarded to setMaxLines; three unless changed.
     */
    private var maxLines: Int = 3

    private var sizeRatio: Float = 0.7f
    private var persistent: Boolean = false
    private var keepOnScreen: Boolean = false
    private var dismissable: Boolean = false

    private var topOffset: Int? = null
    private var bottomOffset: Int? = null

    /**
     * Default display time passed to setDuration: 4000 ms, which is four seconds.
     */
    private var durationMillis = 4000L

    /**
     * Returns this so calls can be chained; being open, subclasses may override it.
     */
    open fun setMiddle(middleContent: TextContent): SnackbarBuilder {
        this.middleContent = middleContent
        return this
    }

    public fun show(): CoreSnackbar {
        return build().show()
    }

    /**
     * Each call creates a new content view and core builder from the current fields, so one
     * builder can produce several snackbars.
     */
    public fun build(): CoreSnackbar {
        val content = SnackbarContent(context)

        val snackbar = CoreSnackbar.Builder(context)
            .setDismissable(dismissable)
            .setDuration(durationMillis)
            .setSwipeDirection(swipeDirection)
            .setSizeRatio(sizeRatio)
            .setSwipeEnabled(swipeEnabled)
            .setMaxLines(maxLines)
            .apply {
                anchorView?.let {
                    setAnchorView(it)
                }
                visibilityCondition?.let {
                    setVisibilityCondition(it)
                }
                onHideListener?.let {
                    setOnHideListener(it)
                }

                windowConfigurator?.let {
                    setWindowConfigurator(it)
                }

                topOffset?.let {
                    setTopOffset(it)
                }
                bottomOffset?.let {
                    setBottomOffset(it)
                }

                // These setters take no argument, so a true flag is expressed by calling them and
                // false by skipping them.
                if (persistent) {
                    setPersistent()
                }

                if (keepOnScreen) {
                    setKeepOnScreen()
                }
            }
            .setContentView(content)
            .build()

        // leftContent and rightContent are passed even when null, but the middle part is set only
        // if one was supplied.
        content.setRight(rightContent, snackbar)
        content.setLeft(leftContent)
        middleContent?.let { middle ->
            content.setMiddle(middle, snackbar)
        }

        return snackbar
    }
}
