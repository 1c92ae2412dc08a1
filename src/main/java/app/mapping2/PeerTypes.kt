package app.mapping2

import com.vk.dto.common.isChat as isChatPeer
import com.vk.dto.common.isContact as isContactPeer
import com.vk.dto.common.isGroup as isGroupPeer
import com.vk.dto.common.isUser as isUserPeer

/** The kind of a peer id, for callers that hold it as an Int. */
object PeerTypes {
    fun isUser(id: Int) = isUserPeer(id.toLong())

    fun isGroup(id: Int) = isGroupPeer(id.toLong())

    fun isContact(id: Int) = isContactPeer(id.toLong())

    fun isChat(id: Int) = isChatPeer(id.toLong())
}
