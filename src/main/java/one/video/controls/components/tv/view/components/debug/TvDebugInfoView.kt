/*
 * Shows a debug panel for a player. A time line and the player's debug text refresh once per
 * second, and a list of lines comes from a DebugInfoViewState. States go through bind into the
 * StateHolder built around renderState, which sets visibility and feeds the list adapter.
 * Visibility changes, the player setter and detachment start and stop a one-second ticker whose
 * loop runs in the view tree lifecycle's coroutine scope. The ticker channel and its job are
 * shared state set by startTicker and cleared by stopTicker.
 */
package one.video.controls.components.tv.view.components.debug

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import controls.R as ControlsR
import databinding.TvDebugInfoViewBinding
import dateutils.toFormattedString
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import one.video.controls.components.tv.view.state.DebugInfoViewState
import one.video.player.OneVideoPlayer
import stateholder.StateHolder
import theme.R as ThemeR
import utils.Dimens

internal class TvDebugInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = TvDebugInfoViewBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = DebugInfoAdapter()

    /**
     * Swapping to another player while visible restarts the ticker. The loop reads this property
     * on every tick, so starting it before field is assigned still shows the new player's info
     * from the first tick on. While hidden, nothing starts here; onVisibilityChanged starts the
     * ticker later.
     */
    var player: OneVideoPlayer? = null
        set(value) {
            if (field == value) return
            if (value == null) {
                stopTicker()
            } else if (field != value && visibility == VISIBLE) {
                stopTicker()
                startTicker()
            }

            field = value
        }

    private var ticker: ReceiveChannel<Unit>? = null
    private var tickerJob: Job? = null

    private val paddingPx = Dimens.dp(12).toInt()

    val stateHolder = StateHolder<DebugInfoViewState>(::renderState)

    init {
        // Kept out of focus so that D-pad navigation never lands on the debug panel.
        isFocusable = false
        isFocusableInTouchMode = false

        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, ControlsR.drawable.debug_info_background)

        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        with(binding.recyclerView) {
            isFocusable = false
            isFocusableInTouchMode = false

            // Without animations, rows replaced by a new state change in place instead of fading.
            itemAnimator = null
            layoutAnimation = null

            adapter = this@TvDebugInfoView.adapter
            overScrollMode = OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun createTicker(): ReceiveChannel<Unit> {
        // Ticks every 1000 ms. The default initial delay equals the period, so the texts stay
        // unchanged for the first second.
        return ticker(TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS))
    }

    // Refreshes the time and player info once per tick while the lifecycle is resumed.
    private fun startTicker() {
        val newTicker = createTicker()

        val viewLifecycleOwner = findViewTreeLifecycleOwner()
        val lifecycle = viewLifecycleOwner?.lifecycle

        // If no lifecycle owner is found in the view tree, no coroutine is launched and tickerJob
        // stays null. repeatOnLifecycle cancels the loop when the lifecycle drops below RESUMED
        // and re-enters it on the same channel after the next resume.
        tickerJob = lifecycle?.coroutineScope?.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Cancelling the channel and the job in stopTicker ends the loop and its
                // coroutine.
                for (unused in newTicker) {
                    binding.timeText.text = "time: ${Calendar.getInstance().time.toFormattedString()}"
                    binding.playerInfoText.text = player?.getDebugInfo()
                }
            }
        }

        ticker = newTicker
    }

    private fun stopTicker() {
        // Both the channel and the job are cancelled, so neither the ticks nor the suspended loop
        // outlive the view. Setting ticker to null lets a later VISIBLE change start a fresh one.
        ticker?.cancel()
        ticker = null
        tickerJob?.cancel()
        tickerJob = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTicker()
    }

    /**
     * changedView may be this view or an ancestor, and visibility is that view's new value.
     * Showing starts a ticker only if none exists and a player is set; hiding stops it.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        when (visibility) {
            View.VISIBLE -> {
                if (ticker == null && player != null) {
                    startTicker()
                }
            }

            View.INVISIBLE, View.GONE -> {
                stopTicker()
            }
        }
    }

    fun bind(state: DebugInfoViewState) {
        stateHolder.update(state)
    }

    private fun renderState(state: DebugInfoViewState) {
        // Changing isVisible changes visibility, which triggers onVisibilityChanged and so starts
        // or stops the ticker.
        if (isVisible != state.isVisible) {
            isVisible = state.isVisible
        }
        if (state.isVisible) {
            // Rows are the state's lines followed by three flag lines. For example, lines ["a",
            // "b"] with isLive true give five rows: a, b, "live: true", then autoQuality and
            // isFailoverHost. A hidden state leaves the previous list in place.
            adapter.submitList(
                buildList {
                    addAll(state.debugInfo.lines)
                    add("live: ${state.debugInfo.isLive}")
                    add("autoQuality: ${state.debugInfo.autoQuality}")
                    add("isFailoverHost: ${state.debugInfo.isFailoverHost}")
                }
            )
        }
    }

    private class DebugInfoAdapter : ListAdapter<String, DebugInfoAdapter.DebugInfoViewHolder>(
        DebugInfoAdapter.DebugInfoDiffCallback()
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugInfoViewHolder {
            return DebugInfoViewHolder(
                TextView(parent.context).apply {
                    val color = ContextCompat.getColor(parent.context, ThemeR.color.debug_info_text)
                    setTextColor(color)
                    textSize = 12f
                }
            )
        }

        override fun onBindViewHolder(holder: DebugInfoViewHolder, position: Int) {
            val item = getItem(position)
            holder.textView.text = item
        }

        class DebugInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView = view as TextView
        }

        /**
         * Rows are keyed by their text, so two equal lines count as the same item, and an edited
         * line is diffed as a removal plus an insertion.
         */
        class DebugInfoDiffCallback : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
