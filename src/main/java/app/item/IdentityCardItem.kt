package app.item

import com.vk.superapp.api.dto.identity.WebIdentityCard

/** Identity card item of type [BaseItem.typeIdentityCard] */
class IdentityCardItem(val identityCard: WebIdentityCard) : BaseItem(BaseItem.typeIdentityCard)
