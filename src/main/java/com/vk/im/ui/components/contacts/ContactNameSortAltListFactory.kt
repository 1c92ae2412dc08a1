/*
 * Maps contact list arguments to a ContactsSyncAndLoadCmd sorted by contact name, and is invoked
 * like a function.
 */
package com.vk.im.ui.components.contacts

import commands.ResultCommand
import app.contacts2.ContactListCmdArgs
import app.contacts2.ContactsSyncAndLoadCmd
import contactsmodels.ContactsListItem

object ContactNameSortAltListFactory : (ContactListCmdArgs) -> ResultCommand<ContactsListItem> {

    override fun invoke(args: ContactListCmdArgs): ResultCommand<ContactsListItem> {
        // Only args.source is read from the arguments; the -1 and the sort order are fixed.
        return ContactsSyncAndLoadCmd(-1, args.source, SortOrder.BY_CONTACT_NAME)
    }
}
