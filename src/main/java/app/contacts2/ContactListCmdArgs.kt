package app.contacts2

import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.ui.components.contacts.SortOrder

/**
 * What the contact list asks its load command for: where to read from, the order, whether the
 * hints are loaded anew, and the members added to the list beside the contacts.
 */
data class ContactListCmdArgs(
    val source: Source,
    val order: SortOrder,
    val updateHints: Boolean,
    val extraMembers: Collection<Peer>,
)
