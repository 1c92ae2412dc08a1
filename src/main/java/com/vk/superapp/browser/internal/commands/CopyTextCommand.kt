/*
 * Copies the "text" field of the command's JSON into the system clipboard as plain text, then
 * reports success for COPY_TEXT to the page.
 */
package com.vk.superapp.browser.internal.commands

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.SuperappRuntime
import app.bridge.api.JsApiEventSender
import org.json.JSONObject

internal class CopyTextCommand : BaseJsCommand() {
    private fun copyToClipboard(s: String) {
        val manager = SuperappRuntime.getAppContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("Text", s)
        manager.setPrimaryClip(clipData)
        jsBridge?.sendEventSuccess(JsApiMethodType.COPY_TEXT, JsApiEventSender.successResult())
    }


    override fun execute(s: String?) {
        // optString returns a default instead of throwing when "text" is missing, so that case
        // still reaches the clipboard and reports success.
        copyToClipboard(JSONObject(s).optString("text"))
    }
}
