/*
 * Draws a shimmering placeholder of chat bubbles whose number and shape fit the space the view is
 * measured into. MsgSkeletonView wraps a ShimmerFrameLayout around SkeletonList, which holds a
 * RecyclerView. On every measure, SkeletonList calls generateItems with a limit taken from an
 * exact height spec, from computeOffset, or from skeletonConfig.skeletonMinCount, and passes the
 * result to SkeletonAdapter. SkeletonViewHolder turns each MsgSkeletonItemInfo into avatar
 * visibility, bubble style, gravity and a sized content view. All inner classes read the outer
 * skeletonConfig, whose setter recolors the shimmer and requests a new layout so the items are
 * rebuilt.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list.adapter.skelton

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bubble.EpisodeResolver
import bubble.MsgBubbleStyle
import bubble.SeekState
import com.vk.core.extensions.dimenPixelSize
import com.vk.core.extensions.hide
import com.vk.core.extensions.invisible
import com.vk.core.extensions.show
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.widget.FluidHorizontalLayout
import com.vk.dto.common.im.ImageList
import com.vk.im.ui.R
import com.vk.im.ui.views.avatars.ImAvatarView
import com.vk.im.ui.views.msg.bubble.MsgBubblePart
import com.vk.im.ui.views.msg.bubble.MsgBubbleView
import com.vk.layout.shimmer.Shimmer
import com.vk.layout.shimmer.ShimmerFrameLayout
import com.vk.toggle.Features.Type
import kotlin.random.Random
import app.ui.theme.AttrResolver

@SuppressLint("ViewConstructor")
class MsgSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The config that we should use for creating skeleton items.
     */
    var skeletonConfig: MsgSkeletonConfig = MsgSkeletonConfig()
        set(value) {
            field = value
            // A new config can turn the custom background on or off, so the shimmer colors are
            // chosen again. requestLayout makes SkeletonList measure again and regenerate its
            // items for the new settings.
            applyShimmerColors()
            requestLayout()
            invalidate()
        }

    /**
     * VK Layout shimmer.
     */
    private val shimmerLayout = ShimmerFrameLayout(context)

    /**
     * Added into shimmerLayout in init and shares the outer skeletonConfig through the inner-class
     * reference.
     */
    private val skeletonList = SkeletonList(context)

    /**
     * Starts on its own with a base alpha of zero, sweeps for 1200 ms and then pauses for 1200 ms
     * before repeating. Its colors are filled in later by applyShimmerColors.
     */
    private val shimmer = Shimmer.Builder()
        .setAutoStart(true)
        .setBaseAlpha(0f)
        .setDuration(1200L)
        .setRepeatDelay(1200L)
        .build()

    /**
     * Must stay below the shimmer declaration, because property initializers and init blocks run
     * in source order and applyShimmerColors writes into shimmer. The initial skeletonConfig value
     * never passes through its setter, so colors are applied here once.
     */
    init {
        applyShimmerColors()
        shimmerLayout.addView(skeletonList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(shimmerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Compute the free space of the parent list next to this view when it is the first or the last child.
     */
    private fun computeOffset(): Int {
        (parent as? RecyclerView)?.let { rv ->
            rv.layoutManager?.let { lm ->
                val views = rv.children.toList()
                val h = rv.measuredHeight

                // Finds this view by equality among the RecyclerView's current children. As the
                // first child, the result comes from h0 of the next child, or of itself when it is
                // alone. As the last child, it is the list's measured height minus b0 of the child
                // before it, or of itself. Any middle position gives 0.
                return when (this) {
                    views.first() -> {
                        if (views.size > 1) {
                            lm.h0(views[1])
                        } else {
                            lm.h0(this)
                        }
                    }
                    views.lastOrNull() -> {
                        h - if (views.size > 1) {
                            lm.b0(views[rv.childCount - 2])
                        } else {
                            lm.b0(this)
                        }
                    }
                    else -> {
                        0
                    }
                }
            }
        }
        // Also 0 when the parent is not a RecyclerView or has no layout manager; onMeasure then
        // falls back to skeletonMinCount items.
        return 0
    }

    /**
     * Builds an (end, start) color pair. A custom background under the holiday theme gets the
     * holiday bubble colors, a custom background otherwise gets the light bubble colors, and the
     * default background uses theme attributes.
     */
    internal fun applyShimmerColors() {
        val holidayTheme = ThemeUtils.isHolidayTheme()

        val colors = if (skeletonConfig.isCustomBackground && holidayTheme) {
            context.getColor(R.color.im_msg_skeleton_shimmer_end_bubble_holi) to context.getColor(R.color.im_msg_skeleton_shimmer_start_bubble_holi)
        } else if (skeletonConfig.isCustomBackground) {
            context.getColor(R.color.im_msg_skeleton_shimmer_end_bubble_light) to
                context.getColor(R.color.im_msg_skeleton_shimmer_start_bubble_light)
        } else {
            AttrResolver.resolveAttrData(R.attr.vkui_idr_msg_skeleton_shimmer_end_color, context) to
                AttrResolver.resolveAttrData(R.attr.vkui_idr_msg_skeleton_shimmer_start_color, context)
        }

        shimmer.setEndColor(colors.first)
        shimmer.setStartColor(colors.second)
        shimmer.refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The shimmer is set on the layout each time the view enters a window, after its colors
        // were applied in init or by the config setter.
        shimmerLayout.setShimmer(shimmer)
    }

    private inner class SkeletonList @SuppressLint("ViewConstructor") constructor(context: Context) : FrameLayout(context) {
        private val recyclerView = RecyclerView(context)
        private val adapter = SkeletonAdapter()

        init {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context).apply {
                R2(true)
            }

            addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        /**
         * We should compute how many skeleton items should we draw.
         *
         * Take a height as maximum limit of skeleton view. Restrict all visible skeleton items by size limit.
         */
        fun generateItems(
            random: Random = Random.Default,
            maxHeight: Int = 0,
            isValid: (index: Int, height: Int) -> Boolean,
        ): List<MsgSkeletonItemInfo> {
            var currentSize = 0

            val items = mutableListOf<MsgSkeletonItemInfo>()

            // Should we draw the avatar icon?
            val drawAvatarIcon = skeletonConfig.dialogId?.let {
                // Do not show for user dialog
                it > CHAT_PEER_ID_OFFSET
            } ?: false

            // We should to draw the outgoing skeleton item if dialog is null
            val forceOut = skeletonConfig.dialogId == null

            // Current count of unread items
            var currentUnreadCount = skeletonConfig.countUnread

            // Height of a bubble with the most lines. For example, 4 lines of 90 px give 360 px.
            val maxHeightPerScreen = skeletonConfig.lineHeight * skeletonConfig.maxTextLines

            // Current count of incoming message in an order
            var currentInCount = 0
            // Current count of outgoing message in an order
            var currentOutCount = 0

            // Ends only when isValid rejects a candidate. The rejected candidate is dropped, but
            // its height has already been added to currentSize.
            while (true) {
                // The delta height between current height and max height
                val delta = maxHeight - currentSize

                // One random choice per item, shared by the line count, the direction and the avatar
                val randomChoice = random.nextBoolean()

                // Is the last delta limit enough for large skeleton message
                val isTooSmall = delta < maxHeightPerScreen && delta > skeletonConfig.lineHeight

                // The count of text lines
                val lines = if (isTooSmall) {
                    // With maxHeight 450, 360 px per full bubble and 90 px lines, after 150 px are
                    // used the delta is 300, which is under 360 and over 90, so one line is used.
                    // A delta of 90 or less, including the negative delta seen when maxHeight is
                    // 0, falls through to the other rules.
                    1
                } else if (forceOut && randomChoice) {
                    // Forced-outgoing items use twice maxTextLines or exactly maxTextLines, picked
                    // by the shared random value. Other items get a random count from 1 to
                    // maxTextLines.
                    skeletonConfig.maxTextLines * 2
                } else if (forceOut) {
                    skeletonConfig.maxTextLines
                } else {
                    (1..skeletonConfig.maxTextLines).random(random)
                }

                // The height of current skeleton bubble item
                val height = lines * skeletonConfig.lineHeight

                // Size of bubble item
                val sizePercents = if (lines <= 1 && !forceOut) {
                    // Only one-line, non-forced bubbles get a random width fraction, with a floor
                    // of 0.2: nextFloat 0.1 gives 0.2, while 0.7 stays 0.7.
                    maxOf(random.nextFloat(), 0.2f)
                } else {
                    1.0f
                }

                // Direction comes from the first rule that matches. A dialog with the current
                // member is never outgoing and a null dialog is always outgoing; after that, run
                // limits and the remaining unread count decide, and only then the shared random
                // value.
                val isOutgoing = if (skeletonConfig.isCurrentMemberDialog) {
                    false
                } else if (forceOut) {
                    true
                } else if (currentInCount >= skeletonConfig.maxIncomingInOrder && currentUnreadCount > 0) {
                    // After maxIncomingInOrder true results, remaining unread items force another
                    // true and restart currentInCount at 1. With no unread left, the next result
                    // is forced false.
                    true.also { currentInCount = 1; currentOutCount = 0 }
                } else if (currentInCount >= skeletonConfig.maxIncomingInOrder) {
                    false.also { currentOutCount++; currentInCount = 0 }
                } else if (currentOutCount >= skeletonConfig.maxOutgoingInOrder) {
                    // After maxOutgoingInOrder false results, the next item is forced true. True
                    // results raise or restart currentInCount and zero currentOutCount; false
                    // results raise currentOutCount and zero currentInCount.
                    true.also { currentUnreadCount--; currentInCount++; currentOutCount = 0 }
                } else if (currentUnreadCount > 0) {
                    // Unread items are spent as true results before any random choice. For
                    // example, countUnread 2 makes the first two items true (2 → 1 → 0) unless an
                    // earlier rule matched.
                    true.also { currentUnreadCount--; currentInCount = 1; currentOutCount = 0 }
                } else {
                    randomChoice.also { isOutgoing ->
                        // The condition allows us to change the exact count of out messages in one row
                        if (isOutgoing) {
                            currentUnreadCount--
                            currentInCount++
                            currentOutCount = 0
                        } else {
                            currentOutCount++
                            currentInCount = 0
                        }
                    }
                }

                val latestItem = items.lastOrNull()

                // Avatars appear only for true-direction items in dialogs above
                // CHAT_PEER_ID_OFFSET. After another such item, the shared random value decides:
                // false shows the avatar again, and true keeps its space but hides it. At the
                // start, or after an item of the other direction, the avatar is visible.
                val avatarState = if (drawAvatarIcon && isOutgoing) {
                    if (latestItem == null || (latestItem.isOutgoing && !randomChoice)) {
                        MsgSkeletonItemInfo.AvatarState.VISIBLE
                    } else if (latestItem.isOutgoing) {
                        MsgSkeletonItemInfo.AvatarState.INVISIBLE
                    } else {
                        MsgSkeletonItemInfo.AvatarState.VISIBLE
                    }
                } else{
                    MsgSkeletonItemInfo.AvatarState.GONE
                }

                // Vertical offsets for a full bubble come from EpisodeResolver for true-direction
                // items and from SeekState otherwise. They are added to the content height before
                // the space check.
                val offsets = if (isOutgoing) {
                    EpisodeResolver().offsets(MsgBubblePart.FULL)
                } else {
                    SeekState().offsets(MsgBubblePart.FULL)
                }

                // Increase the current size
                currentSize += offsets.top + height + offsets.bottom

                // items.count() is the index the new item would get. An index limit of 2 therefore
                // accepts indices 0 and 1 and stops at the third candidate.
                if (isValid(items.count(), currentSize)) {
                    items.add(
                        MsgSkeletonItemInfo(
                            sizePercents,
                            height,
                            isOutgoing,
                            forceOut,
                            avatarState,
                        ),
                    )
                } else {
                    break
                }
            }

            return items
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // Seeding with dialogId makes repeated measures of the same dialog and height draw the
            // same random sequence, so the same items can come back. Without a dialog, the shared
            // default generator gives a new layout each time.
            val random = skeletonConfig.dialogId?.let { Random(it) } ?: Random

            // An exact height is filled with bubbles whose summed height, offsets included, stays
            // within it.
            val items = if (mode == MeasureSpec.EXACTLY) {
                generateItems(random, size) { _, height -> height <= size }
            } else {
                // Otherwise the height to fill is the free space next to this view in its parent
                // list.
                val offset = computeOffset()

                when {
                    // The view has an offset
                    offset > 0 -> {
                        // If not even one bubble fits the offset, it falls back to
                        // skeletonMinCount items, using the default generator and no height limit.
                        generateItems(random, offset) { _, height -> height <= offset }.ifEmpty {
                            generateItems { index, _ -> index < skeletonConfig.skeletonMinCount }
                        }
                    }
                    else -> {
                        // With no free space known, exactly skeletonMinCount items are made, which
                        // is 2 with the default config.
                        generateItems(random) { index, _ -> index < skeletonConfig.skeletonMinCount }
                    }
                }
            }

            // Items are set before super.onMeasure measures the children.
            adapter.setItems(items)

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private inner class SkeletonAdapter : RecyclerView.Adapter<SkeletonViewHolder>() {
        private var items: List<MsgSkeletonItemInfo> = listOf()

        fun setItems(items: List<MsgSkeletonItemInfo>) {
            // Replaces the list and rebinds all rows only when the new list is not equal to the
            // current one. A measure pass that regenerates equal items therefore does not notify
            // the RecyclerView again.
            if (this.items != items) {
                this.items = items
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return items.count()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
            // attachToRoot is false because the RecyclerView adds the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.im_msg_skeleton, parent, false)
            return SkeletonViewHolder(view)
        }

        override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }
    }

    private inner class SkeletonViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        private val orderLayout = itemView.findViewById<FluidHorizontalLayout>(R.id.order_layout)
        private val avatarView = itemView.findViewById<ImAvatarView>(R.id.avatar)
        private val bubbleView = itemView.findViewById<MsgBubbleView>(R.id.bubble)
        /**
         * Created in code rather than found in the layout; init installs it as the bubble's
         * content.
         */
        private val contentView = SkeletonContentView(itemView.context)
        private val dividerView = itemView.findViewById<View>(R.id.divider)

        private inner class SkeletonContentView(
            context: Context,
        ) : View(context) {

            // Fraction of the available width, set by updateContent before it requests layout; it
            // is 0 until the first bind.
            var widthPercent = 0f

            var contentHeight = 0

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // Multiplies the given width by widthPercent, for example 600 × 0.35 = 210 px, and
                // uses contentHeight whatever height spec arrives.
                val width = MeasureSpec.getSize(widthMeasureSpec) * widthPercent
                setMeasuredDimension(width.toInt(), contentHeight)
            }
        }

        init {
            // Views that the skeleton does not use are hidden
            itemView.findViewById<View>(R.id.btn_toggle_edit).hide()
            itemView.findViewById<View>(R.id.preview).hide()

            bubbleView.setContentView(contentView)

            val avatarPlaceholder = ColorDrawable(Color.BLACK)
            // No real image is loaded: the avatar gets an empty ImageList with a black
            // ColorDrawable placeholder.
            avatarView.setImage(ImageList(), avatarPlaceholder)
        }

        fun bind(item: MsgSkeletonItemInfo) = with(itemView) {
            val out = item.isOutgoing

            updateAvatar(item)
            updateOrder(!out)
            updateBubble(item)
            updateContent(item)
        }

        fun updateAvatar(item: MsgSkeletonItemInfo) {
            // INVISIBLE keeps the avatar's space in the row, while GONE removes it.
            when (item.avatarState) {
                MsgSkeletonItemInfo.AvatarState.VISIBLE -> avatarView.show()
                MsgSkeletonItemInfo.AvatarState.INVISIBLE -> avatarView.invisible()
                MsgSkeletonItemInfo.AvatarState.GONE -> avatarView.hide()
            }
        }

        fun updateBubble(item: MsgSkeletonItemInfo) {
            // Forced-outgoing items use the channel style, fit the content to the full bubble
            // width and hide the divider. The narrower maximum width applies only when
            // FEATURE_IM_NARROW_CHANNEL_BUBBLE is enabled.
            if (item.forceOut) {
                bubbleView.applyStyle(
                    MsgBubbleStyle.forChannel(),
                    MsgBubblePart.FULL,
                    Color.GREEN,
                    setBackground = false,
                )

                if (Type.FEATURE_IM_NARROW_CHANNEL_BUBBLE.isEnabled()) {
                    bubbleView.maximumWidth = context.dimenPixelSize(R.dimen.im_msg_skeleton_channel_bubble_max_width)
                }

                bubbleView.setContentFitAllWidth(true)
                dividerView.hide()
            } else {
                // Other items pick the message style by direction, turn off full-width content and
                // show the divider again, which matters because holders are reused.
                bubbleView.applyStyle(
                    MsgBubbleStyle.forMessage(item.isOutgoing),
                    MsgBubblePart.FULL,
                    Color.GREEN,
                    setBackground = false,
                )

                bubbleView.setContentFitAllWidth(false)
                dividerView.show()
            }
        }

        fun updateOrder(start: Boolean) {
            // bind passes the negation of isOutgoing. Items that are not outgoing therefore get
            // order 1 and END gravity, and outgoing items get order 0 and START gravity.
            val gravity = if (start) {
                Gravity.END
            } else {
                Gravity.START
            }

            orderLayout.order = if (start) 1 else 0
            orderLayout.gravity = gravity
        }

        fun updateContent(item: MsgSkeletonItemInfo) {
            // Height is the line count times lineHeight from generateItems, for example 3 × 90 =
            // 270 px. requestLayout is needed because the view itself has not changed, only its
            // fields.
            contentView.widthPercent = item.widthPercent
            contentView.contentHeight = item.height
            contentView.requestLayout()
        }
    }

    internal companion object {
        // Peer ids above this value belong to group chats
        private const val CHAT_PEER_ID_OFFSET = 2_000_000_000L
    }
}
