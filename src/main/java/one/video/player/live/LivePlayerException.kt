/*
 * A playback exception for live players, built by passing null for both parent arguments.
 */
package one.video.player.live

import one.video.player.error.OneVideoPlaybackException

class LivePlayerException protected constructor() : OneVideoPlaybackException(null, null)
