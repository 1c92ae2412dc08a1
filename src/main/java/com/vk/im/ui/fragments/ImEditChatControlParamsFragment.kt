/*
 * Returns chat-control parameters to the calling screen. onCreateView inflates the layout, reads
 * the dialog from the fragment arguments, wires the toolbar and assigns params. The toolbar's
 * navigation tap then hands params back as an OK result.
 */
package com.vk.im.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.vk.im.engine.models.dialogs.DialogExt
import com.vk.im.ui.components.chat_controls.ChatControls
import dialogext.DialogExtHelper
import imui.LayoutIds
import imui.ViewIds
import extras.IntentExtras
import screens.ScreenStatics

class ImEditChatControlParamsFragment : ImFragment() {
    /**
     * Lateinit: it is assigned only in setupChatControls, so finishWithResult throws if it runs
     * before onCreateView.
     */
    lateinit var params: ChatControls
    lateinit var dialog: DialogExt

    init {
        ScreenStatics.get()
    }

    private fun setupToolbar(view: View) {
        view.findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener {
                finishWithResult()
            }
    }

    private fun setupChatControls(view: View, savedInstanceState: Bundle?) {
        // Each call replaces params with a new ChatControls, so state from an earlier view is not
        // carried over.
        params = ChatControls()
    }

    override fun finishWithResult(): Boolean {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(IntentExtras.CHAT_CONTROL_PARAMS_RESULT, params))
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.editChatControlParams, container, false)
        dialog = DialogExtHelper.DialogExtHelperInstance.getDialog(requireArguments())
        setupToolbar(view)
        setupChatControls(view, savedInstanceState)
        return view
    }
}
