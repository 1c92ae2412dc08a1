/*
 * Fixed log message saying onPlayerEnded found no item and returned early.
 */
package com.vk.movika.onevideo

internal object PlayerEndedNullLog : Function0<String?> {
    override fun invoke(): String? {
        return "onPlayerEnded: item == null! RETURN"
    }
}
