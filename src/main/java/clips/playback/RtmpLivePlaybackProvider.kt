/*
 * Exposes the RTMP live playback settings and whether that playback is enabled.
 */
package clips.playback

import com.vk.clips.config.viewers.api.experiments.models.ClipsRtmpLivePlaybackSettings

interface RtmpLivePlaybackProvider {
  fun getSettings(): ClipsRtmpLivePlaybackSettings
  fun isEnabled(): Boolean
}
