package com.vk.tv.features.auth.profile.kids.createprofile

import com.vk.mvi.core.base.ViewlessBase

/**
 * Holds the state the feature starts from, and with no changes defined it never alters it.
 */
class CreateProfileReducer(
    initialState: CreateChildProfileState,
) : ViewlessBase<CreateProfileChange, CreateChildProfileState>(
    initialState,
) {
    override fun reduce(state: CreateChildProfileState, change: CreateProfileChange): CreateChildProfileState {
        // No changes are defined yet, so there is nothing to reduce.
        return when (change) {
            else -> state
        }
    }
}
