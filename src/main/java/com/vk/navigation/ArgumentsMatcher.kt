/*
 * Marks intent receivers that can tell whether given arguments describe them.
 */
package com.vk.navigation

import android.os.Bundle

interface ArgumentsMatcher : IntentReceiver {
    fun matchesArguments(args: Bundle?): Boolean
}
