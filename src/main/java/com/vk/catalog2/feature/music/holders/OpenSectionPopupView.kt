/*
 * Inflates a clickable section popup, fills its title from an open-URL action, and passes that
 * action to the callback when the container is tapped. show adds the view to parentView on first
 * use, and dismiss only hides it, so a later show can reuse the attached view.
 */
package com.vk.catalog2.feature.music.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.catalog2.common.dto.ui.actions.UIBlockActionOpenUrl
import music.MusicIds
import music.MusicLayouts

class OpenSectionPopupView(
    private val parentView: View,
    private val openUrlCallback: (UIBlockActionOpenUrl) -> Unit
) : FrameLayout(parentView.context) {

    private var container: LinearLayout? = null

    /**
     * Stays null until init receives an action, and while it is null a tap does nothing.
     */
    private var pendingAction: UIBlockActionOpenUrl? = null

    init {
        LayoutInflater.from(context).inflate(MusicLayouts.open_section_popup, this, true)
        setupClickListener()
    }

    private fun setupClickListener() {
        container = findViewById(MusicIds.open_section_container)
        container?.setOnClickListener {
            pendingAction?.let { action ->
                openUrlCallback(action)
            }
        }
    }

    fun dismiss() {
        visibility = View.GONE
    }

    /**
     * A null action clears the title and the pending action but leaves visibility unchanged.
     */
    fun init(action: UIBlockActionOpenUrl?) {
        pendingAction = action

        val textView = findViewById<TextView>(MusicIds.open_section_title)
        textView.text = action?.title

        action?.let {
            visibility = View.VISIBLE
        }
    }

    /**
     * If parentView is not a ViewGroup and the popup has no parent, nothing happens.
     */
    fun show() {
        val root = parent
        if (root == null) {
            (parentView as? ViewGroup)
                ?.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            visibility = View.VISIBLE
        }
    }
}
