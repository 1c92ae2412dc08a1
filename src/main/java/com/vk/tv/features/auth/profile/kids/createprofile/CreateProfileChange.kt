package com.vk.tv.features.auth.profile.kids.createprofile

import app.contracts.Effect
import com.vk.api.generated.assets.dto.AssetsItemDto

/**
 * What the create-profile feature reports; the reducer keeps the state for each of them.
 */
sealed interface CreateProfileChange : Effect {
    data class AssetsLoaded(val assets: List<AssetsItemDto>) : CreateProfileChange
}
