/*
 * Entry holding a WebIdentityCard, typed with EntryType's search code.
 */
package app.entry

import com.vk.superapp.api.dto.identity.WebIdentityCard

class DocumentCardEntry(val documentCard: WebIdentityCard) : EntryType(EntryType.getTypeSearch())
