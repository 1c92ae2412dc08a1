/*
 * Implements VideoFormatter by passing info and title formatting straight to the builders on
 * VideoFormatter.Companion, and formats the video count itself. A negative count gives an empty
 * string; zero and above go to VideoHelper.formatCount with the plural and text resources.
 */
package text.segments

import android.content.Context
import com.vk.core.utils.VideoFormatter
import com.vk.dto.common.TitleAction
import com.vk.dto.common.VideoFile
import com.vk.dratavan.PluralStrings
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoHelper
import common.ActionResult

class VideoFormatterDelegate : VideoFormatter {

    /**
     * The companion is held once and used for both delegated calls.
     */
    private val formatter = VideoFormatter.Companion

    override fun formatInfo(
        context: Context,
        endTimestamp: VideoFormatter.FormatArgs,
        liveBetweenSpace: () -> ActionResult
    ): CharSequence =
        formatter.buildInfo(context, endTimestamp, liveBetweenSpace)

    override fun formatTitle(
        context: Context,
        title: CharSequence,
        titleAction: TitleAction?,
        subtitle: CharSequence,
    ): CharSequence = formatter.buildTitle(context, title, titleAction, subtitle)

    override fun formatCounter(context: Context, videoFiles: VideoFile): CharSequence {
        val count = videoFiles.count
        return if (count < 0) {
            ""
        } else {
            VideoHelper.formatCount(
                context.resources,
                count,
                PluralStrings.count,
                StringResources.countText
            )
        }
    }
}
