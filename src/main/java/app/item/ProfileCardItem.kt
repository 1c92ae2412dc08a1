package app.item

import com.vk.superapp.api.dto.identity.WebIdentityCard

/** Profile card item of type [BaseItem.typeProfileCard] */
class ProfileCardItem(val card: WebIdentityCard) : BaseItem(BaseItem.typeProfileCard)
