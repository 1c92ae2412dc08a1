package app.contacts2

import com.vk.dto.common.Peer
import com.vk.dto.common.Source
import com.vk.im.ui.components.contacts.SortOrder
import commands.ResultCommand
import contactsmodels.ContactsListItem

/**
 * Loads the contact list: at most [limit] entries from [source] in [order], with [members] added
 * and pinned entries when [withPinned]; [load] tells whether the hints are loaded anew, and
 * [contactsTab] names the screen that asks.
 */
data class ContactsListLoadCmd(
    val limit: Int,
    val load: Boolean,
    val source: Source,
    val order: SortOrder,
    val members: Collection<Peer>,
    val withPinned: Boolean,
    val contactsTab: String,
) : ResultCommand<ContactsListItem>()
