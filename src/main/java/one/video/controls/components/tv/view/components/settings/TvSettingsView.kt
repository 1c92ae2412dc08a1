/*
 * A two-level settings panel for a TV video player: a top-level list of category rows (quality,
 * subtitles, audio, speed, an action toggle, custom entries) and, once a row is opened, a sub-list
 * of choices read from the attached player. Player callbacks, the option setters, state changes,
 * clicks and back navigation all end in refresh(), which rebuilds the whole list from
 * currentOption and the player and hands it to the adapter. currentOption picks the list level,
 * and selectedOption picks which top-level row takes focus. Choices are applied to the player and
 * reported through onCallbackOutside. refresh() does nothing while the view is hidden, so the
 * state must make it visible first.
 */
package one.video.controls.components.tv.view.components.settings

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import databinding.DividerItemBinding
import databinding.LineItemBinding
import databinding.SwitchRowBinding
import databinding.ToggleItemBinding
import databinding.TvSettingsBinding
import databinding.ValueItemBinding
import decoration.SpacingItemDecoration
import events.TvSettingsEvent
import java.util.Locale
import one.video.controls.components.tv.view.components.settings.TvSettingsOption.TvSettingsCategory
import one.video.controls.components.tv.view.state.TvControlsState
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.model.FrameSize
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import playback.PlaybackConfig
import recycler.ItemAdapter
import recycler.ItemViewBinder
import stateholder.StateHolder
import utils.Screen

/**
 * Horizontal LinearLayout that inflates its own layout. It keeps navigation state in private
 * fields and redraws everything on each refresh() instead of patching single rows.
 */
