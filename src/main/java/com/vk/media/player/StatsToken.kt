/*
 * Marker type with no members, used as the return type of PlaybackStats.flush.
 */
package com.vk.media.player

interface StatsToken
