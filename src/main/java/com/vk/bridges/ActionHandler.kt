/*
 * Declares a single-method contract for handling an Action within an Android Context.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.common.actions.Action

interface ActionHandler {
    fun handle(context: Context, action: Action)
}
