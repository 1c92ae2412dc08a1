package contactsmodels

/**
 * One entry of the messenger's contact list, as the contact-list commands load it.
 */
interface ContactsListItem
