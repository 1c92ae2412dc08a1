/*
 * Pairs a value with a label; toString returns only the value.
 */
package app.text2

import app.audio.msg.AudioMsgSource

class NamedValue(
    val value: String,
    val label: String,
) : AudioMsgSource {

    override fun toString(): String = value
}
