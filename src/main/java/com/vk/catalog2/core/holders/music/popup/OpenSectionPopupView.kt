/*
 * A frame that inflates the open-section popup layout into itself. Clicks on the section container
 * go to onClickCallback with the action stored by the last init call. show attaches the view to
 * the anchor on first use and only makes it visible after that. dismiss hides the view but leaves
 * it attached.
 */
package com.vk.catalog2.core.holders.music.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import catalogres.Ids
import catalogres.Layouts
import com.vk.catalog2.core.blocks.actions.UIBlockActionOpenUrl

class OpenSectionPopupView(
    private val anchor: View,
    private val onClickCallback: (UIBlockActionOpenUrl) -> Unit
) : FrameLayout(anchor.context) {

    private var sectionLayout: LinearLayout? = null
    /**
     * Stays null until init is called, and clicks are ignored while it is null.
     */
    private var action: UIBlockActionOpenUrl? = null

    init {
        LayoutInflater
            .from(context)
            .inflate(Layouts.openSectionPopup, this, true)
        // Runs after inflation so that the container id can be found.
        setupClickListener()
    }

    private fun setupClickListener() {
        sectionLayout =
            findViewById(Ids.openSectionContainer)
        sectionLayout?.setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(v: View) {
        action?.let {
            onClickCallback.invoke(it)
        }
    }

    fun dismiss() {
        this.visibility = View.GONE
    }

    /**
     * Updates the title even when action is null, but only a non-null action makes the view
     * visible.
     */
    fun init(action: UIBlockActionOpenUrl?) {
        this.action = action
        val tvTitle = findViewById<TextView>(Ids.openSectionTitle)
        tvTitle.text = action?.title

        if (action != null) {
            this.visibility = View.VISIBLE
        }
    }

    fun show() {
        if (this.parent != null) {
            // Both -1 values mean MATCH_PARENT, so the popup fills the anchor. An anchor that is
            // not a ViewGroup leaves the popup detached.
            this.visibility = View.VISIBLE
        } else (anchor as? ViewGroup)?.addView(this, -1, -1)
    }
}
