package com.vk.superapp.js.bridge.events

/**
 * The bridge events whose handling and background-work rule the app sets per event.
 */
enum class EventNames {
    AddToCommunity,
    AddToFavorites,
    AddToHomeScreen,
    AllowMessagesFromGroup,
    Recommend
}
