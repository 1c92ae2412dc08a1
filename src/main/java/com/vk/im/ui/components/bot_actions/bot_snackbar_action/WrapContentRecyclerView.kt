/*
 * Adds temporary extra height to a RecyclerView after items are removed, until item animations
 * finish. An adapter observer sets pendingLayout on each removal. While the flag is set, onMeasure
 * grows the height by that of the last laid-out child. The item animator is wrapped so its finish
 * calls onAnimationFinished, which clears the flag and requests a plain layout.
 */
package com.vk.im.ui.components.bot_actions.bot_snackbar_action

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FinishNotifyingItemAnimator

/**
 * RecyclerView, который подстраивает свою высоту под содержимое после изменения списка.
 * Пересчёт высоты выполняется по завершении анимаций в [onAnimationFinished], если выставлен флаг [pendingLayout].
 */
class WrapContentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set by the adapter observer on any removal and cleared only in onAnimationFinished; read by
     * onMeasure.
     */
    private var pendingLayout = false

    init {
        // Goes through the overridden setItemAnimator, so the default animator is wrapped and
        // reports its finish to onAnimationFinished.
        itemAnimator = DefaultItemAnimator()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        if (childCount == 0) return

        val lastChild = getChildAt(childCount - 1)
        val lastChildHeight = lastChild?.height ?: 0

        // Пока ожидается пересчёт, добавляем к высоте высоту последнего элемента
        if (pendingLayout && lastChildHeight > 0) {
            // E.g. content measured at 300 px with a last child 100 px tall gives 400 px, applied
            // as an exact height with the measured width kept.
            val newHeight = measuredHeight + lastChildHeight

            layoutManager?.let {
                it.setMeasuredDimension(
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY)
                )
            }
        }
    }

    private val dataObserver = object : AdapterDataObserver() {

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            pendingLayout = true
        }
    }

    private var observedAdapter: Adapter<*>? = null

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregister from the previous adapter first, so its removals no longer set the flag and
        // the observer is never registered twice.
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        observedAdapter = null
        super.setAdapter(adapter)

        adapter?.registerAdapterDataObserver(dataObserver)
        observedAdapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers only if a detach dropped the observer; the null check avoids a second
        // registration when setAdapter already did it.
        if (observedAdapter == null) {
            adapter?.registerAdapterDataObserver(dataObserver)
            observedAdapter = adapter
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        observedAdapter = null
    }

    // Оборачиваем аниматор, чтобы узнавать о завершении анимаций
    override fun setItemAnimator(animator: ItemAnimator?) {
        super.setItemAnimator(animator?.let {
            FinishNotifyingItemAnimator(it, ::onAnimationFinished)
        })
    }

    /**
     * Clearing the flag before requestLayout means the next onMeasure uses the plain content
     * height.
     */
    private fun onAnimationFinished() {
        if (pendingLayout) {
            pendingLayout = false
            requestLayout()
        }
    }
}
