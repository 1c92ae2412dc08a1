/*
 * FrameLayout that hosts the view of a single delegate picked at construction, where a feature
 * flag plus supportsNftAvatar choose the NFT factory or the default one. The delegate's view is
 * attached only when layout params are set, and visibility changes are copied onto every child.
 */
package ui.delegate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.extensions.setMargins
import com.vk.toggle.Features
import res.ViewIds
import ui.view.children

abstract class BaseDelegateView<D : ViewDelegate> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val delegate: D

    /**
     * readAttributes and the factories run from this base init before subclass property
     * initializers, so overrides must not depend on subclass state.
     */
    init {
        // on initialisation we make delegates
        readAttributes(attrs)

        delegate = if (Features.Type.FEATURE_NFT_AVATAR.isEnabled() && supportsNftAvatar()) {
            createNftDelegate(context, attrs, defStyleAttr)
        } else {
            createDefaultDelegate(context, attrs, defStyleAttr)
        }
    }

    open fun supportsNftAvatar(): Boolean = true

    open fun readAttributes(attrs: AttributeSet?) = Unit

    abstract fun createNftDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): D

    abstract fun createDefaultDelegate(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): D

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)

        // Each call drops the existing children and re-adds the delegate view, so repeated calls
        // never stack copies.
        removeAllViews()

        val view: View = delegate.view.apply {
            id = ViewIds.delegate
            // Copies the outer size, using -1 (MATCH_PARENT) when params are null; for example,
            // 200 by WRAP_CONTENT stays 200 by -2.
            layoutParams = FrameLayout.LayoutParams(
                params?.width ?: -1,
                params?.height ?: -1
            )
            setPadding(0, 0, 0, 0)
            setMargins(0, 0, 0, 0)
        }

        addView(view)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        children().forEach {
            it.visibility = visibility
        }
    }
}
