/*
 * Collects search results page by page. updateFrom merges each incoming state into this one, and
 * clears everything first when the query has changed. It appends dialogs without duplicates, peer
 * results not already shown as dialogs, and messages with their highlights and attachments. The
 * finished flags are taken only from the mode the incoming page was loaded in. reset clears the
 * collections, query, peer and uniqueResults, but leaves the finished flags, source, filterText
 * and the pinned and hidden lists as they are.
 */
package com.vk.im.ui.components.msg_search

import android.util.SparseArray
import com.vk.core.extensions.appendAll
import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgAttachSource
import entities.PeerEntity

class MsgSearchState(val dialogs: MutableList<Dialog> = ArrayList(),
                     val results: MutableList<PeerEntity> = ArrayList(),
                     val messages: MutableList<Msg> = ArrayList(),
                     val dialogsByPeerId: MutableMap<Long, Dialog> = LinkedHashMap(),
                     val profiles: ProfilesSimpleInfo = ProfilesSimpleInfo(),
                     var uniqueResults: List<PeerEntity> = emptyList(),
                     var peer: Peer = Peer.Unknown,
                     var query: String = "",
                     var peerId: Long? = null,
                     var filterText: String? = null,
                     var messagesFinished: Boolean = true,
                     var peersFinished: Boolean = true,
                     var mode: SearchMode = SearchMode.PEERS,
                     var source: Source = Source.NETWORK
) {
    val highlights = SparseArray<CharSequence>()
    val attachments = SparseArray<MsgAttachSource>()

    var pinnedDialogs: List<Dialog> = emptyList()
    var hiddenDialogs: List<Dialog> = emptyList()

    fun updateFrom(other: MsgSearchState) {
        // reset sets query to "" and the assignment below then stores other.query, so the next
        // page with the same query appends instead of clearing.
        if (this.query != other.query) {
            reset(other.mode)
        }
        mode = other.mode
        source = other.source
        addDialogs(
                other.dialogs,
                other.results,
                other.profiles,
                other.dialogsByPeerId,
                other.uniqueResults
        )
        addMessages(other.messages, other.highlights, other.attachments)
        // For example, an incoming PEERS page with messagesFinished = true leaves
        // this.messagesFinished unchanged, so message paging can go on.
        this.messagesFinished = if (other.isMessagesMode()) other.messagesFinished else this.messagesFinished
        this.peersFinished = if (other.isPeersMode()) other.peersFinished else this.peersFinished
        this.peer = other.peer
        this.query = other.query
        pinnedDialogs = other.pinnedDialogs
        hiddenDialogs = other.hiddenDialogs
    }

    private fun addMessages(messages: Collection<Msg>,
                            highlights: SparseArray<CharSequence>,
                            attachments: SparseArray<MsgAttachSource>) {
        this.messages.addAll(messages)
        this.highlights.appendAll(highlights)
        this.attachments.appendAll(attachments)
    }

    private fun addDialogs(dialogs: Collection<Dialog>,
                           results: List<PeerEntity>,
                           profiles: ProfilesSimpleInfo,
                           dialogsByPeerId: Map<Long, Dialog>,
                           uniqueResultsToAdd: List<PeerEntity>) {
        val fdialogs = dialogs.toMutableList()
        // Incoming dialogs are checked only against dialogs stored before this call, not against
        // each other.
        fdialogs.removeAll { isDuplicateDialog(it, profiles) }

        this.dialogs.addAll(fdialogs)
        // This filters against this.dialogs after the new dialogs were added, so it drops results
        // matching dialogs from this page or any earlier page. Results kept from earlier pages are
        // not rechecked.
        this.results.addAll(excludeDialogPeers(this.dialogs, results))
        this.profiles.mergeFrom(profiles)
        // putAll lets a later page overwrite an entry with the same peer id.
        this.dialogsByPeerId.putAll(dialogsByPeerId)
        // Results whose phone numbers have the same digits are kept once
        uniqueResults =
                (uniqueResults + uniqueResultsToAdd)
                        .distinctBy { res -> res.phoneNumber().filter { it.isDigit() }.toString() }
    }

    /**
     * A dialog counts as a duplicate if a stored dialog has the same id. A CONTACT dialog also
     * counts if a stored USER dialog's id equals the id of the profile whose contactId matches
     * this dialog's contactId.
     */
    private fun isDuplicateDialog(dialog: Dialog, info: ProfilesSimpleInfo): Boolean {
        var contactPeerId: Long = 0
        for (dlg in this.dialogs) {
            if (dlg.id == dialog.id) return true

            // A contact dialog duplicates an already added user dialog of the user that owns the contact.
            if (dialog.peerType() == Peer.Type.CONTACT && dlg.peerType() == Peer.Type.USER) {
                // 0 means no match has been found yet. The profile scan runs at the first USER
                // dialog met and repeats for every later USER dialog until a match is found. If
                // several profiles match, the last one wins.
                if (contactPeerId == 0L) {
                    for (profile in info.users.values) {
                        if (profile.contactId != null && profile.contactId == dialog.contactId()) {
                            contactPeerId = profile.id
                        }
                    }
                }

                if (contactPeerId != 0L && dlg.id == contactPeerId) return true
            }
        }

        return false
    }

    private fun excludeDialogPeers(dialogs: Collection<Dialog>, results: List<PeerEntity>): List<PeerEntity> {
        val res = results.toMutableList()
        val dialogIds = HashSet<Long>()
        for (dialog in dialogs) {
            dialogIds.add(dialog.id)
        }
        res.removeAll { dialogIds.contains(it.peerId()) }
        return res
    }

    /**
     * The mode is set from the argument because updateFrom calls this before it copies the
     * incoming mode.
     */
    fun reset(mode: SearchMode) {
        this.dialogs.clear()
        this.results.clear()
        this.messages.clear()
        this.dialogsByPeerId.clear()
        this.profiles.clear()
        this.highlights.clear()
        this.attachments.clear()
        this.mode = mode
        this.query = ""
        this.peer = Peer.Unknown
        this.uniqueResults = emptyList()
    }

    fun isMessagesMode() = this.mode == SearchMode.MESSAGES
    fun isPeersMode() = this.mode == SearchMode.PEERS

}
