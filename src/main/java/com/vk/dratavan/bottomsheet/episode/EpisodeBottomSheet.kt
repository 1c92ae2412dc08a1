/*
 * Builds a modal bottom sheet that lists the episodes of one VideoFile. Creating the builder
 * already subscribes to the presenter's items, loaded on the network executor and delivered on the
 * main thread into the adapter. build() may run only once: it configures and returns the sheet,
 * and dismissing it disposes the subscription. The initial scroll target comes from the playback
 * position when the provider setting is enabled, and otherwise from the first episode flagged
 * isVisibleAnimation. In landscape the sheet is anchored to the bottom end at maxWidth.
 */
package com.vk.dratavan.bottomsheet.episode

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DefaultItemAnimator
import com.vk.bridges.VideoProviderHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.ui.OffsetProvider
import com.vk.core.ui.SpacingItemDecoration
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.SheetConfig
import com.vk.core.ui.bottomsheet.internal.SheetHeightController
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.extensions.ViewBindings
import com.vk.extensions.getNavigatorOrNull
import com.vk.dratavan.BottomSheetDefaults
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoAttrs
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.autoplay.AutoPlayStats
import com.vk.dratavan.bottomsheet.BottomSheetCallbackProvider
import com.vk.dratavan.bottomsheet.BottomSheetThemes
import com.vk.dratavan.bottomsheet.CompositeBottomSheetCallback
import com.vk.dratavan.bottomsheet.DismissableSheet
import com.vk.dratavan.bottomsheet.createBottomSheetCallback
import com.vk.log.L
import com.vk.navigation.NavigableBottomSheet
import icons.BottomSheetIcons
import app.list.Item
import themes.ThemeColors

class EpisodeBottomSheet : ModalBottomSheet(), NavigableBottomSheet, DismissableSheet {

    /**
     * The animated flag is ignored, and nothing happens while no dialog exists.
     */
    override fun dismissDialog(animated: Boolean) {
        dialog?.dismiss()
    }

    /**
     * Routes every dismissal through dismissDialog without animation.
     */
    override fun dismiss() {
        dismissDialog(false)
    }

    companion object {
        private val maxWidth = Screen.dp(360)
        private val sheetConfig = SheetHeightController.Config(0.75f, 1.0f)
    }

    class EpisodeSheetBuilder(
        context: Context,
        private val videoFile: VideoFile,
        private val showDetails: Boolean,
        private val onOpen: () -> Unit,
        private val onClose: () -> Unit,
        onAction: () -> Unit,
        config: SheetConfig? = null
    ) : ModalBottomSheet.BottomSheetItem(context, config) {

        private val bottomSheet = EpisodeBottomSheet()
        /**
         * Uses the same sheetConfig that applyContentOffset reads, so the sheet height and the
         * bottom padding stay in step.
         */
        private val sheetBehavior = SheetHeightController(context, sheetConfig)
        private val callbacks = object : CompositeBottomSheetCallback(
            BottomSheetCallbackProvider {
                createBottomSheetCallback(context, bottomSheet)
            }
        ) {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // When details are shown, slide and state events are dropped and never reach the
                // composed callback.
                if (showDetails) return
                super.onSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (showDetails) return
                super.onStateChanged(bottomSheet, newState)
            }
        }

        /**
         * The layout value is passed to the adapter as its position argument, which goes on to
         * EpisodeAdapterDelegate.
         */
        private val adapter = EpisodeAdapter(DrataVanLayouts.episodeItem, onAction)
        /**
         * Set by the first build() so that a second call fails.
         */
        private var builderUsed = false

        private class SpacingProvider : OffsetProvider {
            override fun getStartOffset(column: Int): Int = 0

            /**
             * Only the first row gets a top offset of 4; all other offsets are 0.
             */
            override fun getTopOffset(row: Int): Int = if (row == 0) 4 else 0
        }

        private fun applyContentOffset(bottomSheet: View) {
            val coordinatorView = bottomSheet.rootView.findViewById<CoordinatorLayout>(VideoIdConstants.coordinator)
            val containerHeight = coordinatorView.height
            // Padding fills the part of the coordinator the sheet does not cover; for example, a
            // ratio of 0.75 and a 2000 px coordinator give 500 px.
            val contentOffset = ((1.0f - sheetConfig.getRatio(context)) * containerHeight).toInt()
            ViewExtensions.setPaddingBottom(
                bottomSheet.findViewById(VideoIdConstants.contentContainer),
                contentOffset
            )
        }

