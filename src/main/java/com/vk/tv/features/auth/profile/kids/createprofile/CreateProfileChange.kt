package com.vk.tv.features.auth.profile.kids.createprofile

import app.contracts.Effect as Effect2

/**
 * Has no subtypes yet, so the reducer's when needs no branches.
 */
sealed interface CreateProfileChange : Effect2
