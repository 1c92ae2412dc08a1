package com.vk.tv.features.appfunctions.model

/**
 * An assistant's request about the "watch later" list for what plays: add it or take it off.
 */
enum class TvWatchLaterActionModel {
    ADD,
    REMOVE,
}
