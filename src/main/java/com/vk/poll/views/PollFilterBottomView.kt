/*
 * A vertical bottom bar inflated from the filter layout, whose cancel and replay views pass taps
 * on to lambdas that callers supply. Its heights are fixed pixel values held in the companion.
 */
package com.vk.poll.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.util.Screen
import com.vk.extensions.setOnClick
import pollres.PollIds
import pollres.PollLayouts

class PollFilterBottomView : LinearLayout {

    private val cancelView: View
    private val replayView: View
    private val iconView: AppCompatImageView
    private val divider: View
    private val titleView: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
        // Passing this view as the root with no third argument attaches the inflated layout
        // directly as children, so the lookups below find its views.
        LayoutInflater.from(context).inflate(PollLayouts.filterBottomView, this)
        cancelView = findViewById(PollIds.cancel)
        replayView = findViewById(PollIds.replay)
        iconView = findViewById(PollIds.icon)
        divider = findViewById(PollIds.divider)
        titleView = findViewById(PollIds.filterTitle)
    }

    fun setCancelClickListener(listener: () -> Unit) {
        // The lambda is wrapped so that the clicked View is not passed to the caller.
        cancelView.setOnClick { listener() }
    }

    fun setReplayClickListener(listener: () -> Unit) {
        replayView.setOnClick { listener() }
    }

    companion object {
        /**
         * Screen.dp converts dp to pixels once, when the companion is first loaded, and never
         * again.
         */
        val BASE_HEIGHT = Screen.dp(56)
        val EXPANDED_HEIGHT = Screen.dp(62)
    }
}
