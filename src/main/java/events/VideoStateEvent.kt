package events

import com.vk.dto.common.VideoFile

/** The state of [video] was loaded anew; holders showing it update. */
class VideoStateEvent(val video: VideoFile, val flag: Boolean)
