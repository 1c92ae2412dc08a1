package links

import com.vk.api.sdk.VKHost
import com.vk.dto.common.VideoFile

/** Web links to videos, on the current main host. */
object VideoLinks {

    /** The page of [file]: https://host/videoOWNER_ID. */
    fun getVideoUrl(file: VideoFile): String = "https://${VKHost.getHost()}/video${file.getStringId()}"
}
