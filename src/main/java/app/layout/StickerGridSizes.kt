/*
 * Computes sticker grid dimensions from the screen, the app context and the
 * new-stickers-suggestion toggle. Properties are set once, in declaration order, when the object
 * is first used, so columnCount must stay declared above maxCellSize, which divides by it. The
 * compute functions re-read the toggle on every call, but the stored values do not.
 */
package app.layout

import android.content.Context
import com.vk.core.extensions.dpToPx
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Screen
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import kotlin.math.max
import kotlin.math.min
import ui.dimens.Dimens
import stickers.DimenResIds

internal object StickerGridSizes {

    /**
     * 22% of screen width, truncated: for example, 1080 px gives 237.
     */
    private val portraitItemSize = (Screen.width() * 0.22f).toInt()

    val spanCount = 4
    val headerHeight = Screen.dp(34)
    val maxItemWidth = Screen.dp(176)

    /**
     * Uses the dimension resource when the toggle is off and the width-based size when it is on.
     */
    val cellSize = AppContextHolder.appContext.let { context ->
        if (!isNewStickersSuggestionEnabled()) {
            context.resources.getDimensionPixelSize(DimenResIds.stickerItemSize)
        } else {
            portraitItemSize
        }
    }

    val fallbackItemSize = AppContextHolder.appContext.let { context ->
        context.resources.getDimensionPixelSize(DimenResIds.stickerItemSize)
    }

    /**
     * Gives 12 columns on large screens with the toggle on, and 4 otherwise.
     */
    fun computeFeatureColumns() = if (isNewStickersSuggestionEnabled()) {
        if (Screen.isLargeScreen(AppContextHolder.appContext)) 12 else spanCount
    } else {
        spanCount
    }

    fun isNewStickersSuggestionEnabled(): Boolean {
        return FeatureToggles.isToggleEnabled(Features.Type.FEATURE_NEW_STICKERS_SUGGESTION)
    }

    /**
     * Like computeFeatureColumns, but gives 6 columns on non-large screens and checks the size of
     * the supplied context.
     */
    fun computeContextColumns(context: Context) = if (isNewStickersSuggestionEnabled()) {
        if (Screen.isLargeScreen(context)) 12 else 6
    } else {
        spanCount
    }

    val columnCount = computeFeatureColumns()
    val contextColumnCount = computeContextColumns(AppContextHolder.appContext)

    /**
     * Uses 250dp on large screens and 176dp otherwise, capped at 512.
     */
    val maxWidth = maxItemWidth.let { maxWidth ->
        val appContext = AppContextHolder.appContext
        min(
            if (Screen.isLargeScreen(appContext)) Screen.dp(250) else maxWidth,
            512
        )
    }
    /**
     * On a non-large 1080×2340 screen with dp(3)=9 and 4 columns: width (1080−9)/4=267, height
     * (2340−9)/4=582, max 582, capped to 512.
     */
    val maxCellSize = AppContextHolder.appContext.let { context ->
        val displayMetrics = context.resources.displayMetrics
        val dialogWidth = if (Screen.isLargeScreen(context)) Dimens.dialogWidth else displayMetrics.widthPixels
        val dialogHeight =
            if (Screen.isLargeScreen(context)) Dimens.dialogHeight else displayMetrics.heightPixels
        val diffSpace = Screen.dp(3)
        val dialogColumnWidth = (dialogWidth - diffSpace) / columnCount
        // Divides by spanCount, not columnCount.
        val dialogRowsHeight = (dialogHeight - diffSpace) / spanCount
        val dialogColumnWidthMediumWindow = Dimens.dialogWidth / spanCount
        min(
            if (!Screen.isLargeScreen(context)) {
                max(dialogColumnWidth, dialogRowsHeight)
            } else {
                dialogColumnWidthMediumWindow
            },
            512
        )
    }

    val paddingPx = dpToPx(20)
}
