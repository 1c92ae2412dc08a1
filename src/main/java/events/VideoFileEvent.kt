package events

import com.vk.dto.common.VideoFile

/** The data of [videoFile] changed (reloaded, edited): holders showing it update. */
class VideoFileEvent(val videoFile: VideoFile)
