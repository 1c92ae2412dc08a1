/*
 * Hosts one avatar view inside a FrameLayout, picking at construction a subclass-supplied new or
 * old delegate from feature toggles and whether an account is authorized. The init block reads
 * attributes first and then creates the delegate. The delegate's view is attached only when layout
 * params are set: the container is cleared and the view re-added, sized to those params.
 * Visibility changes are copied onto every child.
 */
package com.vk.avatar.api.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.extensions.setMargins
import com.vk.toggle.Features
import com.vk.toggle.anonymous.SakFeatures
import ids.ViewIds
import app.views.ViewProvider

abstract class BaseAvatarViewContainer<T: ViewProvider> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    lateinit var delegate: T

    init {
        // Runs from the base init block, before subclass property initializers, so overrides of
        // readAttributes see uninitialized subclass fields and no delegate.
        readAttributes(attrs)

        delegate = if (isNftAvatarEnabled()) {
            createNewViewDelegate(context, attrs, defStyleAttr)
        } else {
            createOldViewDelegate(context, attrs, defStyleAttr)
        }
    }

    fun isNftAvatarEnabled(): Boolean {
        return when {
            // Authorized users need both the toggle and isNftAllowed; anonymous users get a
            // per-build toggle, with debug checked before beta.
            AccountBridgeHolder.service.isAuthorized ->
                Features.Type.FEATURE_NFT_AVATAR.isEnabled() && isNftAllowed()
            BuildInfo.isDebug() -> SakFeatures.Type.FEATURE_NFT_AVATAR_ANONYM_DEBUG.isEnabled()
            BuildInfo.isBeta() -> SakFeatures.Type.FEATURE_NFT_AVATAR_ANONYM_BETA.isEnabled()
            else -> SakFeatures.Type.FEATURE_NFT_AVATAR_ANONYM_RELEASE.isEnabled()
        }
    }

    open fun readAttributes(attrs: AttributeSet?) {}

    open fun isNftAllowed() = true

    abstract fun createOldViewDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): T

    abstract fun createNewViewDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): T

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Clearing first keeps a single copy, since every call re-adds the delegate view.
        removeAllViews()
        delegate.view.run {
            id = ViewIds.avatarView
            layoutParams = LayoutParams(
                params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(0, 0, 0, 0)
            this.setMargins(0, 0, 0, 0)
            addView(this)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        children.forEach {
            it.visibility = visibility
        }
    }
}
