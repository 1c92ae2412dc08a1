/*
 * Eight screen kinds, one enum constant each, carrying no other state.
 */
package com.vk.metrics.performance.scroll

enum class ScrollScreenType {
    FEED,
    SUPERAPP_FEED,
    DISCOVER,
    DIALOGS,
    DIALOG,
    FRIENDS,
    FEED_VIDEO,
    CLIPS_FEED,
    ;
}