@Suppress("LargeClass")
public class TvSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    // --- 2. Properties ---

    public var player: OneVideoPlayer? = null
        set(value) {
            // Setting the same player again returns early, so the listener is not registered
            // twice. The listener moves from the old player to the new one before the field
            // changes, so the old player no longer triggers refresh().
            if (field == value) return
            field?.removeListener(playerListener)
            value?.addListener(playerListener)
            field = value
        }

    /**
     * Each update() pushed through bind() reaches onStateChanged, which applies visibility and
     * focus.
     */
    public val stateHolder: StateHolder<TvControlsState> = StateHolder { state -> onStateChanged(state) }

    /**
     * Null means the top-level category list is shown. Otherwise it is the category whose sub-list
     * of choices is open; buildItems(), the header and the back icon all branch on it.
     */
    private var currentOption: TvSettingsOption? = null
    /**
     * The category row to mark as selected, and so focused, in the top-level list. It is set when
     * an item with an option is clicked and when the back button closes a sub-list. While it is
     * null, the quality row counts as selected.
     */
    private var selectedOption: TvSettingsOption? = null
    /**
     * When true, a subtitle choice is only recorded and reported; the player's subtitle track is
     * left unchanged.
     */
    private var keepPlayerSelection: Boolean = false
    /**
     * Holds the chosen subtitle track's language code, not its id, or null after "off". It is
     * seeded from SubtitleCategory.selected().
     */
    private var selectedTrackId: String? = null
    /**
     * Copied from ActionCategory.isLocked() when baseOptions is set. The toggle row reads the
     * category itself, not this field.
     */
    private var isLocked: Boolean = false
    /**
     * Backs the switch shown above the speed sub-list, and is sent with every SpeedSelected event.
     */
    private var isSwitchChecked: Boolean = false
    /**
     * The default initializer does not run this setter, so the flags below keep their defaults
     * until baseOptions is assigned.
     */
    public var baseOptions: List<TvSettingsCategory> = DEFAULT_SETTINGS_OPTIONS
        set(value) {
            field = value
            // Copies per-category flags into fields. A category missing from the new list leaves
            // its flag at the previous value. For example, a list holding a SpeedCategory whose
            // isSwitchEnabled() is true sets isSwitchChecked to true before the refresh.
            value.forEach { category ->
                when (category) {
                    is TvSettingsCategory.SpeedCategory -> {
                        isSwitchChecked = category.isSwitchEnabled()
                    }

                    is TvSettingsCategory.ActionCategory -> {
                        isLocked = category.isLocked()
                    }

                    is TvSettingsCategory.SubtitleCategory -> {
                        selectedTrackId = category.selected()
                        keepPlayerSelection = category.keepPlayerSelection()
                    }

                    is TvSettingsCategory.QualityCategory, is TvSettingsCategory.AudioCategory -> Unit
                }
            }
            refresh()
        }
    /**
     * Custom options are listed after the base categories, behind a divider.
     */
    public var customOptions: List<TvSettingsOption.CustomOption> = emptyList()
        set(value) {
            field = value
            refresh()
        }

    /**
     * Single sink for every outgoing event: dismiss, selections, switch changes and toggle
     * requests. While it is null, those events are dropped, but player changes still apply.
     */
    public var onCallbackOutside: ((TvSettingsEvent) -> Unit)? = null

    // Item binder and adapter, created lazily
    private val binder: ItemViewBinder<z7.a, TvSettingsDataItem> by lazy(LazyThreadSafetyMode.NONE) {
        // The binder holds this view so getItemViewType can read the adapter's current items.
        ItemBinder(context, this)
    }

    /**
     * Every row click goes to onItemDialogClicked. Both lazies skip synchronization; they are
     * first touched in init on the thread that builds the view.
     */
    internal val recycleAdapter: ItemAdapter<z7.a, TvSettingsDataItem> by lazy(LazyThreadSafetyMode.NONE) {
        ItemAdapter(binder).also { it.setOnItemClickListener(::onItemDialogClicked) }
    }

    /**
     * Assigned once in init, before any refresh can read it.
     */
    private val binding: TvSettingsBinding

    // Listener for player events
    private val playerListener = object : PlayerListener {
        // Each track, index, speed and config callback just rebuilds the list through refresh(),
        // which returns at once while the panel is hidden.
        override fun onCurrentVideoTrackChanged(
            player: OneVideoPlayer,
            track: VideoTrack,
        ) {
            refresh()
        }

        override fun onSubtitleTrackChanged(
            player: OneVideoPlayer,
            track: TextTrack,
            auto: Boolean,
        ) {
            refresh()
        }

        override fun onCurrentIndexChanged(player: OneVideoPlayer, index: Int) {
            refresh()
        }

        override fun onVideoTrackSelected(player: OneVideoPlayer, track: VideoTrack) {
            refresh()
        }

        override fun onAudioTrackChanged(player: OneVideoPlayer, track: AudioTrack) {
            refresh()
        }

        override fun onPlaybackSpeedChanged(player: OneVideoPlayer, playbackSpeed: Float) {
            refresh()
        }

        override fun onConfigChanged(player: OneVideoPlayer, newConfig: PlaybackConfig) {
            refresh()
        }

        override fun onStateChanged(
            player: OneVideoPlayer,
            oldState: OneVideoPlayer.State,
            newState: OneVideoPlayer.State,
        ) {
            // Only the end of buffering into playing or paused rebuilds the list. Other
            // transitions, such as plain play/pause toggles, are ignored.
            if (oldState == OneVideoPlayer.State.BUFFERING && (
                        newState == OneVideoPlayer.State.PLAYING ||
                                newState == OneVideoPlayer.State.PAUSED
                        )
            ) {
                refresh()
            }
        }
    }

    // --- 3. Initialization & UI Setup ---

    init {
        // Set before inflating so the inflated children are laid out side by side.
        orientation = HORIZONTAL
        // Inflating with this view as parent puts the layout's children directly inside this
        // LinearLayout.
        binding = TvSettingsBinding.inflate(LayoutInflater.from(context), this)

        with(binding.recyclerView) {
            // Animations are off because refresh() replaces the whole item list each time, and
            // animating those swaps would replay on every player event.
            itemAnimator = null
            layoutAnimation = null
            adapter = recycleAdapter
            overScrollMode = OVER_SCROLL_NEVER
            layoutManager = TvLinearLayoutManager(context, RecyclerView.VERTICAL)
            clipToOutline = true
            // Adds 6 dp of spacing between rows.
            addItemDecoration(SpacingItemDecoration(Screen.dp(6).toInt()))
        }

        binding.backButton.setOnClickListener { onBackClicked() }
    }

    /**
     * Inside a sub-list, this returns to the top level and marks the closed category as
     * selectedOption, so its row is the one that takes focus. At the top level it asks the owner
     * to dismiss the panel.
     */
    private fun onBackClicked() {
        val option = currentOption
        if (option != null) {
            selectedOption = option
            currentOption = null
            refresh()
        } else {
            onCallbackOutside?.invoke(TvSettingsEvent.Dismiss)
        }
    }

    // --- 4. State Handling ---

    public fun bind(state: TvControlsState) {
        // Public entry point for control state. StateHolder forwards the update to onStateChanged.
        stateHolder.update(state)
    }

    /**
     * Visibility is written only when it differs. It is applied before refresh(), which bails out
     * unless the view is VISIBLE. Without a player, every base row is null and the list is empty,
     * so focus goes to the back button instead.
     */
    private fun onStateChanged(state: TvControlsState) {
        if ((visibility == VISIBLE) != state.isVisible) {
            visibility = if (state.isVisible) VISIBLE else GONE
        }
        if (state.isVisible) {
            if (player == null) {
                binding.backButton.requestFocus()
            } else {
                binding.recyclerView.requestFocus()
                refresh()
            }
        }
    }

    // --- 5. Key Handling ---

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // On key-up of this key code, an open sub-list closes back to the top level, and otherwise
        // Dismiss is sent. The event is consumed in both branches. Unlike the back button, this
        // path leaves selectedOption unchanged. Key-down events and other keys go to the
        // superclass.
        if (event.action == KeyEvent.ACTION_UP &&
            event.keyCode == d1.g.b(d1.a.a.a())
        ) {
            if (currentOption != null) {
                currentOption = null
                refresh()
                return true
            } else {
                onCallbackOutside?.invoke(TvSettingsEvent.Dismiss)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // --- 6. Core Logic: Building Lists (The "Data") ---

    private fun buildItemList(): List<TvSettingsDataItem> = buildList {
        // One row per base category in list order. Builders return null when there is no player or
        // the category does not apply, and those rows are left out.
        baseOptions.forEach { option ->
            val item = when (option) {
                is TvSettingsCategory.QualityCategory -> createQualityItem(option)
                is TvSettingsCategory.SubtitleCategory -> createSubtitleItem(option)
                is TvSettingsCategory.AudioCategory -> createAudioItem(option)
                is TvSettingsCategory.SpeedCategory -> createSpeedItem(option)
                is TvSettingsCategory.ActionCategory -> createActionItem(option)
            }
            item?.let(::add)
        }
        // The divider appears only when at least one custom option exists.
        if (customOptions.isNotEmpty()) add(TvSettingsDataItem.DividerItem())
        customOptions.forEach { option ->
            val item = createCustomItem(option)
            item?.let(::add)
        }
    }

    /**
     * Three outcomes: no player gives no row. No video tracks but some audio tracks gives a
     * disabled, non-expandable "audio only" row. Otherwise the row can be opened only if video
     * tracks exist. isSelected also holds while selectedOption is null, so the top level focuses
     * quality by default.
     */
    private fun createQualityItem(settingsItem: TvSettingsCategory.QualityCategory): TvSettingsDataItem? {
        val player = player ?: return null
        val qualities = player.videoTracks

        if (qualities.isEmpty() && player.audioTracks.isNotEmpty()) {
            return TvSettingsDataItem.ValueItem(
                option = settingsItem,
                icon = commonres.Drawables.qualityIcon,
                title = context.getString(commonres.Strings.qualityTitle),
                summary = context.getString(commonres.Strings.audioOnly),
                isEnabled = false,
                isExpandable = false,
            )
        }

        return TvSettingsDataItem.ValueItem(
            option = settingsItem,
            icon = commonres.Drawables.qualityIcon,
            title = context.getString(commonres.Strings.qualityTitle),
            summary = buildQualitySummary(player),
            isEnabled = qualities.isNotEmpty(),
            isSelected = selectedOption == null || selectedOption == settingsItem,
            isExpandable = qualities.isNotEmpty(),
        )
    }

    private fun createSubtitleItem(settingsItem: TvSettingsCategory.SubtitleCategory): TvSettingsDataItem? {
        val player = player ?: return null
        val subtitles = player.subtitleTracks.filter { it.format.language != null }
        if (subtitles.isEmpty()) return null
        val selectedSubtitle = player.currentSubtitleTrack
        val subtitleStatus = when {
            selectedSubtitle == null -> context.getString(tvres.Strings.subtitlesOff)
            selectedSubtitle.isAutoGenerated -> formatting.SubtitleTrackFormatter.format(selectedSubtitle) +
                    " (${context.getString(tvres.Strings.autoGenerated)})"
            else -> formatting.SubtitleTrackFormatter.format(selectedSubtitle)
        }
        return TvSettingsDataItem.ValueItem(
            option = settingsItem,
            icon = commonres.Drawables.subtitlesIcon,
            title = context.getString(commonres.Strings.subtitlesTitle),
            summary = subtitleStatus,
            isSelected = selectedOption == settingsItem,
        )
    }

    /**
     * The row appears only with at least two language-tagged tracks. The current track's index in
     * the sorted list feeds the fallback label. For example, with sorted tracks [en, und] and
     * "und" current, the index is 1 and the language shows as "<audio track label> 2". If the
     * current track is not in the list, the index is -1 and the label number becomes 0.
     */
    private fun createAudioItem(settingsItem: TvSettingsCategory.AudioCategory): TvSettingsDataItem? {
        val player = player ?: return null
        val audioTracks = player.audioTracks.filter { it.format.language != null }
            .sortedWith(AudioTrackOrderComparator())
        if (audioTracks.size <= 1) return null

        val selectedAudio = player.currentAudioTrack
        val selectedIndex = audioTracks.indexOfFirst { isSameTrack(it, selectedAudio) }
        val trackLabel = context.getString(commonres.Strings.audioTrack)

        // formatLanguage falls back to the numbered label only when the language code contains
        // "und".
        val language = formatLanguage(selectedAudio?.format?.language, "$trackLabel ${selectedIndex + 1}")
        val nameSuffix = buildTrackTitle(selectedAudio, trackLabel).orEmpty()

        // With no name suffix the summary is just the language. With a suffix but an empty
        // language it is blank. Otherwise it reads "language (suffix)".
        val summary = when {
            nameSuffix.isEmpty() -> language.orEmpty()
            language.isNullOrEmpty() -> ""
            else -> "$language ($nameSuffix)"
        }

        return TvSettingsDataItem.ValueItem(
            option = settingsItem,
            icon = commonres.Drawables.audioIcon,
            title = context.getString(commonres.Strings.audioTitle),
            summary = summary,
            isSelected = selectedOption == settingsItem,
        )
    }

    /**
     * Speed is hidden with no source, for live sources, and when the player offers no speeds.
     */
    private fun createSpeedItem(settingsItem: TvSettingsCategory.SpeedCategory): TvSettingsDataItem? {
        val player = player ?: return null
        val source = player.currentSource
        if (source == null || source.isLive || player.availablePlaybackSpeeds.isEmpty()) return null
        val currentSpeed = player.playbackSpeed
        return TvSettingsDataItem.ValueItem(
            option = settingsItem,
            icon = commonres.Drawables.speedIcon,
            title = context.getString(commonres.Strings.speedTitle),
            summary = formatSpeed(context, currentSpeed),
            isSelected = selectedOption == settingsItem,
        )
    }

    /**
     * The toggle row has no option, so clicking it does not change selectedOption, and
     * onItemDialogClicked ignores it. Its own click listener in ItemBinder handles the toggle.
     */
    private fun createActionItem(settingsItem: TvSettingsCategory.ActionCategory): TvSettingsDataItem? {
        if (player == null) return null
        return TvSettingsDataItem.ToggleItem(
            title = context.getString(tvres.Strings.actionTitle),
            icon = tvres.Drawables.actionIcon,
            isChecked = settingsItem.isLocked(),
        )
    }

    private fun createCustomItem(settingsItem: TvSettingsOption.CustomOption): TvSettingsDataItem? = null

    private fun buildCustomItems(selected: TvSettingsOption.CustomOption): List<TvSettingsDataItem> {
        return emptyList()
    }

    /**
     * Builds the sub-list for the open category. Categories with no sub-list, such as the action
     * toggle, give an empty list.
     */
    private fun buildItems(): List<TvSettingsDataItem> {
        val option = currentOption ?: return emptyList()
        return when (option) {
            is TvSettingsCategory.QualityCategory -> buildQualityItems()
            is TvSettingsCategory.SubtitleCategory -> buildSubtitleItems()
            is TvSettingsCategory.AudioCategory -> buildAudioItems()
            is TvSettingsCategory.SpeedCategory -> buildSpeedItems()
            is TvSettingsOption.CustomOption -> buildCustomItems(option)
            else -> emptyList()
        }
    }

    /**
     * The Auto row is offered only when the player supports auto quality and has more than one
     * video track. It counts as chosen when no track is pinned (selectedVideoTrack is null).
     */
    private fun buildQualityItems(): List<TvSettingsDataItem> {
        val player = player ?: return emptyList()
        val selectedQuality = player.currentVideoTrack
        val isAbrEnabled = player.isAutoQualitySupported
        val showAutoOption = isAbrEnabled && player.videoTracks.size > 1
        val showSelectedAuto = showAutoOption && player.selectedVideoTrack == null

        val autoLabelBase = context.getString(commonres.Strings.autoQuality)
        // While Auto is active and a current track is known, the label carries that track's
        // quality, for example "Auto (720p)" if the formatter yields "720p"; otherwise it is the
        // bare Auto text.
        val autoLabel = if (showSelectedAuto && selectedQuality != null) {
            context.getString(
                tvres.Strings.labelWithDetail,
                autoLabelBase,
                formatting.VideoTrackFormatter.qualityLabel(selectedQuality, context),
            )
        } else {
            autoLabelBase
        }

        return buildList {
            // The Auto row has no value; selectQuality reads that null as "enable auto quality".
            if (showAutoOption) {
                add(
                    TvSettingsDataItem.LineItem(
                        option = currentOption,
                        title = autoLabel,
                        isSelected = showSelectedAuto,
                        isChecked = showSelectedAuto,
                    ),
                )
            }
            // Unavailable tracks are skipped entirely when the feature flag says to hide them.
            // Otherwise they are kept, disabled, with frame size and frame rate added to the
            // title.
            player.videoTracks.forEach { track ->
                if (!track.isAvailable && features.FeatureFlags.hideUnavailableQualities()) return@forEach
                var title = formatting.VideoTrackFormatter.qualityLabel(track, context)
                val frameSizeLabel = formatFrameSize(context, track.format.frameSize)
                // Available tracks with a known frame size get only the size detail. Frame sizes
                // without a label leave the title as the formatter returned it.
                if (!track.isAvailable && frameSizeLabel.isNotEmpty()) {
                    title = context.getString(
                        tvres.Strings.labelWithDetailAndFrameRate,
                        title,
                        frameSizeLabel,
                        context.getString(tvres.Strings.frameRate, track.format.frameRate.toInt()),
                    )
                } else if (frameSizeLabel.isNotEmpty()) {
                    title = context.getString(tvres.Strings.labelWithDetail, title, frameSizeLabel)
                }
                // A track is matched to the current one by frame size, not by id. Nothing is
                // checked while Auto is the active choice.
                val isSelected = track.isAvailable &&
                        !showSelectedAuto &&
                        selectedQuality?.format?.frameSize == track.format.frameSize
                add(
                    TvSettingsDataItem.LineItem(
                        option = currentOption,
                        value = track.id,
                        title = title,
                        isEnabled = track.isAvailable,
                        isSelected = isSelected,
                        isChecked = isSelected,
                    ),
                )
            }
        }
    }

    /**
     * The "off" row comes first with a null value, which selectSubtitle treats as disabling
     * subtitles. Each language-tagged track follows, carrying its id as the value.
     */
    private fun buildSubtitleItems(): List<TvSettingsDataItem> {
        val player = player ?: return emptyList()
        val subtitles = player.subtitleTracks.filter { it.format.language != null }
        val selectedSubtitle = player.currentSubtitleTrack

        return mutableListOf<TvSettingsDataItem>().apply {
            add(
                TvSettingsDataItem.LineItem(
                    option = currentOption,
                    title = context.getString(tvres.Strings.subtitlesOff),
                    isSelected = selectedSubtitle == null,
                    isChecked = selectedSubtitle == null,
                ),
            )
            subtitles.forEach { track ->
                val title = formatting.SubtitleTrackFormatter.format(track)
                add(
                    TvSettingsDataItem.LineItem(
                        option = currentOption,
                        value = track.id,
                        title = title,
                        subtitle = if (track.isAutoGenerated) context.getString(tvres.Strings.autoGenerated) else "",
                        isSelected = selectedSubtitle?.id == track.id,
                        isChecked = selectedSubtitle?.id == track.id,
                    ),
                )
            }
        }
    }

    /**
     * Fewer than two language-tagged tracks give an empty sub-list, matching createAudioItem,
     * which hides the row in that case. Each row's title is its language, or the numbered fallback
     * for "und" codes, and its subtitle is the optional track name.
     */
    private fun buildAudioItems(): List<TvSettingsDataItem> {
        val player = player ?: return emptyList()
        val audioTracks = player.audioTracks
            .filter { it.format.language != null }
            .sortedWith(AudioTrackComparator())
            .takeIf { it.size > 1 }
            .orEmpty()
        val selectedAudio = player.currentAudioTrack
        val audioLabel = context.getString(commonres.Strings.audioTrack)

        return audioTracks.mapIndexed { index, track ->
            val language = formatLanguage(track.format.language, "$audioLabel ${index + 1}")
            val nameSuffix = buildTrackTitle(track, audioLabel)
            val isSelected = isSameTrack(track, selectedAudio)
            TvSettingsDataItem.LineItem(
                option = currentOption,
                value = track.id,
                title = language.orEmpty(),
                subtitle = nameSuffix.orEmpty(),
                isSelected = isSelected,
                isChecked = isSelected,
            )
        }
    }

    /**
     * One row per available speed, with the Float itself as value. The current speed is found by
     * exact float equality.
     */
    private fun buildSpeedItems(): List<TvSettingsDataItem> {
        val player = player ?: return emptyList()
        val options = player.availablePlaybackSpeeds
        return options.map { speed ->
            TvSettingsDataItem.LineItem(
                option = currentOption,
                title = formatSpeed(context, speed),
                isSelected = player.playbackSpeed == speed,
                value = speed,
                isChecked = player.playbackSpeed == speed,
            )
        }
    }

    // --- 7. Core Logic: Handling Interactions ---

    private fun onItemDialogClicked(item: TvSettingsDataItem) {
        // Remembers the clicked item's category so it is focused when the top-level list comes
        // back.
        item.option?.let { selectedOption = it }
        when (item) {
            is TvSettingsDataItem.LineItem -> {
                // The sub-list is closed before the choice is applied, so the refresh that follows
                // shows the top level with the updated summary. onLineItemClicked reads
                // item.option, not currentOption, so this order is safe for dispatch.
                currentOption = null
                onLineItemClicked(item)
                refresh()
            }

            is TvSettingsDataItem.ValueItem -> {
                val option = item.option
                // Expandable rows open their sub-list. A non-expandable custom option is reported
                // straight away. Other non-expandable rows, such as the disabled audio-only
                // quality row, do nothing.
                if (item.isExpandable) {
                    currentOption = option
                    refresh()
                } else if (option is TvSettingsOption.CustomOption) {
                    onCallbackOutside?.invoke(TvSettingsEvent.CustomOptionSelected(option))
                }
            }

            is TvSettingsDataItem.DividerItem,
            is TvSettingsDataItem.ToggleItem -> Unit
        }
    }

    /**
     * Dispatches on the option each LineItem was built with, which is the category that was open
     * when the sub-list was built.
     */
    private fun onLineItemClicked(item: TvSettingsDataItem.LineItem) {
        when (item.option) {
            is TvSettingsCategory.QualityCategory -> selectQuality(item)
            is TvSettingsCategory.SubtitleCategory -> selectSubtitle(item)
            is TvSettingsCategory.AudioCategory -> selectAudio(item)
            is TvSettingsCategory.SpeedCategory -> selectSpeed(item)
            is TvSettingsOption.CustomOption -> handleCustomOptionClick(item)
            else -> Unit
        }
    }

    /**
     * A null value means the Auto row. An id that no longer matches any video track is ignored
     * without an event.
     */
    private fun selectQuality(item: TvSettingsDataItem.LineItem) {
        val player = player ?: return
        if (item.value == null) {
            player.enableAutoQuality()
            onCallbackOutside?.invoke(TvSettingsEvent.QualitySelected(auto = true, quality = null))
            return
        }
        val id = item.value as? String ?: return
        val track = player.videoTracks.firstOrNull { it.id == id } ?: return
        player.selectVideoTrack(track)
        onCallbackOutside?.invoke(TvSettingsEvent.QualitySelected(auto = false, quality = track))
    }

    /**
     * With keepPlayerSelection set, the player is not touched, but selectedTrackId is still
     * updated and the event is still sent, so the owner can apply the choice itself.
     */
    private fun selectSubtitle(item: TvSettingsDataItem.LineItem) {
        val player = player ?: return
        if (item.value == null) {
            if (!keepPlayerSelection) player.disableSubtitles()
            selectedTrackId = null
            onCallbackOutside?.invoke(TvSettingsEvent.SubtitleSelected(subtitle = null))
            return
        }
        val id = item.value as? String ?: return
        val track = player.subtitleTracks.firstOrNull { it.id == id } ?: return
        selectedTrackId = track.format.language
        if (!keepPlayerSelection) player.selectSubtitleTrack(track)
        onCallbackOutside?.invoke(TvSettingsEvent.SubtitleSelected(subtitle = track))
    }

    /**
     * The value must be the id string of a current audio track; otherwise the click is dropped.
     */
    private fun selectAudio(item: TvSettingsDataItem.LineItem) {
        val player = player ?: return
        val id = item.value as? String ?: return
        val track = player.audioTracks.firstOrNull { it.id == id } ?: return
        player.selectAudioTrack(track)
        onCallbackOutside?.invoke(TvSettingsEvent.AudioSelected(track))
    }

    /**
     * Applies the speed and reports it along with the current state of the speed switch.
     */
    private fun selectSpeed(item: TvSettingsDataItem.LineItem) {
        val player = player ?: return
        val speed = item.value as? Float ?: return
        player.playbackSpeed = speed
        onCallbackOutside?.invoke(
            TvSettingsEvent.SpeedSelected(
                speed = speed,
                isSwitchEnabled = isSwitchChecked,
            ),
        )
    }

    private fun handleCustomOptionClick(item: TvSettingsDataItem.LineItem) {
        val option = item.option
        val callback = onCallbackOutside
        if (option is TvSettingsOption.CustomOption && callback != null) {
            callback(TvSettingsEvent.CustomOptionSelected(option))
        }
    }

    // --- 8. UI Updates & Rendering ---

    private fun refresh() {
        // While hidden, nothing is rebuilt; the next visible state calls refresh() again. The
        // adapter gets its items before the header and icon are updated.
        if (visibility != VISIBLE) return
        val items = if (currentOption == null) buildItemList() else buildItems()

        updateEmptyState(items)
        updateSwitchRow()
        recycleAdapter.setItems(items)
        updateBackIcon()
        updateHeader()

        // Scrolling is posted so it runs after the RecyclerView has taken in the new items.
        binding.recyclerView.post {
            scrollToSelectedItem(items)
        }
    }

    /**
     * At the top level the header is the generic settings title; in a sub-list it is the open
     * category's title.
     */
    private fun updateHeader() {
        val title = if (currentOption == null) {
            context.getString(commonres.Strings.settingsTitle)
        } else {
            getHeaderBySelectedItem()
        }
        binding.headerTitle.text = title
    }

    /**
     * A close icon at the top level and a back icon in a sub-list, matching what onBackClicked
     * does.
     */
    private fun updateBackIcon() {
        binding.backButton.setImageResource(
            if (currentOption == null) {
                tvres.Drawables.closeIcon
            } else {
                tvres.Drawables.backIcon
            },
        )
    }

    /**
     * A fresh switch row is inflated on every refresh while the speed sub-list is open, and its
     * checked state comes from isSwitchChecked. In any other view the container is emptied.
     */
    private fun updateSwitchRow() {
        val selectedItem = currentOption
        if (selectedItem is TvSettingsCategory.SpeedCategory) {
            val rowBinding = SwitchRowBinding.inflate(
                LayoutInflater.from(context),
                binding.switchContainer,
                false,
            )
            rowBinding.titleText.text = context.getString(tvres.Strings.speedSwitchTitle)
            rowBinding.switchView.isChecked = isSwitchChecked
            binding.switchContainer.removeAllViews()
            binding.switchContainer.addView(rowBinding.root)
            // The click listener is on the container, so it keeps working after the row view is
            // replaced.
            binding.switchContainer.setOnClickListener {
                toggleSwitchRow(rowBinding)
            }
        } else {
            binding.switchContainer.removeAllViews()
        }
    }

    /**
     * The hint appears only inside the quality sub-list, and only when some row is disabled, which
     * happens when unavailable tracks are kept rather than hidden.
     */
    private fun updateEmptyState(items: List<TvSettingsDataItem>) {
        if (currentOption !is TvSettingsCategory.QualityCategory) {
            binding.hintText.isVisible = false
            return
        }
        val hasDisabledItems = items.any { !it.isEnabled }
        if (hasDisabledItems) {
            binding.hintText.text = context.getString(tvres.Strings.unavailableQualityHint)
        }
        binding.hintText.isVisible = hasDisabledItems
    }

    /**
     * Scrolls to the first selected row. With none selected, the list position stays unchanged.
     */
    private fun scrollToSelectedItem(items: List<TvSettingsDataItem>) {
        val position = items.indexOfFirst { it.isSelected }
        if (position != -1) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Flips the view and the field together, so later SpeedSelected events carry the new value.
     */
    private fun toggleSwitchRow(rowBinding: SwitchRowBinding) {
        val enabled = !rowBinding.switchView.isChecked
        rowBinding.switchView.isChecked = enabled
        isSwitchChecked = enabled
        onCallbackOutside?.invoke(TvSettingsEvent.SwitchChanged(enabled))
    }

    // Creates and binds the row views for each settings item type
    private class ItemBinder(
        private val context: Context,
        private val view: TvSettingsView,
    ) : ItemViewBinder<z7.a, TvSettingsDataItem> {

        /**
         * Each view type maps to one binding class. bindViewHolder then casts back to the binding
         * it expects and skips the row if the cast fails.
         */
        override fun createViewHolder(parent: ViewGroup, viewType: Int): z7.a {
            return when (TvSettingsItemType.fromViewType(viewType)) {
                TvSettingsItemType.Chevron -> ValueItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TvSettingsItemType.Switch -> ToggleItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TvSettingsItemType.Divider -> DividerItemBinding.inflate(LayoutInflater.from(context), parent, false)
                TvSettingsItemType.SimpleLine -> LineItemBinding.inflate(LayoutInflater.from(context), parent, false)
            }
        }

        override fun bindViewHolder(viewBinding: z7.a, item: TvSettingsDataItem) {
            when (item) {
                is TvSettingsDataItem.LineItem -> {
                    val binding = viewBinding as? LineItemBinding ?: return

                    // Rows in the speed and quality sub-lists are 36 dp high; all other line rows
                    // are 45 dp.
                    val height = if (item.option is TvSettingsCategory.SpeedCategory || item.option is TvSettingsCategory.QualityCategory) {
                        Screen.dp(36).toInt()
                    } else {
                        Screen.dp(45).toInt()
                    }
                    binding.root.updateLayoutParams { this.height = height }
                    // Disabled rows are drawn at half opacity.
                    binding.root.alpha = if (item.isEnabled) 1.0f else 0.5f
                    binding.titleText.text = item.title
                    binding.subtitleText.isVisible = item.subtitle.isNotEmpty()
                    binding.subtitleText.text = item.subtitle
                    binding.checkIcon.isVisible = item.isChecked
                    // Focus is requested while binding, so the selected row takes focus as soon as
                    // it is bound.
                    if (item.isSelected) {
                        binding.root.requestFocus()
                    }
                }

                is TvSettingsDataItem.ValueItem -> {
                    val binding = viewBinding as? ValueItemBinding ?: return
                    binding.titleText.text = item.title
                    binding.valueText.isVisible = item.summary.isNotEmpty()
                    binding.valueText.text = item.summary
                    binding.iconView.isVisible = item.icon != null
                    binding.chevron.isVisible = item.isExpandable
                    item.icon?.let(binding.iconView::setImageResource)
                    // Same focus rule for category rows. This is how selectedOption moves focus
                    // back to the last opened category.
                    if (item.isSelected) binding.root.requestFocus()
                }

                is TvSettingsDataItem.ToggleItem -> {
                    val binding = viewBinding as? ToggleItemBinding ?: return
                    binding.titleText.text = item.title
                    binding.subtitleText.isVisible = item.subtitle.isNotEmpty()
                    binding.subtitleText.text = item.subtitle
                    binding.iconView.isVisible = item.icon != null
                    item.icon?.let(binding.iconView::setImageResource)
                    binding.switchView.isChecked = item.isChecked
                    // Clicks are handled here rather than through the adapter's item listener,
                    // because onItemDialogClicked ignores toggle rows.
                    binding.root.setOnClickListener {
                        onSwitchClicked(binding)
                    }
                }

                is TvSettingsDataItem.DividerItem -> Unit
            }
        }

        /**
         * Reads the item from the owning view's adapter, which is why recycleAdapter is internal.
         */
        override fun getItemViewType(position: Int): Int {
            val item = view.recycleAdapter.items[position] as TvSettingsDataItem
            return item.viewType
        }

        /**
         * Flips the switch on screen and asks the owner for a change. isLocked and the category
         * are not updated here, so the next refresh shows whatever ActionCategory.isLocked()
         * returns.
         */
        private fun onSwitchClicked(binding: ToggleItemBinding) {
            val enabled = !binding.switchView.isChecked
            binding.switchView.isChecked = enabled
            view.onCallbackOutside?.invoke(TvSettingsEvent.SubscriptionRequest(enabled))
        }
    }

    // --- 9. Helper Functions & Formatters ---

    private fun getHeaderBySelectedItem(): String = when (currentOption) {
        is TvSettingsCategory.QualityCategory -> context.getString(commonres.Strings.qualityTitle)
        is TvSettingsCategory.SubtitleCategory -> context.getString(commonres.Strings.subtitlesTitle)
        is TvSettingsCategory.AudioCategory -> context.getString(commonres.Strings.audioTitle)
        is TvSettingsCategory.SpeedCategory -> context.getString(commonres.Strings.speedTitle)
        is TvSettingsOption.CustomOption -> (currentOption as TvSettingsOption.CustomOption).title
        else -> ""
    }

    /**
     * Uses the same Auto rule as the quality sub-list: auto supported, more than one track and
     * nothing pinned. Otherwise it uses the formatter's summary of the current track, which may be
     * null.
     */
    private fun buildQualitySummary(player: OneVideoPlayer): String {
        val selectedPinned = player.selectedVideoTrack
        val selectedQuality = player.currentVideoTrack
        val isAbrEnabled = player.isAutoQualitySupported
        val showAuto = isAbrEnabled && player.videoTracks.size > 1 && selectedPinned == null
        val autoLabelBase = context.getString(commonres.Strings.autoQuality)

        val autoLabel = if (showAuto && selectedQuality != null) {
            context.getString(
                tvres.Strings.labelWithDetail,
                autoLabelBase,
                formatting.VideoTrackFormatter.qualityLabel(selectedQuality, context),
            )
        } else {
            autoLabelBase
        }

        return buildString {
            if (showAuto) {
                append(autoLabel)
            } else {
                append(formatting.VideoTrackFormatter.summary(selectedQuality, context))
            }
        }
    }

    /**
     * Returns null for a track whose language contains "und" and has no label, or whose label
     * contains "und". The checks are case-insensitive substring tests. Otherwise the formatter's
     * output is returned, with an empty result turned into null.
     */
    private fun buildTrackTitle(track: AudioTrack?, trackLabel: String): String? {
        val trackId = track?.format?.language
        if (trackId?.lowercase(locale = Locale.ROOT)?.contains("und") == true && track?.format?.label == null) {
            return null
        }

        val title = track?.format?.label
        if (title?.lowercase(locale = Locale.ROOT)?.contains("und") == true) {
            return null
        }

        return track?.let { formatting.AudioTrackFormatter.format(it, trackLabel) }
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * A language code containing "und" yields the fallback; null yields null. Any other code
     * becomes its display name in the default locale with the first letter capitalised, for
     * example "en" gives "English" on an English-locale device.
     */
    private fun formatLanguage(language: String?, fallback: String?): String? {
        if (language?.lowercase(locale = Locale.ROOT)?.contains("und") == true) {
            return fallback
        }
        if (language == null) return null
        val displayName = Locale(language).displayLanguage
        return displayName.replaceFirstChar { it.uppercase(Locale.ROOT) }
    }

    /**
     * Exactly 1.0 shows the localized normal-speed text. Other values use Float.toString plus "x",
     * so 1.25f shows "1.25x" and 2.0f shows "2.0x".
     */
    private fun formatSpeed(context: Context, speed: Float): String {
        return if (speed == 1.0f) {
            context.getString(commonres.Strings.normalSpeed)
        } else {
            "${speed}x"
        }
    }

    /**
     * Compares ids only; when both tracks are null, their null ids count as equal.
     */
    private fun isSameTrack(oldTrack: AudioTrack?, newTrack: AudioTrack?): Boolean {
        return oldTrack?.id == newTrack?.id
    }

    private fun formatFrameSize(
        context: Context,
        frameSize: FrameSize,
    ): String = when (frameSize) {
        // Only these five sizes get a label. Any other size gives an empty string, so no detail is
        // appended to the title.
        FrameSize._720p -> context.getString(tvres.Strings.quality720p)
        FrameSize._1080p -> context.getString(tvres.Strings.quality1080p)
        FrameSize._1440p -> context.getString(tvres.Strings.quality1440p)
        FrameSize._2160p -> context.getString(tvres.Strings.quality2160p)
        FrameSize._4320p -> context.getString(tvres.Strings.quality4320p)
        else -> ""
    }

    // --- 10. Internal Classes & Companion ---

    private companion object {
        /**
         * The default list has no ActionCategory, so no toggle row is shown unless baseOptions is
         * assigned.
         */
        private val DEFAULT_SETTINGS_OPTIONS = listOf(
            TvSettingsCategory.QualityCategory,
            TvSettingsCategory.SubtitleCategory(),
            TvSettingsCategory.AudioCategory,
            TvSettingsCategory.SpeedCategory(),
        )
    }

    /**
     * Orders audio tracks by language code. compareValues would put nulls first, but both callers
     * filter out tracks without a language.
     */
    private class AudioTrackComparator : Comparator<AudioTrack> {
        override fun compare(o1: AudioTrack, o2: AudioTrack): Int =
            compareValues(o1.format.language, o2.format.language)
    }

    /**
     * Same ordering by language code, used for the top-level audio summary.
     */
    private class AudioTrackOrderComparator : Comparator<AudioTrack> {
        override fun compare(o1: AudioTrack, o2: AudioTrack): Int =
            compareValues(o1.format.language, o2.format.language)
    }
}
