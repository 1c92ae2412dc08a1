/*
 * Entry holding a WebIdentityCard, typed with EntryType's mini-apps code.
 */
package app.entry

import com.vk.superapp.api.dto.identity.WebIdentityCard

class CardEntry(val card: WebIdentityCard) : EntryType(EntryType.getTypeMiniApps())
