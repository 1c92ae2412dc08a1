/*
 * Closed set of live status values. Their ordinals follow this declaration order.
 */
package com.vk.tv.domain.model

enum class TvLiveStatus {
    Failed,
    Waiting,
    Started,
    Finished,
    Upcoming,
    Unknown,
    NoVideo,
    Deleted,
    Postlive
}