        init {
            // The list listener is used only when the setting is off; when it is on, build()
            // scrolls by playback position instead.
            if (!VideoProviderHolder.instance.settings().isEnabled()) {
                adapter.addListListener(object : AsyncListDiffer.ListListener<Item> {
                    override fun onCurrentListChanged(previousList: List<Item>, currentList: List<Item>) {
                        // Picks the first EpisodeItem flagged isVisibleAnimation; lists without
                        // one leave the listener registered.
                        val item = currentList.firstNotNullOfOrNull { (it as? EpisodeItem)?.takeIf { it.isVisibleAnimation } }
                        if (item != null) {
                            // The episode number is used directly as the adapter position.
                            adapter.scrollToPosition(item.episodeNumber)
                            // Removing the listener after the first match keeps later list updates
                            // from scrolling again.
                            adapter.removeListListener(this)
                        }
                    }
                })
            }
        }

        /**
         * The subscription starts while the builder is being constructed, before build(). On error
         * the failure is logged and the sheet is dismissed.
         */
        private val subscription = EpisodeSheetPresenter(videoFile).getItems()
            .subscribeOn(VkExecutors.network)
            .observeOn(VkExecutors.mainScheduler())
            .subscribe({ adapter.setItems(it) }, {
                L.error(it)
                bottomSheet.dismiss()
            })

        override fun build(): EpisodeBottomSheet {
            // A second call throws IllegalArgumentException.
            require(!builderUsed) { "don't reuse builder for creating about bottom sheet" }
            builderUsed = true

            setTitle(VideoResConstants.episodesTitle)
            setAdapter(adapter)
            setContentBackground(
                ContextExtensions.getDrawableCompat(context, BottomSheetDefaults.background)
            )
            addItemDecoration(SpacingItemDecoration(ThemeUtils.isDarkTheme()).setOffsetProvider(SpacingProvider()).setSpacing(0))
            setBehavior(sheetBehavior)

            setDarkTheme(ThemeUtils.getCurrentTheme().isDark())
            val dismissDrawable = ContextExtensions.resolveAttribute(BottomSheetThemes.themedContext(context), VideoAttrs.dismissIcon)
            setDismissIcon(dismissDrawable)
            setBackIcon(dismissDrawable)
            if (showDetails) {
                setEndIcon(ContextExtensions.getTintedDrawable(context, BottomSheetIcons.closeIcon, ThemeColors.iconColor))
            }

            // On configuration change, gravity and width are worked out again from the current
            // orientation.
            setOnConfigurationChangedListener { dialog: ModalBottomSheetDialog? ->
                val (gravity, width) = if (Screen.isLandscape(context)) {
                    Gravity.END or Gravity.BOTTOM to maxWidth
                } else {
                    Gravity.CENTER_HORIZONTAL to ModalBottomSheet.defaultWidth()
                }
                dialog?.setGravity(gravity)
                bottomSheet.updateWidth(width)
            }
            // Sets the initial width with the same orientation rule as the configuration listener.
            setSheetWidth(if (Screen.isLandscape(context)) maxWidth else ModalBottomSheet.defaultWidth())

            // On show, gravity is set, the sheet is registered with the navigator if one exists,
            // and onOpen runs.
            setOnShowListener {
                val dialogWindow = (bottomSheet.dialog as? ModalBottomSheetDialog)
                dialogWindow?.setGravity(if (Screen.isLandscape(context)) Gravity.END or Gravity.BOTTOM else Gravity.CENTER_HORIZONTAL)

                context.getNavigatorOrNull()?.addDialog(bottomSheet)
                onOpen()
            }
            // Undoes the show step, runs onClose and stops item delivery by disposing the
            // subscription.
            setOnDismissListener {
                context.getNavigatorOrNull()?.removeDialog(bottomSheet)
                onClose()
                subscription.dispose()
            }
            // Padding is applied only after layout, because it depends on the coordinator's
            // measured height.
            setOnViewCreatedListener { view -> ViewBindings.onLayoutReady(view) { applyContentOffset(view) } }

            setBottomSheetCallback(callbacks)

            setDividerVisible(false)
            setShadowVisible(false)
            setToolbarVisible(false)
            setContentPadding(0)
            setNestedScrollEnabled(false)
            // With change animations off, rows updated through payloads are rebound in place
            // without a cross-fade.
            DefaultItemAnimator()
                .apply { supportsChangeAnimations = false }
                .also { setItemAnimator(it) }

            if (VideoProviderHolder.instance.settings().isEnabled()) {
                // The stored position is divided by 1000 and truncated; 125500 gives 125, which is
                // then mapped to an episode number.
                val position = (AutoPlayStats.getPlaybackPosition(videoFile) / 1000).toInt()
                val currentPosition = EpisodeUtils.getCurrentEpisodeNumberByPosition(videoFile, position)
                setScrollPosition(currentPosition)
            }
            setSkipCollapsed(true)

            // Copies the collected settings onto the sheet before it is returned.
            applyParams(bottomSheet)
            return bottomSheet
        }
    }
}
