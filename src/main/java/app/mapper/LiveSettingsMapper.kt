/*
 * Converts a live settings DTO into LivePlayBackSettings: two BaseBoolIntDto fields become true
 * only for YES, a nullable Int becomes true when non-zero, and another Int is multiplied by 1000
 * into a Long, so 5 gives 5000 and null gives 0.
 */
package app.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.video.dto.VideoLiveSettingsDto
import com.vk.dto.common.live.LivePlayBackSettings

class LiveSettingsMapper {

    fun toLivePlayBackSettings(source: VideoLiveSettingsDto): LivePlayBackSettings =
        LivePlayBackSettings(
            source.d() == BaseBoolIntDto.YES,
            source.a()?.let { it != 0 } ?: false,
            source.c() == BaseBoolIntDto.YES,
            source.b()?.let { it * 1000L } ?: 0L
        )
}
