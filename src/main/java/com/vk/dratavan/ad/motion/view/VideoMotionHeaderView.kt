/*
 * Inflates a motion-ad header and binds header data into an avatar, title, subtitle, action button
 * and skip button, sizing each by whether the motion mode is expanded. bind is the only entry
 * point. When forceShow is true it rebinds every part and sets the root click. Without forceShow
 * it only updates the skip button's visibility and leaves all other views as the last full bind
 * left them. Icon choice and tint both follow isExpanded, and the avatar's constraints are rebuilt
 * from a ConstraintSet cloned from the current layout on every full bind.
 */
package com.vk.dratavan.ad.motion.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import clicks.setOnClick
import com.vk.core.util.Screen
import com.vk.imageloader.view.VKImageView
import extensions.ContextUtils
import icons.Icons
import motioncallbacks.MotionCallbacks
import motiondata.HeaderData
import motionmode.MotionMode
import palette.Colors
import videodrawables.Drawables
import videoresources.Ids
import videoresources.Layouts

internal class VideoMotionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Kept as a field because bindAvatar addresses the avatar through ConstraintSet calls, which
     * take a view id rather than a view.
     */
    private val avatarId: Int
    private val avatarView: VKImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val actionButton: ImageView
    private val skipButton: ImageView
    /**
     * Tinted once here and reused on every bindAvatar call instead of being rebuilt per bind.
     */
    private val placeholder: Drawable

    init {
        LayoutInflater.from(context).inflate(Layouts.videoMotionHeader, this, true)
        setBackgroundColor(context.getColor(Colors.motionBackground))
        avatarId = Ids.motionHeaderAvatar
        avatarView = findViewById(avatarId)
        titleView = findViewById(Ids.motionHeaderTitle)
        subtitleView = findViewById(Ids.motionHeaderSubtitle)
        actionButton = findViewById(Ids.motionHeaderAction)
        skipButton = findViewById(Ids.motionHeaderSkip)
        placeholder = ContextUtils.tintedDrawableRes(context, Drawables.motionPlaceholder, Colors.placeholderTint)
    }

    fun bind(
        callbacks: MotionCallbacks,
        state: HeaderData,
        info: MotionMode,
        forceShow: Boolean,
    ) {
        if (forceShow) {
            bindAvatar(state, info)
            bindTitle(state, info)
            bindSubtitle(state, info)
            bindActionButton(callbacks, state, info)
            setOnClick { callbacks.onHeaderClick() }
        }
        // Called outside the forceShow block, so skip visibility follows state.hasSkip() on every
        // bind while size, icon and listener change only on a full bind.
        bindSkipButton(callbacks, state, info, forceShow)
    }

    private fun bindSkipButton(
        callbacks: MotionCallbacks,
        state: HeaderData,
        info: MotionMode,
        forceShow: Boolean,
    ) {
        if (forceShow) {
            skipButton.updateLayoutParams<ViewGroup.LayoutParams> {
                // Expanded gives a 48x48 dp button; compact gives 36x24 dp, a wider-than-tall
                // target.
                width = Screen.dp(if (info.isExpanded()) 48 else 36)
                height = Screen.dp(if (info.isExpanded()) 48 else 24)
            }
            val icon = if (info.isExpanded()) Icons.skipLarge else Icons.skipSmall
            skipButton.setImageDrawable(ContextUtils.tintedDrawable(context, icon, getIconTint(info)))
            skipButton.setOnClick { callbacks.onSkipClick() }
        }
        // Set on every call, so a partial bind can still hide or reveal the skip button.
        skipButton.visibility = if (state.hasSkip()) View.VISIBLE else View.GONE
    }

    private fun bindActionButton(
        callbacks: MotionCallbacks,
        state: HeaderData,
        info: MotionMode,
    ) {
        actionButton.updateLayoutParams<ViewGroup.LayoutParams> {
            width = Screen.dp(if (info.isExpanded()) 48 else 36)
            height = Screen.dp(if (info.isExpanded()) 48 else 24)
        }
        val icon = if (info.isExpanded()) Icons.actionLarge else Icons.actionSmall
        actionButton.setImageDrawable(ContextUtils.tintedDrawable(context, icon, getIconTint(info)))
        actionButton.visibility = if (state.hasAction()) View.VISIBLE else View.GONE
        // The listener is cleared when there is no action, so a listener from an earlier bind does
        // not stay on the hidden button.
        if (state.hasAction()) {
            actionButton.setOnClick { callbacks.onActionClick(info.payload()) }
        } else {
            actionButton.setOnClickListener(null)
        }
    }

    private fun bindSubtitle(
        state: HeaderData,
        info: MotionMode,
    ) {
        subtitleView.text = state.subtitle()
    }

    private fun bindTitle(
        state: HeaderData,
        info: MotionMode,
    ) {
        titleView.text = state.title()
        // The title is shown only in expanded mode; compact headers keep just the avatar, subtitle
        // and buttons.
        titleView.visibility = if (info.isExpanded()) View.VISIBLE else View.GONE
    }

    private fun bindAvatar(
        state: HeaderData,
        info: MotionMode,
    ) {
        avatarView.updateLayoutParams<ViewGroup.LayoutParams> {
            width = Screen.dp(if (info.isExpanded()) 40 else 24)
            // Inside the lambda, width is the value just assigned, so the avatar stays square:
            // 40x40 dp expanded, 24x24 dp compact.
            height = width
        }
        avatarView.setPlaceholderImage(placeholder)
        avatarView.load(state.avatarUrl())
        // Cloning copies the constraints of every child, so applyTo at the end changes only the
        // avatar's connections.
        ConstraintSet().also { set ->
            set.clone(this)
            // In ConstraintSet, 3 is TOP, 4 BOTTOM, 6 START, 7 END and 0 PARENT_ID, so these lines
            // pin the avatar to the parent's top and start.
            set.connect(avatarId, 3, 0, 3)
            set.connect(avatarId, 6, 0, 6)
            // Expanded also pins the bottom, which centres the avatar vertically; compact clears
            // it so the avatar hugs the top.
            if (info.isExpanded()) {
                set.connect(avatarId, 4, 0, 4)
            } else {
                set.clear(avatarId, 4)
            }
            set.clear(avatarId, 7)
            set.applyTo(this)
        }
    }

    private fun getIconTint(state: MotionMode): Int =
        ContextUtils.resolveColor(context, if (state.isExpanded()) Colors.iconTintLarge else Colors.iconTintSmall)
}
