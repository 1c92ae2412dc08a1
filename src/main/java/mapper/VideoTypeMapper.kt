package mapper

import one.video.cast.model.VideoType
import ru.ok.android.video.chrome_cast.model.ContentTypeGetter
import ru.ok.android.video.chrome_cast.model.VideoType as ChromeCastVideoType

object VideoTypeMapper {

    /** The content type a cast receiver is told for a stream of [videoType]. */
    fun toChromeCast(videoType: VideoType): String = ContentTypeGetter.execute(ChromeCastVideoType.valueOf(videoType.name))
}
