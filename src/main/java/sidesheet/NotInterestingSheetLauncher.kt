package sidesheet

import android.content.Context
import com.vk.log.L
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen

/**
 * Opens the "not interesting" sheet for a media. No such sheet is in the tree (and no feature
 * built here asks for it), so the request is only logged.
 */
class NotInterestingSheetLauncher(private val context: Context) {
    fun show(parentScreen: TvNotInterestingParentScreen, content: TvContent) {
        L.w("no not-interesting sheet for $content from $parentScreen")
    }
}
