/*
 * Maps contact list arguments to a ContactsListLoadCmd in hints order, and is invoked like a
 * function.
 */
package com.vk.im.ui.components.contacts

import commands.ResultCommand
import app.contacts2.ContactListCmdArgs
import app.contacts2.ContactsListLoadCmd
import contactsmodels.ContactsListItem

object HintsSortListFactory : (ContactListCmdArgs) -> ResultCommand<ContactsListItem> {

    override fun invoke(args: ContactListCmdArgs): ResultCommand<ContactsListItem> {
        // Only updateHints, source and extraMembers come from args; the limit of 5, withPinned off
        // and the tab label are fixed.
        return ContactsListLoadCmd(
            limit = 5,
            load = args.updateHints,
            source = args.source,
            order =SortOrder.BY_HINTS,
            members = args.extraMembers,
            withPinned = false,
            contactsTab = "ContactsListComponent",
        )
    }
}
