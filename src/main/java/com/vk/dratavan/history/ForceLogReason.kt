package com.vk.dratavan.history

/**
 * Why a view of a video is logged at once instead of when it would be by default.
 */
enum class ForceLogReason
