/*
 * Picks the pixel size of a seek preview from a thumbnail frame's aspect ratio. Near-square frames
 * get a fixed square, tall ones fit the height cap, moderately wide ones fit the width cap, and
 * any other ratio, or no thumbnail data, gets the 16:9 size. Both sides are doubled only on a
 * tablet in landscape.
 */
package ru.ok.android.video.controls.views.preview

import com.vk.dto.common.TimelineThumbs
import com.vk.core.util.Screen as ScreenUtils

class PreviewImageSize {

    private val maxWidth = ScreenUtils.dp(160)

    private val maxHeight = ScreenUtils.dp(135)

    //Define default size and size for 16by 9 format
    private val size16to9 = ScreenUtils.dp(160) to ScreenUtils.dp(90)

    private val size1to1 = ScreenUtils.dp(120) to ScreenUtils.dp(120)


    fun defineImageSize(timelineThumbs: TimelineThumbs?, isTablet: Boolean, isLandscape: Boolean): Pair<Int, Int> {

        val multiplier = if (isTablet && isLandscape) {
            2
        } else {
            1
        }

        if (timelineThumbs == null) {
            return size16to9.copy((size16to9.first * multiplier), (size16to9.second * multiplier))
        } else {
            val frameWidth = timelineThumbs.frameWidth
            val frameHeight = timelineThumbs.frameHeight
            val format = frameWidth.toFloat() / frameHeight

            // Branches are tried in order, so the shared bounds 0.9 and 1.1 land in the square
            // case. Ratios above 1.6, infinity from a zero frame height and NaN from 0/0 fall to
            // the 16:9 default.
            val render = when (format.toDouble()) {
                in 0.9..1.1 -> size1to1
                in Double.NEGATIVE_INFINITY..0.9 -> {
                    // A tall frame keeps its ratio at the height cap; e.g. 90x180 gives format 0.5
                    // and a width of half maxHeight.
                    val width = (maxHeight * format).toInt()
                    val height = maxHeight
                    width to height
                }

                in 1.1..1.6 -> {
                    val width = maxWidth
                    // E.g. 130x100 gives format 1.3, so the height is maxWidth / 1.3, truncated.
                    val height = (maxWidth / format).toInt()
                    width to height
                }

                else -> size16to9
            }

            return render.copy(
                render.first * (multiplier),
                render.second * multiplier
            )
        }
    }

}
