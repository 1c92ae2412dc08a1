/*
 * StreamBlock variant pairing a required Channel with an optional Stream; it is parcelable but not
 * annotated for Moshi.
 */
package live.vkplay.models.domain.stream

import kotlinx.parcelize.Parcelize

import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.dashboard.Stream

@Parcelize
data class StreamChannelInfo(
	val channel: Channel,
	val stream: Stream?,
) : StreamBlock()
