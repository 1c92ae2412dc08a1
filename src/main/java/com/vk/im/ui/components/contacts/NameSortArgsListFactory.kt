/*
 * Maps contact list arguments to a ContactsListLoadCmd whose sort order is taken from the caller,
 * and is invoked like a function.
 */
package com.vk.im.ui.components.contacts

import commands.ResultCommand
import app.contacts2.ContactListCmdArgs
import app.contacts2.ContactsListLoadCmd
import contactsmodels.ContactsListItem

object NameSortArgsListFactory : (ContactListCmdArgs) -> ResultCommand<ContactsListItem> {

    override fun invoke(args: ContactListCmdArgs): ResultCommand<ContactsListItem> {
        // Every value but the limit of 5, withPinned off and the tab label comes from args,
        // including the order.
        return ContactsListLoadCmd(
            limit = 5,
            load = args.updateHints,
            source = args.source,
            order = args.order,
            members = args.extraMembers,
            withPinned = false,
            contactsTab = "ContactsListComponent",
        )
    }
}
