package com.vk.im.engine.models.messages

import com.vk.dto.attaches.Attach

/**
 * A message that carries attaches and nested (forwarded or replied) messages.
 */
interface MsgAttachSource {
    var attaches: MutableList<Attach>
    var nestedMsgs: List<NestedMsg>

    val attachList: List<Attach>
        get() = attaches

    /** True when the message shows any attach. */
    fun isAttachVisible(): Boolean = attaches.isNotEmpty()
}
