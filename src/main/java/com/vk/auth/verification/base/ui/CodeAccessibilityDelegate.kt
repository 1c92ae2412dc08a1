/*
 * Builds spoken descriptions for one cell of a code-entry field. Both the node-info hook and the
 * event hook ask CodeFieldCallbacks about the current state and pick a string resource: a
 * whole-code description when the code is complete and the cell is focused, otherwise wording for
 * the cell's position taken from resource arrays.
 */
package com.vk.auth.verification.base.ui

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.vk.core.extensions.stringArray

class CodeAccessibilityDelegate(
    private val context: Context,
    private val callbacks: CodeFieldCallbacks
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The first matching branch wins, so a complete, focused code gets the full description
        // even if this cell also holds text.
        when {
            callbacks.hasFullCode() && callbacks.isFocused() -> {
                info.r0(getFullDescription())
            }
            callbacks.isTextEntered() -> {
                // Текст введён
                info.U0(
                    context.getString(
                        R.string.vk_verification_input_code_cd2,
                        callbacks.getText(),
                        getPositionText()
                    )
                )
            }
            else -> {
                // Пустой символ кода
                val nameIndex = (callbacks.getPosition().coerceIn(1, 6) - 1)
                // The 1-based position is clamped to 1..6 and then shifted down by one, so
                // position 0 maps to index 0 and position 9 maps to index 5.
                val name: String = context.stringArray(R.array.vk_verification_positions)[nameIndex]
                info.r0(context.getString(R.string.vk_verification_enter_cd, name))
            }
        }
    }

    override fun h(host: View, event: AccessibilityEvent) {
        super.h(host, event)
        // This uses the same condition as the first node-info branch, so events and node info
        // agree on when the full description is used.
        if (callbacks.hasFullCode() && callbacks.isFocused()) {
            event.contentDescription = getFullDescription()
        } else {
            // Любой другой символ кода
            event.contentDescription = context.getString(R.string.vk_verification_char_code_cd, getPositionText())
        }
    }

    private fun getPositionText(): String {
        val positionIndex = (callbacks.getPosition().coerceIn(1, 6) - 1)
        return context.stringArray(R.array.vk_verification_positions_numeric)[positionIndex]
    }

    private fun getFullDescription(): String {
        // When no count is available, six cells are assumed; with 4 cells the name comes from
        // index 3 of the names array.
        val itemCount = callbacks.getItemCount() ?: 6
        val names: Array<String> = context.stringArray(R.array.vk_verification_names)
        val nameIndex: Int = itemCount - 1
        val name: String = names[nameIndex]
        val result = context.getString(
            R.string.vk_verification_on_full_code_cd,
            name,
            getPositionText()
        )
        // A prefix is joined to the description with a period, giving prefix.description.
        return if (callbacks.hasPrefix()) {
            callbacks.getPrefix() + "." + result
        } else {
            result
        }
    }
}
