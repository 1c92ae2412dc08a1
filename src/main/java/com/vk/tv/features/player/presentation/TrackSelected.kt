package com.vk.tv.features.player.presentation

import one.video.player.tracks.Track

/**
 * The track picked in the player's settings.
 */
class TrackSelected(val track: Track) : PlayerAction
