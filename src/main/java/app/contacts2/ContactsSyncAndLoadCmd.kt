package app.contacts2

import com.vk.dto.common.Source
import com.vk.im.ui.components.contacts.SortOrder
import commands.ResultCommand
import contactsmodels.ContactsListItem

/**
 * Syncs the phone contacts, then loads the contact list: at most [limit] entries (-1: all) from
 * [source] in [order].
 */
data class ContactsSyncAndLoadCmd(
    val limit: Int,
    val source: Source,
    val order: SortOrder,
) : ResultCommand<ContactsListItem>()
