/*
 * Gives a message that carries text, attachments and nested forwarded or reply messages a set of
 * default queries over them. Attachment lookups all go through findAttach, which searches the
 * message's own attachments first and, when asked, walks the nested messages depth-first,
 * returning the first match found.
 */
package com.vk.im.engine.models.messages

import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachWithTranscription
import app.core.weight.HasPeer

interface NestedMessageHolder : HasPeer {
    val text: String
    val nestedMessages: List<NestedMsg>
    val attachments: List<Attach>
    val isExpired: Boolean
    val isDeleted: Boolean

    fun isSystemMessage(): Boolean

    fun countNestedOfType(type: NestedMsg.Type): Int = nestedMessages.count { it.type == type }

    fun hasAttachOfClass(clazz: Class<out Attach>, recursive: Boolean): Boolean {
        // isAssignableFrom lets subclasses of clazz match as well as clazz itself.
        return findAttach({ clazz.isAssignableFrom(it.javaClass) }, recursive) != null
    }

    fun findAttach(predicate: (Attach) -> Boolean, recursive: Boolean): Attach? =
            findAttachInMessage(this, predicate, recursive)

    // Checks the message's own attachments first, then its nested messages when recursive.
    private fun findAttachInMessage(source: NestedMessageHolder, predicate: (Attach) -> Boolean, recursive: Boolean): Attach? {
        var result: Attach? = null
        if (source.attachments.isNotEmpty()) {
            result = source.attachments.find { predicate(it) }
        }

        if (result == null && recursive) {
            result = findAttachInNested(source.nestedMessages, predicate, recursive)
        }

        return result
    }

    private fun findAttachInNested(list: List<NestedMsg>, predicate: (Attach) -> Boolean, recursive: Boolean): Attach? {
        list
                .forEach {
                    // Each nested message's attaches are tried before its own nested list, so the
                    // first match in depth-first order wins; below this level the search continues
                    // regardless of recursive.
                    val attach = it.attaches.find(predicate) ?: findAttachInNested(it.nestedList, predicate, recursive)
                    if (attach != null)
                        return attach
                }
        return null
    }

    fun hasForwarded(): Boolean = nestedMessages.any { it.type == NestedMsg.Type.FWD }
    fun hasReply(): Boolean = nestedMessages.any { it.type == NestedMsg.Type.REPLY }

    fun hasTranscription(): Boolean {
        // Passing false limits the check to this message's own attachments.
        return hasAttachOfClass(AttachWithTranscription::class.java, false)
    }

    companion object
}
