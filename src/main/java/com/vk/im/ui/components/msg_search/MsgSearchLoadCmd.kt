/*
 * Holds the parameters of one message search whose result is a MsgSearchState. All parameters
 * except the result type go into a MsgSearchExtCmd that is built once at construction. Equality,
 * hashing and printing all go through that object.
 */
package com.vk.im.ui.components.msg_search

import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.engine.models.SearchMode
import commands.ResultCommand
import app.search.messages.MsgSearchExtCmd

class MsgSearchLoadCmd(
        val query: String,
        val mode: SearchMode = SearchMode.PEERS,
        var source: Source = Source.NETWORK,
        val limit: Int = 20,
        val offset: Int = 0,
        val startMsgId: Long? = null,
        val peerId: Long? = null,
        val isStrict: Boolean = false
) : ResultCommand<MsgSearchState>() {

    /**
     * This is built from the constructor values only, so later assigning source does not change
     * searchParams, equals or hashCode. A null peerId, or one that Peer.fromIdOrNull turns into
     * null, becomes Peer.empty().
     */
    val searchParams = MsgSearchExtCmd(
            query, source, mode, limit, offset, startMsgId, peerId?.let { Peer.fromIdOrNull(it) } ?: Peer.empty(), isStrict, false)

    override fun equals(other: Any?): Boolean {
        // Any object that is not a MsgSearchLoadCmd, or null, is compared against null here, so it
        // is never equal.
        return searchParams == (other as? MsgSearchLoadCmd)?.searchParams
    }

    override fun hashCode(): Int {
        return 31 + searchParams.hashCode()
    }

    override fun toString(): String {
        return "MsgSearchLoadCmd[" + searchParams + "]"
    }
}
