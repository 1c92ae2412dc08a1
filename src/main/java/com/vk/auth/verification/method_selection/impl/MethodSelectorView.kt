/*
 * Custom FrameLayout that shows either a centered progress spinner or a vertical list of methods,
 * and renders itself through its own MethodSelectorPresenter. Attaching to a window attaches the
 * presenter, which renders the current state and reloads. Detaching clears the state callback and
 * drops the presenter's subscription. A RestoreTypeListener is handed straight to the adapter.
 */
package com.vk.auth.verification.method_selection.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.restore.RestoreTypeListener
import app.superapp.ui.ThemeContextHelper
import com.vk.core.extensions.getColor
import com.vk.core.extensions.setCenterInParent
import com.vk.core.extensions.setTopMargin
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import resources.ColorIds
import selector.MethodSelectorAdapter

internal class MethodSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ThemeContextHelper.createThemedContext(context), attrs, defStyleAttr),
    MethodSelectorStateRenderer {

    private val presenter = MethodSelectorPresenter()
    private val adapter = MethodSelectorAdapter()
    private val contentContainer: FrameLayout
    private val progressBar: ProgressBar
    private val methodsList: RecyclerView
    private var stateListener: ((MethodSelectorState) -> Unit)? = null

    init {
        contentContainer = FrameLayout(getContext()).apply {
            // -1 is MATCH_PARENT for both dimensions.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        addView(contentContainer)

        progressBar = ProgressBar(getContext()).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(getColor(getContext(), ColorIds.loaderTint))
            indeterminateTintMode = PorterDuff.Mode.SRC_IN
            layoutParams = FrameLayout.LayoutParams(
                Screen.dp(32),
                Screen.dp(32),
                Gravity.CENTER
            )
            setCenterInParent()
        }

        // Receives the same attrs and defStyleAttr that were passed to this view.
        methodsList = RecyclerView(getContext(), attrs, defStyleAttr).apply {
            layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            adapter = this@MethodSelectorView.adapter
            // Keeps the list out of nested scrolling with a scrolling parent.
            isNestedScrollingEnabled = false
        }

        // Both children overlap in the container, and setState keeps only one of them visible.
        contentContainer.addView(progressBar)
        contentContainer.addView(methodsList)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscriptions live only while the view is attached. After a re-attach, the presenter
        // redraws its kept state and triggers another refresh.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateListener = null
        presenter.detach()
    }

    fun setOnMethodSelectorListener(listener: RestoreTypeListener) {
        adapter.setListener(listener)
    }

    override fun setState(state: MethodSelectorState) {
        // Example: a loading state gives a 15dp top margin, shows the spinner and hides the list.
        // A loaded state gives zero margin and shows the list. Items are set either way, so the
        // adapter gets an empty list while loading.
        contentContainer.setTopMargin(Screen.dp(if (state.loading) 15 else 0))
        progressBar.setVisible(state.loading)
        methodsList.setVisible(!state.loading)

        adapter.setItems(state.methods)
        stateListener?.invoke(state)
    }
}
