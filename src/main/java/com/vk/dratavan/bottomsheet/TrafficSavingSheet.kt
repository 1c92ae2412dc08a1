/*
 * Builds and shows a bottom sheet with two traffic-saving choices, off and on, and puts a check
 * icon on the one that matches trafficSavingEnabled. buildSheet makes the adapter, fills it from
 * createOptions and then builds the dialog with the styled title from buildTitle. Tapping a row
 * sends the listener a BoolState and then passes the tapped view to handleItemClick. Showing and
 * dismissing are reported to the router under the same tag that is passed to show.
 */
package com.vk.dratavan.bottomsheet

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.core.utils.DimensionUtils
import com.vk.extensions.applyTypefaceSpan
import com.vk.dratavan.BoolState
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoAttrs
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoResConstants
import com.vk.navigation.VideoNavigationCallback
import com.vk.typography.FontFamily
import com.vk.typography.FontStyle
import adapter.HolderAdapter
import recycler.SimpleAdapter
import recycler.ViewCache

class TrafficSavingSheet(
    private val activity: Activity,
    private val listener: VideoBottomSheet.Listener,
    private val router: VideoNavigationCallback,
    private val trafficSavingEnabled: Boolean
) : ActionsSheetProvider() {

    companion object {}

    override fun buildSheet(): BottomSheetDialog {
        val adapter = createOptionsAdapter(activity)
        // The options are built fresh on each buildSheet call, so their checked flags follow
        // trafficSavingEnabled as passed to the constructor.
        adapter.setItems(createOptions())

        return BottomSheetDialog.Builder(activity)
            .setTitle(buildTitle(activity)).setTitleGravity(8388627)
            .setOnDismissListener {
                // This tag, the one in setOnShow and the one passed to show are the same string
                // and must stay in step.
                router.onDialogDismissed("video_traffic_saving")
                dismissSheet()
            }
            .setOnShow {
                router.onDialogShown("video_traffic_saving")
            }
            .setAdapter(adapter, true)
            .setOnCloseClick { sheet?.hide() }
            .show("video_traffic_saving")
    }

    fun createOptionsAdapter(context: Context): SimpleAdapter<Option> = SimpleAdapter.Builder<Option>()
        .layout(DrataVanLayouts.trafficSavingItem, LayoutInflater.from(SheetThemes.themed(context)))
        .binder(OptionBinder())
        .clickListener { view, option, _ ->
            listener.onEvent(BoolState(option.optionId == VideoIdConstants.optionTrafficSaving))
            handleItemClick(view)
        }
        .build()

    /**
     * Appends the title text and a newline, then styles it. The typeface span covers the whole
     * text, newline included.
     */
    fun buildTitle(context: Context): CharSequence {
        val sb = SpannableStringBuilder()

        sb.append(context.getString(VideoResConstants.trafficSavingTitle))
        sb.append("\n")

        sb.applyTypefaceSpan(
            FontStyle.create(context, FontFamily.MEDIUM, 13f).toSpan(),
            0,
            sb.length
        )
        // The size span ends one character early, so the trailing newline keeps its default size.
        // The true flag makes 13 a dip value rather than pixels.
        sb.setSpan(AbsoluteSizeSpan(13f.toInt(), true), 0, sb.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        DimensionUtils.ofPixels(Screen.dp(6f))
        return sb
    }

    /**
     * The two checked flags are negations of each other, so exactly one row shows the check icon.
     */
    fun createOptions(): List<Option> {
        return listOf(
            Option(
                optionId = VideoIdConstants.optionDefault,
                title = activity.getString(VideoResConstants.trafficSavingOffTitle),
                subtitle = activity.getString(VideoResConstants.trafficSavingOffSubtitle),
                checked = trafficSavingEnabled.not()
            ),
            Option(
                optionId = VideoIdConstants.optionTrafficSaving,
                title = activity.getString(VideoResConstants.trafficSavingOnTitle),
                subtitle = activity.getString(VideoResConstants.trafficSavingOnSubtitle),
                checked = trafficSavingEnabled
            )
        )
    }

    class Option(
        val optionId: Int,
        val title: String,
        val subtitle: String,
        val checked: Boolean
    )

    /**
     * The check icon is tinted once, when the holder is created. bindHolder then sets only the
     * texts and the icon visibility for each row.
     */
    class OptionBinder : HolderAdapter<Option>() {

        override fun createHolder(view: View): ViewCache {
            return ViewCache().apply {
                // The views are cached in the order title, subtitle, check icon. bindHolder finds
                // them again by id.
                add(view.findViewById(VideoIdConstants.title))
                add(view.findViewById(VideoIdConstants.subtitle))
                add(view.findViewById<ImageView>(VideoIdConstants.checkIcon).apply {
                    setColorFilter(ThemeUtils.resolveColor(view.context, VideoAttrs.checkIconTint))
                })
            }
        }

        /**
         * An unchecked row uses GONE, so the hidden icon takes up no layout space.
         */
        override fun bindHolder(holder: ViewCache, option: Option, position: Int) {
            (holder.findView(VideoIdConstants.title) as TextView).text = option.title
            (holder.findView(VideoIdConstants.subtitle) as TextView).text = option.subtitle
            (holder.findView(VideoIdConstants.checkIcon) as ImageView).visibility = if (option.checked) View.VISIBLE else View.GONE
        }
    }
}
