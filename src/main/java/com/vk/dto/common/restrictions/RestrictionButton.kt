package com.vk.dto.common.restrictions

/** The button of a restriction: the action it performs and its title. */
class RestrictionButton(
    @JvmField val action: String,
    @JvmField val title: String,
)
