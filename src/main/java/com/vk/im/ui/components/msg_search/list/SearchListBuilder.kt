/*
 * Turns a MsgSearchState into the ordered row list of the message-search screen. buildForMode is
 * the entry point. Message mode yields one MessageItem per found message plus optional header
 * rows. Peer mode yields pinned and recent dialogs for an empty query; otherwise it yields matched
 * dialogs merged with contact and peer results. contactsEnabled and flatten, fixed at
 * construction, choose the merging path, ListOptions controls the placeholder rows, and the match
 * and isSelected callbacks filter and mark dialogs.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.contacts.Contact
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.MsgAttachSource
import com.vk.im.ui.components.msg_search.MsgSearchState
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.formatters.linkparser.LinkType
import entities.PeerEntity
import links.LinkTypes

internal class SearchListBuilder(
    private val contactsEnabled: Boolean,
    private val flatten: Boolean
) {

    private val formatter = DialogNameFormatter()

    /**
     * Built lazily, and only reached when allowCreateContactItem is true because the &&
     * short-circuits.
     */
    private val phoneLinkTypes by lazy { LinkTypes(listOf(LinkType.PHONE)) }

    /**
     * Defaults show the empty-peers row and hide both contact placeholders; a FakeContactItem also
     * needs allowCreateContactItem.
     */
    data class ListOptions(
        val allowPeersEmptyItem: Boolean = true,
        val allowCreateContactItem: Boolean = false,
        val allowFakeContactItem: Boolean = false
    )

    /**
     * Appends in fixed order: fake contact, create contact, then PeersEmptyItem. The phone check
     * sees the raw query, but both items store it trimmed.
     */
    private fun addContactPlaceholders(state: MsgSearchState, options: ListOptions, result: MutableList<MsgSearchItem>) {
        if (options.allowCreateContactItem && phoneLinkTypes.matches(state.query)) {
            val query = state.query.trim()
            if (options.allowFakeContactItem) {
                result.add(FakeContactItem(query))
            }
            result.add(CreateContactItem(query))
        }
        if (options.allowPeersEmptyItem) {
            result.add(PeersEmptyItem)
        }
    }

    /**
     * Merges contact and peer search entities with matched dialogs. Non-flat mode keys every row
     * by peer, so a search result replaces a dialog of the same peer and the union is sorted by
     * name; flat mode keeps dialog order. Unknown-type entities always end the list.
     */
    private fun buildDialogItems(
        entities: List<PeerEntity>,
        dialogs: List<Dialog>,
        profiles: ProfilesSimpleInfo,
        isSelected: (Dialog) -> Boolean
    ): List<MsgSearchItem> {
        val suggests = mutableListOf<MsgSearchItem>()
        val searchResults = mutableListOf<MsgSearchItem>()
        val latin = mutableMapOf<Peer, MsgSearchItem>()
        val peers = mutableSetOf<Peer>()

        val dialogPeers = dialogs.map(Dialog::peer).toSet()

        entities.forEach { item ->

            if (item.type == Peer.Type.UNKNOWN) {
                suggests.add(UnknownPeerItem(item))
                return@forEach
            }

            val isContact = item.isContact
            // A contact linked to a user is shown as that user
            val peerEntity = (item as? Contact)?.userId?.let(profiles.users::get) ?: item

            // Used only by the flat path: a contact whose resolved peer already has a dialog row
            // is skipped there to avoid a duplicate.
            if (!isContact || peerEntity.peer !in dialogPeers) {
                searchResults += SearchResultItem(peerEntity)
            }

            if (isContact) {
                // Records the contact's own peer, not the resolved user's, for dropping dialogs in
                // the non-flat path.
                peers += item.peer
            }

            // A contact with a userId is keyed by that user's peer, so it overwrites the user's
            // dialog in the merge below; for repeated keys the later entity wins.
            val key = (item as? Contact)?.userId?.let(Peer.Companion::fromId) ?: item.peer
            latin[key] = SearchResultItem(peerEntity)
        }

        if (flatten) {
            val list = dialogs.map { dialog ->
                DialogItem(dialog, profiles, false, formatter.formatDialog(dialog, profiles), isSelected(dialog))
            } + searchResults + suggests

            return list
        }

        // Dialogs whose peer belongs to a matched contact are left out, as the contact row stands for them.
        val uniqueDialogs = dialogs
            .filter { it.peer !in peers }
            .associateBy(Dialog::peer)

        // uniqueDialogs came from associateBy, which keeps the last dialog when two share a peer.
        val dialogItems = uniqueDialogs.mapValues {
            DialogItem(it.value, profiles, false, formatter.formatDialog(it.value, profiles), isSelected(it.value))
        }

        // Search results replace dialog items with the same peer
        val mergedList = (dialogItems + latin).values.toMutableList()
        // Rows sort by natural String order of SearchResultItem titles and DialogItem subtitles,
        // so uppercase letters come before lowercase; any other row type compares as the empty
        // string and goes first.
        if (mergedList.size > 1) {
            mergedList.sortWith(Comparator { o1, o2 ->
                val displayName1 = when (o1) {
                    is SearchResultItem -> o1.result.title
                    is DialogItem -> o1.subtitle
                    else -> ""
                }
                val displayName2 = when (o2) {
                    is SearchResultItem -> o2.result.title
                    is DialogItem -> o2.subtitle
                    else -> ""
                }
                compareValues(displayName1, displayName2)
            })
        }
        // Unknown-peer suggestions stay unsorted after the named rows.
        return mergedList + suggests
    }

    /**
     * Defaults mark every dialog selected and let every dialog match.
     */
    fun buildForMode(
        state: MsgSearchState,
        mode: SearchMode,
        listOptions: ListOptions = ListOptions(),
        isSelected: (Dialog) -> Boolean = { true },
        match: (Dialog) -> Boolean = { true }
    ): List<MsgSearchItem> = when (mode) {
        SearchMode.MESSAGES -> buildMessageItems(state)
        SearchMode.PEERS -> buildPeerItems(state, listOptions, isSelected, match)
    }

    /**
     * The pinned row gets the full pinned list but a selection map only for pinned dialogs that
     * match; recent rows come from hiddenDialogs, with a SpacerItem before them only when at least
     * one matches.
     */
    private fun buildEmptyQueryItems(
        state: MsgSearchState,
        isSelected: (Dialog) -> Boolean,
        match: (Dialog) -> Boolean
    ): List<MsgSearchItem> {
        val result = mutableListOf<MsgSearchItem>()
        val pinnedDialogs = state.pinnedDialogs.filter(match)
        val recentDialogs = state.hiddenDialogs.filter(match)
        if (pinnedDialogs.isNotEmpty()) {
            result += DialogsListItem(
                dialogs = state.pinnedDialogs,
                selectedDialogs = pinnedDialogs.associate { it.id to isSelected(it) },
                profilesSimpleInfo = state.profiles
            )
        }
        if (recentDialogs.isNotEmpty()) {
            result += SpacerItem
        }
        recentDialogs.forEach { dialog ->
            result += DialogItem(dialog, state.profiles, true, formatter.formatDialog(dialog, state.profiles), isSelected(dialog))
        }
        return result
    }

    private fun buildMessageItems(state: MsgSearchState): List<MsgSearchItem> {
        val result = mutableListOf<MsgSearchItem>()
        // A QueryItem header appears only for non-empty cached results with a non-empty query.
        if (state.messages.isNotEmpty() && state.query.isNotEmpty() && state.source == Source.CACHE) {
            result.add(QueryItem(state.query, SearchMode.MESSAGES))
        }
        val peerId = state.peerId
        // A section header appears only inside a peer with nothing found and no query.
        if (state.messages.isEmpty() && state.query.isEmpty() && peerId != null) {
            result.add(SectionHeaderItem(peerId, state.filterText))
        }
        // Each message's dialog must be in dialogsByPeerId; requireNotNull throws
        // IllegalArgumentException otherwise.
        state.messages.forEach { msg ->
            val dialog = requireNotNull(state.dialogsByPeerId[msg.dialogId])
            result += MessageItem(
                dialog = dialog,
                profiles = state.profiles,
                message = msg,
                highlights = state.highlights[msg.vkId],
                attaches = state.attachments[msg.vkId],
                isThreadSearch = state.peerId != null,
                isAttachesOnly = (msg as? MsgAttachSource)?.isAttachVisible() == true
            )
        }
        return result
    }

    private fun buildPeerItems(
        state: MsgSearchState,
        options: ListOptions,
        isSelected: (Dialog) -> Boolean,
        match: (Dialog) -> Boolean
    ): List<MsgSearchItem> {

        val result = mutableListOf<MsgSearchItem>()

        if (state.query.isEmpty()) {
            result.addAll(buildEmptyQueryItems(state, isSelected, match))
        } else {
            val matchedDialogs = state.dialogs.filter(match)

            // Placeholders come before any result rows. With contacts disabled, an empty match set
            // is enough even if uniqueResults has entries.
            if (matchedDialogs.isEmpty() && (!contactsEnabled || state.uniqueResults.isEmpty())) {
                addContactPlaceholders(state, options, result)
            }

            if (contactsEnabled) {
                result.addAll(buildDialogItems(state.uniqueResults, matchedDialogs, state.profiles, isSelected))
            } else {
                matchedDialogs.forEach {
                    result.add(DialogItem(it, state.profiles, false, formatter.formatDialog(it, state.profiles), isSelected(it)))
                }
            }
            // ProfileItems always end a non-empty-query list, after the dialog rows.
            state.results.forEach {
                result.add(ProfileItem(it))
            }
        }
        return result
    }
}
