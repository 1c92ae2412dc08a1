/*
 * Unchecked exception with no message whose vars can only be set after construction and are
 * reported through toString alone.
 */
package com.vk.im.engine.internal.match

internal class DuplicateMessageException : RuntimeException() {
    var isNewMessageCacheEnabled = false
    var localIdFirst = 0
    var localIdSecond = 0
    var randomId = 0
    var cnvId = 0
    var dialogId = 0L
    var startMethod: String? = null

    /**
     * trimIndent strips the shared indent and the blank first and last lines, and an unset
     * startMethod prints as null.
     */
    override fun toString(): String {
        return """
            Duplicate message detected! params = [is_new_cache = $isNewMessageCacheEnabled ;
            localId(1) = $localIdFirst ; localId(2) = $localIdSecond ; randomId = $randomId ;
            cnvId = $cnvId ; dialogId = $dialogId ; method = $startMethod ]
        """.trimIndent()
    }
}
