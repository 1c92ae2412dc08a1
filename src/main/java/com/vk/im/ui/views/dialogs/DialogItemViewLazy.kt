/*
 * Draws one row of a dialogs list as a custom view group that measures and positions its own
 * children, with two layouts: a classic one and a compact one chosen by a feature flag read once
 * at construction. The sizes in the styled attributes, and their defaults, depend on that flag.
 * onMeasure first measures every child through layoutClassic or layoutModern, which despite their
 * names only measure, and then works out the row height. onLayout then calls layoutLegacyContent
 * or layoutModernContent, which read those measured sizes to place the avatar, the title row, the
 * body and attachment block, the time and the status icons. Most optional icons sit in lazy
 * holders whose initializer builds the child and adds it to this layout the first time the
 * holder's value is read, while the setters only toggle visibility, images and text.
 */
package com.vk.im.ui.views.dialogs

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.bridges.SessionBridgeHolder
import com.vk.core.extensions.ContextExt
import com.vk.core.extensions.dp
import com.vk.core.extensions.dpF
import com.vk.core.extensions.sp
import com.vk.core.extensions.spF
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.utils.MeasureSpecHelper
import com.vk.core.utils.TextLayoutBuilder
import com.vk.core.utils.VerifyInfoHelper
import com.vk.dto.common.VerifyInfo
import com.vk.extensions.ImageViewExt
import com.vk.extensions.ViewExt
import com.vk.im.engine.models.stories.ImStoryState
import com.vk.im.ui.views.avatars.ImAvatarView
import com.vk.im.ui.views.counter.CounterMarkerStyle
import com.vk.im.ui.views.counter.DialogUnreadMarkerFactory
import com.vk.imageloader.view.VKImageView
import com.vk.superapp.ui.FixTextView
import com.vk.typography.FontFamily
import com.vk.typography.FontSpec
import com.vk.typography.TextSizeUnit
import com.vk.typography.applyFont
import gq.IconTints
import iq.ThemeColors
import kp.Icons
import l7.p_2
import lp.IconRes
import om.AvatarBorderConfig
import pt.VerifyRules
import qp.LayoutMath
import tt.ColorAttrs
import tt.Colors
import tt.Drawables
import tt.Ids
import tt.Strings
import tt.Styleable
import tt.Stubs
import tu.ComposingDrawable
import ut.FeatureFlags
import wq.LazyFactory
import app.ui.helpers.ImageViewStyler
import app.ui.helpers.ViewLayoutHelper

/**
 * A DialogItemView that keeps the avatar, title, body, time and unread counter as permanent
 * children, adds the other children on demand, and computes all positions by hand from measured
 * sizes and margins, so every layout pass depends on a measure pass having run first with the same
 * visibility state.
 */
class DialogItemViewLazy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DialogItemView(context, attrs, defStyleAttr) {

    /**
     * Read once, so a change to the flag only affects rows built afterwards; every size default,
     * margin, tint and the choice of measure and layout path branch on this value.
     */
    private val useNewLayout = FeatureFlags.get.newDialogsListLayout

    // Drawables
    private val drOnlineWeb by LazyFactory.create { ContextExt.getDrawable(context, Drawables.onlineWeb) }
    /**
     * These drawables are loaded only when first read, so rows that never show the state never
     * decode them.
     */
    private val drOnlineMobile by LazyFactory.create { ContextExt.getDrawable(context, Drawables.onlineMobile) }
    private val drCallActive by LazyFactory.create { ContextExt.getDrawable(context, Drawables.callActive) }
    private val drCallInactive by LazyFactory.create { ContextExt.getDrawable(context, Drawables.callInactive) }
    private val drBirthdayCake by LazyFactory.create { ContextExt.getDrawable(context, Drawables.birthdayCake) }

    // Colors
    private val titleColor: Int = ContextExt.resolveColor(context, Colors.titleText)
    /**
     * Resolved only when first read, unlike titleColor, which is resolved eagerly because the
     * title view uses it in init.
     */
    private val titleColorHighlight: Int by LazyFactory.create {
        ContextExt.getColor(context, ColorAttrs.titleHighlight)
    }

    // Texts
    private val placeholderError by LazyFactory.create {
        context.getString(
            Strings.placeholderError
        )
    }

    /**
     * The tint depends on the layout flag; reactionsIcon shows this drawable.
     */
    private val composingDrawable by LazyFactory.create {
        ComposingDrawable(
            context,
            ContextExt.resolveColor(context, if (useNewLayout) Colors.secondaryIcon else Colors.secondaryText)
        )
    }

    // Sample text used to measure the body height in the compact layout
    private val sampleText: String = "${"W\n".repeat(5)}"

    // Sizes
    private val bodyTextSize: Int
    /**
     * The pixel sizes below are fixed for the view's lifetime once init has read them from the
     * styled attributes or the layout-dependent defaults.
     */
    private val avatarSize: Int
    private val iconSize: Int
    private val iconMargin: Int
    private val statusIconSize: Int

    /**
     * In the classic layout this is LINES_2, which makes forceInvalidate keep the body on a single
     * line and lets layoutLegacyContent center the text block against the avatar.
     */
    private val contentLinesCount: LinesCount
        get() = if (useNewLayout) Stubs.unreachable() else LinesCount.LINES_2

    /**
     * Stays null until setExtraIcon is first called; extraIconType exposes it.
     */
    private var extraIcon: ExtraIcon? = null

    override val extraIconType: ExtraIcon?
        get() = extraIcon

    // Main views
    override val avatarView: ImAvatarView
    /**
     * Children held in Lazy are created and added to this layout only when their value is first
     * read; the plain fields below are created in init.
     */
    private val specialStatusView: Lazy<AppCompatImageView>
    private val avatarBadge: Lazy<AppCompatImageView>

    private val titleView: TextView
    private val imageStatusView: Lazy<VKImageView>
    private val donutIcon: Lazy<AppCompatImageView>
    private val verifiedIcon: Lazy<AppCompatImageView>
    private val casperIcon: Lazy<AppCompatImageView>
    private val mutedIcon: Lazy<AppCompatImageView>
    private val bodyView: TextView
    private val timeView: TextView
    private val attachView: Lazy<TextView>
    private val giftIcon: Lazy<AppCompatImageView>
    private val reactionsText: Lazy<TextView>
    private val reactionsIcon: Lazy<AppCompatImageView>
    private val extraIconView: Lazy<AppCompatImageView>
    private val reactionIcon: Lazy<AppCompatImageView>

    /**
     * Always created in init; setUnreadInCounter and setUnreadInMuted cast it to
     * CounterMarkerStyle, so the view made by the factory must implement that interface or those
     * calls throw ClassCastException.
     */
    private val unreadCounterView: View

    private val unreadOutIcon: Lazy<AppCompatImageView>
    private val readOutIcon: Lazy<AppCompatImageView>
    private val sendingIcon: Lazy<AppCompatImageView>
    private val errorIcon: Lazy<AppCompatImageView>

    init {
        // Attributes are read with per-layout defaults; for example avatarSize falls back to 48dp
        // in the compact layout and 64dp in the classic one.
        val a = context.obtainStyledAttributes(attrs, Styleable.DialogItemView)

        val titleFontPath = a.getString(Styleable.DialogItemView_titleFont)
        val titleSizeDefault = when {
            useNewLayout -> 16.sp
            else -> 17.sp
        }
        // An explicit titleTextSize in XML wins over both defaults (16sp compact, 17sp classic).
        val titleSize = a.getDimensionPixelSize(Styleable.DialogItemView_titleTextSize, titleSizeDefault)
        bodyTextSize = a.getDimensionPixelSize(Styleable.DialogItemView_bodyTextSize, (if (useNewLayout) 14 else 15).sp)
        val timeSize = a.getDimensionPixelSize(Styleable.DialogItemView_timeTextSize, 13.sp)
        val timeColor = a.getColor(Styleable.DialogItemView_timeTextColor, Color.BLACK)
        avatarSize = a.getDimensionPixelSize(
            Styleable.DialogItemView_avatarSize, (if (useNewLayout) 48 else 64).dp
        )
        iconSize = a.getDimensionPixelSize(
            Styleable.DialogItemView_iconSize, when {
                useNewLayout -> 18.dp
                else -> 24.dp
            }
        )
        iconMargin = a.getDimensionPixelSize(
            Styleable.DialogItemView_iconMargin, when {
                useNewLayout -> 4.dp
                else -> 8.dp
            }
        )
        statusIconSize = a.getDimensionPixelSize(
            Styleable.DialogItemView_statusIconSize, when {
                useNewLayout -> 16.dp
                else -> 24.dp
            }
        )
        // Every attribute must be read before this line, because a recycled TypedArray must not be
        // used again.
        a.recycle()

        // Init views
        avatarView = ImAvatarView(context)
        // The left margin of -6dp and the right margin of +6dp cancel horizontally, so the avatar
        // takes avatarSize of width; vertically it takes avatarSize minus 10dp, since the top
        // margin is -6dp and the bottom margin is -4dp.
        avatarView.layoutParams = newMarginParams(
            width = avatarSize,
            height = avatarSize,
            leftMargin = -6.dp,
            topMargin = -6.dp,
            rightMargin = 6.dp,
            bottomMargin = -4.dp
        )
        avatarView.setAvatarBorderConfigParamsOverride(
            AvatarBorderConfig(borderWidth = 3.dp.toFloat())
        )

        // Only the lazy holders are built here, so none of these views exists until one of its
        // setters or measure helpers reads it.
        specialStatusView = createSpecialStatusView()
        avatarBadge = createAvatarBadgeView()

        titleView = FixTextView(context).apply {
            id = Ids.title
            setTextColor(titleColor)
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = newMarginParams()
            // Translation shifts only the drawing by 1dp and does not change the positions used by
            // the layout math.
            translationY = (-1f).dpF
            // The typeface comes from the titleFont attribute and the size from titleSize in
            // pixels.
            applyFont(FontSpec.fromName(context, titleFontPath, 0, titleSize, TextSizeUnit.PX))
        }

        imageStatusView = createImageStatusView()
        donutIcon = createDonutIcon()
        verifiedIcon = createVerifiedIcon()
        casperIcon = createCasperIcon()
        mutedIcon = createMutedIcon()

        // The body's font size is bodyTextSize, which the attach and reactions texts also use, so
        // their line heights match.
        bodyView = TextView(context).apply {
            id = Ids.body
            applyFont(FontSpec.fromFamily(context, FontFamily.REGULAR, bodyTextSize, TextSizeUnit.PX))
            // Letter and line spacing are changed only in the compact layout; contentHeight
            // measures its sample text with this same paint.
            if (useNewLayout) {
                letterSpacing = 0.01f
                setLineSpacing(2f.spF, 1f)
            }
            setTextColor(ContextExt.resolveColor(context, Colors.bodyText))
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = newMarginParams()
            translationY = (-1f).dpF
        }

        timeView = TextView(context).apply {
            applyFont(FontSpec.fromFamily(context, FontFamily.REGULAR, timeSize, TextSizeUnit.PX))
            setTextColor(timeColor)
            setSingleLine(true)
            // In the classic layout the time sits after the content and needs a 6dp gap; in the
            // compact layout it is pinned to the right edge, so it gets no margin.
            layoutParams = if (useNewLayout) newMarginParams() else newMarginParams(leftMargin = 6.dp)
            translationY = (-1f).dpF
        }

        attachView = createAttachView()
        giftIcon = createGiftIcon()
        reactionsText = createReactionsText()
        reactionsIcon = createReactionsIcon()
        extraIconView = createExtraIconView()
        reactionIcon = createReactionIcon()

        // The counter gets iconMargin as its left gap, so it stays apart from the reaction or
        // extra icon placed before it.
        unreadCounterView = DialogUnreadMarkerFactory.createView(context, attrs).apply {
            id = Ids.unreadCounter
            layoutParams = newMarginParams(leftMargin = iconMargin)

            // In the compact layout the counter takes the accent color and regular font through
            // the CounterMarkerStyle interface.
            if (useNewLayout) {
                (this as CounterMarkerStyle).setBaseColor(Colors.accent)
                (this as CounterMarkerStyle).setFontFamily(FontFamily.REGULAR)
            }
        }

        unreadOutIcon = createUnreadOutIcon()
        readOutIcon = createReadOutIcon()
        sendingIcon = createSendingIcon()
        errorIcon = createErrorIcon()

        // Lets children draw into the padding area, which the avatar's negative margins and the
        // avatar badge's negative translation need.
        clipToPadding = false
        // Only the eager children are added here; each lazy child adds itself when it is created.
        addView(avatarView)
        addView(titleView)
        addView(timeView)
        addView(bodyView)
        addView(unreadCounterView)
    }

    /**
     * Sets the attachment line; reading the text is skipped when the view ends up hidden, and null
     * is passed on as an empty string.
     */
    private fun setAttach(attach: CharSequence?) {
        DialogItemViewUtils.setVisibleOrGone(attachView, !attach.isNullOrEmpty())
        if (DialogItemViewUtils.isVisible(attachView)) {
            DialogItemViewUtils.setText(attachView, attach ?: "")
        }
    }

    /**
     * Hides the body for null or empty text, which moves layoutContentBlock to the attach-only
     * branch, then reapplies the line limits through forceInvalidate.
     */
    private fun setBody(text: CharSequence?) {
        bodyView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        bodyView.text = text
        forceInvalidate()
    }

    /**
     * Clears any earlier theming on the reaction icon before setting its circle background, so
     * only one themed background is kept; muted reactions use the muted background color instead
     * of the accent.
     */
    private fun setUnreadReactionsMuted(isMuted: Boolean) {
        ThemeUtils.clearTheming(reactionIcon.value)
        ThemeUtils.setThemedBackground(
            reactionIcon.value,
            Drawables.circleBackground,
            if (isMuted) Colors.mutedBackground else Colors.accent
        )
    }

    /**
     * Returns 0 when neither text has a layout yet, as before the first measure. Reading
     * attachView.value here creates the attach view when the body has no layout.
     */
    private val timeMargin: Int
        get() {
            // Aligns the baseline of the first content line with the time baseline
            val contentLayout = bodyView.layout ?: attachView.value.layout ?: return 0
            val i1 = timeView.layout?.getLineBaseline(0) ?: 0
            // For example, a body baseline of 18px and a time baseline of 14px give 4px, which
            // layoutLegacyContent adds to the time's top.
            return contentLayout.getLineBaseline(0) - i1
        }

    /**
     * Builds the 20dp image status shown after the verified icon in the title row, with a 2dp left
     * and 1dp top margin.
     */
    fun createImageStatusView(): Lazy<VKImageView> = LazyFactory.create {
        VKImageView(context).apply {
            id = Ids.imageStatus
            setActualScaleType(p_2.b_2.h)
            layoutParams = newMarginParams(
                width = 20.dp,
                height = 20.dp,
                leftMargin = 2.dp,
                topMargin = 1.dp
            )
            addView(this@apply)
        }
    }

    /**
     * The muted icon is 16dp square and sits last in the title row, after the casper icon when
     * that is visible.
     */
    fun createMutedIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            ImageViewExt.setImageTint(this, IconRes.muted, ThemeColors.mutedTint)
            contentDescription = null
            // A 1.8dp top margin is truncated to whole pixels by toInt, so on a 2x screen it
            // becomes 3px.
            layoutParams = newMarginParams(width = 16.dp, height = 16.dp, leftMargin = 4.dp, topMargin = 1.8f.dpF.toInt())
            addView(this@apply)
        }
    }

    /**
     * In the compact layout the out-status icons have no left margin and a 6dp right margin, so
     * they sit against the time on their right; in the classic layout they have an 8dp left margin
     * instead. The height stays wrap content.
     */
    fun createReadOutIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            ImageViewExt.setImageTint(
                this, if (useNewLayout) IconRes.readOutCompact else IconRes.readOut,
                if (useNewLayout) Colors.accent else Colors.iconTint
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            layoutParams = newMarginParams(
                width = statusIconSize,
                leftMargin = if (useNewLayout) 0 else 8.dp,
                rightMargin = if (useNewLayout) 6.dp else 0
            )
            addView(this@apply)
        }
    }

    /**
     * Unlike the read and unread icons, the sending icon gets a fixed square height in the compact
     * layout.
     */
    fun createSendingIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            ImageViewExt.setImageTint(
                this, if (useNewLayout) IconRes.sendingCompact else Icons.sending,
                if (useNewLayout) Colors.secondaryIcon else Colors.sendingTint
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            layoutParams = newMarginParams(
                width = statusIconSize,
                height = if (useNewLayout) statusIconSize else ViewGroup.LayoutParams.WRAP_CONTENT,
                leftMargin = if (useNewLayout) 0 else 8.dp,
                rightMargin = if (useNewLayout) 6.dp else 0
            )
            addView(this@apply)
        }
    }

    /**
     * A 26dp call badge, aligned to the avatar's top-right corner by layoutAvatar and drawn 2dp
     * lower.
     */
    fun createSpecialStatusView(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            contentDescription = null
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = newMarginParams(
                width = 26.dp,
                height = 26.dp
            )
            translationY = 2f.dpF
            translationX = 0f.dpF
            addView(this@apply)
        }
    }

    /**
     * The badge starts hidden and is placed against the avatar's bottom-right corner, then drawn
     * 7dp up and left of that spot through translation.
     */
    fun createAvatarBadgeView(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            contentDescription = null
            layoutParams = newMarginParams(
                width = 16.dp,
                height = 20.dp,
            )
            translationX = (-7f).dpF
            translationY = (-7f).dpF
            visibility = View.GONE
            addView(this@apply)
        }
    }

    /**
     * Starts hidden, so layoutReactionsRow puts reactionsIcon right after a zero-width text unless
     * the text is shown.
     */
    fun createReactionsText(): Lazy<TextView> = LazyFactory.create {
        TextView(context).apply {
            applyFont(FontSpec.fromFamily(context, FontFamily.REGULAR, bodyTextSize, TextSizeUnit.PX))
            setTextColor(ContextExt.resolveColor(context, Colors.secondaryText))
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = newMarginParams()
            visibility = View.GONE
            addView(this@apply)
        }
    }

    /**
     * Shows the composing drawable in a 30x10dp box with 8dp gaps on both sides, visible from
     * creation.
     */
    fun createReactionsIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            setImageDrawable(composingDrawable)
            scaleType = ImageView.ScaleType.CENTER
            contentDescription = null
            layoutParams = newMarginParams(
                width = 30.dp,
                height = 10.dp,
                leftMargin = 8.dp,
                topMargin = 1.dp,
                rightMargin = 8.dp
            )
            visibility = View.VISIBLE
            addView(this@apply)
        }
    }

    /**
     * Chooses the drawable and tint as a pair: compact drawable with accent tint, or the classic
     * drawable with the icon tint.
     */
    fun createUnreadOutIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            val colors = if (useNewLayout) {
                Drawables.unreadOutCompact to Colors.accent
            } else {
                Drawables.unreadOut to Colors.iconTint
            }
            ImageViewExt.setImageTint(this, colors.first, colors.second)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            layoutParams = newMarginParams(
                width = statusIconSize,
                leftMargin = if (useNewLayout) 0 else 8.dp,
                rightMargin = if (useNewLayout) 6.dp else 0
            )
            addView(this@apply)
        }
    }

    /**
     * A circular accent badge of iconSize with a reaction glyph inside; it starts hidden.
     */
    fun createReactionIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            layoutParams = newMarginParams(width = iconSize, height = iconSize, leftMargin = iconMargin)
            // Padding of one sixth of the size shrinks the glyph inside the circle; an 18dp icon
            // gets 3dp on each side.
            val padding = iconSize / 6
            setPadding(padding, padding, padding, padding)
            ThemeUtils.setThemedBackground(this, Drawables.circleBackground, Colors.accent)
            ThemeUtils.setThemedImage(this, IconRes.reaction, ThemeColors.reactionTint)
            ViewExt.setVisible(this, false)
            addView(this@apply)
        }
    }

    /**
     * The image is set later by setVerified; the left margin is 4dp compact or 6dp classic.
     */
    fun createVerifiedIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            contentDescription = null
            layoutParams = newMarginParams(
                width = 16.dp,
                height = 16.dp,
                leftMargin = (if (useNewLayout) 4 else 6).dp,
                topMargin = 1.dp
            )
            addView(this@apply)
        }
    }

    /**
     * A single-line secondary-color text placed below the body or on its own; its width reserves
     * room for the gift icon through applyTimeMargins.
     */
    fun createAttachView(): Lazy<TextView> = LazyFactory.create {
        TextView(context).apply {
            applyFont(FontSpec.fromFamily(context, FontFamily.REGULAR, bodyTextSize, TextSizeUnit.PX))
            setTextColor(ContextExt.resolveColor(context, Colors.secondaryText))
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = newMarginParams()
            addView(this@apply)
        }
    }

    /**
     * The casper icon's tint is set later by setCasperIconColor.
     */
    fun createCasperIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            setImageResource(IconRes.casper)
            contentDescription = null
            layoutParams = newMarginParams(
                width = 16.dp,
                height = 16.dp,
                leftMargin = 4.dp,
                topMargin = 1.8f.dpF.toInt()
            )
            addView(this@apply)
        }
    }

    /**
     * Unlike the other badges, it carries a content description for accessibility.
     */
    fun createDonutIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            setImageResource(IconRes.donut)
            contentDescription = context.getString(Strings.donutDescription)
            layoutParams = newMarginParams(
                width = 12.dp,
                height = 12.dp,
                leftMargin = 4.dp,
                topMargin = 1.dp
            )
            addView(this@apply)
        }
    }

    /**
     * FIT_CENTER scales the error image to the box, which is 16dp tall in the classic layout and
     * statusIconSize square in the compact one.
     */
    fun createErrorIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            ImageViewExt.setImageTint(this, IconRes.error, ThemeColors.errorTint)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = null
            layoutParams = newMarginParams(
                width = statusIconSize,
                height = if (useNewLayout) statusIconSize else 16.dp,
                leftMargin = if (useNewLayout) 0 else 8.dp,
                rightMargin = if (useNewLayout) 6.dp else 0
            )
            addView(this@apply)
        }
    }

    /**
     * An 11x13dp icon drawn 0.5dp higher and placed in front of the attach text, with 6dp before
     * the text.
     */
    fun createGiftIcon(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            setImageResource(Drawables.gift)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            translationY = (-0.5f).dpF
            layoutParams = newMarginParams(
                width = 11.dp,
                height = 13.dp,
                rightMargin = 6.dp
            )
            addView(this@apply)
        }
    }

    /**
     * Its image, background and padding are set by setExtraIcon according to the icon type.
     */
    fun createExtraIconView(): Lazy<AppCompatImageView> = LazyFactory.create {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            contentDescription = null
            layoutParams = newMarginParams(width = iconSize, height = iconSize, leftMargin = iconMargin)
            addView(this@apply)
        }
    }

    // Classic Layout

    fun layoutClassic(width: Int) {
        // Measures the right-hand status icons first, because iconRowWidth below reads their
        // measured widths.
        applyStatusMargins(MeasureSpecHelper.makeSpec(width - avatarSize), MeasureSpecHelper.unspecified())
        // This width is reserved on the right for the whole text column; for example, an extra
        // icon of 32dp, an out icon of 32dp and a hidden reaction icon give 64dp.
        val iconsWidth = iconRowWidth
        applyAvatarMargins(MeasureSpecHelper.makeSpec(width), MeasureSpecHelper.unspecified())
        val avatarWidth = ViewExt.widthWithMargins(avatarView)
        // The title row, body and reactions all get the width left after the avatar and the status
        // column.
        val widthSpec = MeasureSpecHelper.makeSpec(width - iconsWidth - avatarWidth)
        val heightSpec = MeasureSpecHelper.unspecified()
        measureTitleRow(widthSpec, heightSpec)
        // The title is measured after its icons so that their widths can be reserved and the title
        // ellipsizes before them.
        measureTitle(
            widthSpec, heightSpec,
            DialogItemViewUtils.widthWithMargins(imageStatusView) + DialogItemViewUtils.widthWithMargins(donutIcon)
                    + DialogItemViewUtils.widthWithMargins(verifiedIcon) + DialogItemViewUtils.widthWithMargins(mutedIcon)
                    + DialogItemViewUtils.widthWithMargins(casperIcon)
        )
        // Repeats the width from widthSpec as a plain number for the body, attach and reactions
        // specs.
        val bodyWidth = width - avatarWidth - iconsWidth
        // The time was measured in measureTitleRow, so its width can be reserved here, keeping the
        // body clear of the time that layoutLegacyContent places after it.
        applyTimeMargins(
            MeasureSpecHelper.makeSpec(bodyWidth),
            MeasureSpecHelper.unspecified(),
            ViewExt.widthWithMargins(timeView)
        )
        applyReactionMargins(MeasureSpecHelper.makeSpec(bodyWidth), MeasureSpecHelper.unspecified())
    }

    // New Layout

    fun layoutModern(width: Int) {
        // The status views must be measured before reactionsWidth and statusRowWidth read them.
        applyStatusMargins(MeasureSpecHelper.makeSpec(width - avatarSize), MeasureSpecHelper.unspecified())
        // The widest of the four out-status icons; layoutModernContent places them just left of
        // the time on the title line.
        val unreadWidth = reactionsWidth
        val statusWidth = statusRowWidth
        applyAvatarMargins(MeasureSpecHelper.makeSpec(width), MeasureSpecHelper.unspecified())
        // In the compact layout the text column spans everything right of the avatar, and the time
        // and status icons are reserved by used widths instead.
        val bodyWidth = width - ViewExt.widthWithMargins(avatarView)
        val widthSpec = MeasureSpecHelper.makeSpec(bodyWidth)
        val heightSpec = MeasureSpecHelper.unspecified()
        measureTitleRow(widthSpec, heightSpec)
        // The title reserves its icons, the out-status icon, the time and a 12dp gap, because all
        // of these share its line.
        measureTitle(
            widthSpec, heightSpec,
            DialogItemViewUtils.widthWithMargins(imageStatusView) + DialogItemViewUtils.widthWithMargins(donutIcon)
                    + DialogItemViewUtils.widthWithMargins(verifiedIcon) + DialogItemViewUtils.widthWithMargins(mutedIcon)
                    + DialogItemViewUtils.widthWithMargins(casperIcon) + unreadWidth
                    + ViewExt.widthWithMargins(timeView) + 12.dp
        )
        // The body reserves the status row on its right plus an 8dp gap only when the row has
        // width; for example 40px of icons reserves 48px, and no icons reserves nothing.
        applyTimeMargins(
            MeasureSpecHelper.makeSpec(bodyWidth),
            MeasureSpecHelper.unspecified(),
            if (statusWidth == 0) 0 else statusWidth + 8.dp
        )
        applyReactionMargins(MeasureSpecHelper.makeSpec(bodyWidth), MeasureSpecHelper.unspecified())
    }

    /**
     * Builds margin params that default to wrap content and zero margins, so callers pass only
     * what differs.
     */
    fun newMarginParams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ): ViewGroup.MarginLayoutParams {
        val params = ViewGroup.MarginLayoutParams(width, height)
        params.leftMargin = leftMargin
        params.topMargin = topMargin
        params.rightMargin = rightMargin
        params.bottomMargin = bottomMargin
        return params
    }

    /**
     * Places the four out-status icons at the same left edge, each centered on the vertical middle
     * of the given box.
     */
    fun layoutUnreadIcons(left: Int, top: Int, right: Int, bottom: Int) {
        // For example, top 100 and bottom 124 give a middle of 112, so a 16px icon with no top
        // margin goes at 104.
        val rowMiddle = (bottom + top) / 2

        DialogItemViewUtils.layout(
            unreadOutIcon,
            DialogItemViewUtils.leftMargin(unreadOutIcon) + left,
            rowMiddle - DialogItemViewUtils.measuredHeight(unreadOutIcon) / 2 + DialogItemViewUtils.topMargin(unreadOutIcon)
        )
        DialogItemViewUtils.layout(
            readOutIcon,
            DialogItemViewUtils.leftMargin(readOutIcon) + left,
            rowMiddle - DialogItemViewUtils.measuredHeight(readOutIcon) / 2 + DialogItemViewUtils.topMargin(readOutIcon)
        )
        DialogItemViewUtils.layout(
            sendingIcon,
            DialogItemViewUtils.leftMargin(sendingIcon) + left,
            rowMiddle - DialogItemViewUtils.measuredHeight(sendingIcon) / 2 + DialogItemViewUtils.topMargin(sendingIcon)
        )
        DialogItemViewUtils.layout(
            errorIcon,
            left + DialogItemViewUtils.leftMargin(errorIcon),
            rowMiddle - DialogItemViewUtils.measuredHeight(errorIcon) / 2 + DialogItemViewUtils.topMargin(errorIcon)
        )
    }

    /**
     * The row height used for the out-status icons is the tallest of the four, margins included.
     */
    val unreadIconsHeight: Int
        get() = LayoutMath.max4(
            DialogItemViewUtils.heightWithMargins(unreadOutIcon),
            DialogItemViewUtils.heightWithMargins(readOutIcon),
            DialogItemViewUtils.heightWithMargins(sendingIcon),
            DialogItemViewUtils.heightWithMargins(errorIcon)
        )

    /**
     * The widest of the four out-status icons, margins included, used as the width reserved for
     * that slot.
     */
    val reactionsWidth: Int
        get() = LayoutMath.max4(
            DialogItemViewUtils.widthWithMargins(unreadOutIcon),
            DialogItemViewUtils.widthWithMargins(readOutIcon),
            DialogItemViewUtils.widthWithMargins(sendingIcon),
            DialogItemViewUtils.widthWithMargins(errorIcon)
        )

    /**
     * Lays the classic status column out from left to right: reaction, extra icon, then the
     * counter and the out-status icons, which share one slot.
     */
    fun layoutStatusRow(left: Int, top: Int, right: Int, bottom: Int) {
        val rowMiddle = (bottom + top) / 2
        var start = left

        // Reaction
        DialogItemViewUtils.layout(
            reactionIcon,
            DialogItemViewUtils.leftMargin(reactionIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(reactionIcon) / 2 + DialogItemViewUtils.topMargin(reactionIcon)
        )
        // The next item moves right only when the reaction is visible; for example a reaction at
        // 108px that is 24px wide, with no right margin, moves the start to 132px.
        if (DialogItemViewUtils.isVisible(reactionIcon)) {
            start = DialogItemViewUtils.right(reactionIcon) + DialogItemViewUtils.rightMargin(reactionIcon)
        }

        // Bomb
        DialogItemViewUtils.layout(
            extraIconView,
            DialogItemViewUtils.leftMargin(extraIconView) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(extraIconView) / 2 + DialogItemViewUtils.topMargin(extraIconView)
        )
        // Same rule for the extra icon: a hidden one leaves start unchanged, so the counter takes
        // its place.
        if (DialogItemViewUtils.isVisible(extraIconView)) {
            start = DialogItemViewUtils.right(extraIconView) + DialogItemViewUtils.rightMargin(extraIconView)
        }

        // Unread / Out message
        ViewLayoutHelper.layoutChildAt(
            unreadCounterView,
            ViewExt.leftMargin(unreadCounterView) + start,
            rowMiddle - unreadCounterView.measuredHeight / 2 + ViewExt.topMargin(unreadCounterView)
        )
        // The counter and all four out-status icons are placed at the same start.
        DialogItemViewUtils.layout(
            unreadOutIcon,
            DialogItemViewUtils.leftMargin(unreadOutIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(unreadOutIcon) / 2 + DialogItemViewUtils.topMargin(unreadOutIcon)
        )
        DialogItemViewUtils.layout(
            readOutIcon,
            DialogItemViewUtils.leftMargin(readOutIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(readOutIcon) / 2 + DialogItemViewUtils.topMargin(readOutIcon)
        )
        DialogItemViewUtils.layout(
            sendingIcon,
            DialogItemViewUtils.leftMargin(sendingIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(sendingIcon) / 2 + DialogItemViewUtils.topMargin(sendingIcon)
        )
        DialogItemViewUtils.layout(
            errorIcon,
            start + DialogItemViewUtils.leftMargin(errorIcon),
            rowMiddle - DialogItemViewUtils.measuredHeight(errorIcon) / 2 + DialogItemViewUtils.topMargin(errorIcon)
        )
    }

    /**
     * Measures every status-column child with the full width spec and no used width, so each takes
     * its own fixed or wrapped size.
     */
    fun applyStatusMargins(widthSpec: Int, heightSpec: Int) {
        // Reaction
        DialogItemViewUtils.measure(reactionIcon, widthSpec, 0, heightSpec, 0)

        // Bomb
        DialogItemViewUtils.measure(extraIconView, widthSpec, 0, heightSpec, 0)

        // Unread
        ViewLayoutHelper.measureChild(unreadCounterView, widthSpec, 0, heightSpec, 0)

        // The four out-status icons are measured even though only the classic layout places them
        // in this column.
        DialogItemViewUtils.measure(unreadOutIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(readOutIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(sendingIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(errorIcon, widthSpec, 0, heightSpec, 0)
    }

    /**
     * The compact status row, next to the body, holds only the reaction, the extra icon and the
     * counter; the out-status icons are placed next to the time instead.
     */
    fun layoutStatusRowCompact(left: Int, top: Int, right: Int, bottom: Int) {
        val rowMiddle = (bottom + top) / 2
        var start = left

        // Reaction
        DialogItemViewUtils.layout(
            reactionIcon,
            DialogItemViewUtils.leftMargin(reactionIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(reactionIcon) / 2 + DialogItemViewUtils.topMargin(reactionIcon)
        )
        if (DialogItemViewUtils.isVisible(reactionIcon)) {
            start = DialogItemViewUtils.right(reactionIcon) + DialogItemViewUtils.rightMargin(reactionIcon)
        }

        // Bomb
        DialogItemViewUtils.layout(
            extraIconView,
            DialogItemViewUtils.leftMargin(extraIconView) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(extraIconView) / 2 + DialogItemViewUtils.topMargin(extraIconView)
        )
        if (DialogItemViewUtils.isVisible(extraIconView)) {
            start = DialogItemViewUtils.right(extraIconView) + DialogItemViewUtils.rightMargin(extraIconView)
        }

        // Unread
        ViewLayoutHelper.layoutChildAt(
            unreadCounterView,
            start + ViewExt.leftMargin(unreadCounterView),
            rowMiddle - unreadCounterView.measuredHeight / 2 + ViewExt.topMargin(unreadCounterView)
        )
    }

    /**
     * The compact status row's height is its tallest child, margins included.
     */
    val statusRowHeight: Int
        get() = LayoutMath.max3(
            DialogItemViewUtils.heightWithMargins(extraIconView),
            ViewExt.heightWithMargins(unreadCounterView),
            DialogItemViewUtils.heightWithMargins(reactionIcon)
        )

    /**
     * The widths add up because these three sit side by side in the compact row.
     */
    val statusRowWidth: Int
        get() = DialogItemViewUtils.widthWithMargins(extraIconView) + ViewExt.widthWithMargins(unreadCounterView) +
                DialogItemViewUtils.widthWithMargins(reactionIcon)

    /**
     * The classic status column's height is the tallest of all its children, so it can be centered
     * vertically in the row.
     */
    val rightBlockHeight: Int
        get() = maxOf(
            DialogItemViewUtils.heightWithMargins(extraIconView),
            ViewExt.heightWithMargins(unreadCounterView),
            DialogItemViewUtils.heightWithMargins(unreadOutIcon),
            DialogItemViewUtils.heightWithMargins(readOutIcon),
            DialogItemViewUtils.heightWithMargins(sendingIcon),
            DialogItemViewUtils.heightWithMargins(errorIcon),
            DialogItemViewUtils.heightWithMargins(reactionIcon)
        )

    /**
     * The counter and the four out-status icons share one slot, so only the widest of them counts
     * toward the sum.
     */
    val iconRowWidth: Int
        get() = DialogItemViewUtils.widthWithMargins(extraIconView) + LayoutMath.max5(
            ViewExt.widthWithMargins(unreadCounterView),
            DialogItemViewUtils.widthWithMargins(unreadOutIcon),
            DialogItemViewUtils.widthWithMargins(readOutIcon),
            DialogItemViewUtils.widthWithMargins(sendingIcon),
            DialogItemViewUtils.widthWithMargins(errorIcon)
        ) + DialogItemViewUtils.widthWithMargins(reactionIcon)

    /**
     * usedWidth is taken out of the available width, so the title's single line ellipsizes at what
     * remains.
     */
    fun measureTitle(widthSpec: Int, heightSpec: Int, usedWidth: Int) {
        ViewLayoutHelper.measureChildWithMargins(titleView, widthSpec, usedWidth, heightSpec, 0)
    }

    /**
     * The text goes at the top left of the block and the composing icon follows it, centered on
     * the text's vertical middle.
     */
    fun layoutReactionsRow(left: Int, top: Int, right: Int, bottom: Int) {
        DialogItemViewUtils.layout(reactionsText, left + DialogItemViewUtils.leftMargin(reactionsText), top)
        // The icon starts right after the text and its right margin.
        val start = DialogItemViewUtils.right(reactionsText) + DialogItemViewUtils.rightMargin(reactionsText)
        val textMiddle = (DialogItemViewUtils.bottom(reactionsText) + DialogItemViewUtils.top(reactionsText)) / 2

        DialogItemViewUtils.layout(
            reactionsIcon,
            start + DialogItemViewUtils.leftMargin(reactionsIcon),
            textMiddle - DialogItemViewUtils.measuredHeight(reactionsIcon) / 2 + DialogItemViewUtils.topMargin(reactionsIcon)
        )
    }

    /**
     * The icon is measured first so its width can be reserved when the text is measured.
     */
    fun applyReactionMargins(widthSpec: Int, heightSpec: Int) {
        DialogItemViewUtils.measure(reactionsIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(
            reactionsText,
            widthSpec,
            DialogItemViewUtils.widthWithMargins(reactionsIcon),
            heightSpec,
            0
        )
    }

    /**
     * The reactions row is as tall as its taller part, margins included.
     */
    val reactionsHeight: Int
        get() = Math.max(
            DialogItemViewUtils.heightWithMargins(reactionsIcon),
            DialogItemViewUtils.heightWithMargins(reactionsText)
        )

    /**
     * Reapplies the body's line limits from contentLinesCount: LINES_2 makes it single-line,
     * LINES_3 allows two lines, and any other value allows one.
     */
    fun forceInvalidate() {
        bodyView.setSingleLine(contentLinesCount == LinesCount.LINES_2)
        bodyView.maxLines = if (contentLinesCount == LinesCount.LINES_3) 2 else 1
    }

    /**
     * Only the avatar uses its margins; both badges are aligned to corners of the avatar's final
     * bounds, so the avatar must be placed first.
     */
    fun layoutAvatar(left: Int, top: Int, right: Int, bottom: Int) {
        ViewLayoutHelper.layoutAt(
            avatarView,
            left + ViewExt.leftMargin(avatarView),
            top + ViewExt.topMargin(avatarView)
        )
        // The badge's bottom-right corner meets the avatar's bottom-right corner.
        DialogItemViewUtils.layout(
            avatarBadge,
            avatarView.right - DialogItemViewUtils.measuredWidth(avatarBadge),
            avatarView.bottom - DialogItemViewUtils.measuredHeight(avatarBadge)
        )
        // The special status's top-right corner meets the avatar's top-right corner.
        DialogItemViewUtils.layout(
            specialStatusView,
            avatarView.right - DialogItemViewUtils.measuredWidth(specialStatusView),
            avatarView.top
        )
    }

    /**
     * The avatar honours its margins while measuring; the two badges are measured with their own
     * fixed sizes.
     */
    fun applyAvatarMargins(widthSpec: Int, heightSpec: Int) {
        ViewLayoutHelper.measureChildWithMargins(avatarView, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(avatarBadge, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(specialStatusView, widthSpec, 0, heightSpec, 0)
    }

    /**
     * Places the attach text, and when the gift icon is visible shifts the text right by the
     * icon's full width with margins.
     */
    fun layoutAttach(left: Int, top: Int, right: Int, bottom: Int) {
        val attachLeft = if (DialogItemViewUtils.isVisible(giftIcon)) {
            DialogItemViewUtils.widthWithMargins(giftIcon) + left
        } else {
            left
        }
        // The attach view is placed before the gift because the gift's top is computed from the
        // attach view's final top.
        ViewLayoutHelper.layoutAt(
            attachView.value,
            attachLeft + DialogItemViewUtils.leftMargin(attachView),
            top + DialogItemViewUtils.topMargin(attachView)
        )
        // Centers the gift on the attach line; an attach top of 100 with height 20 and a gift
        // height of 13 gives 100 + 10 - 6 = 104.
        DialogItemViewUtils.layout(
            giftIcon,
            left + DialogItemViewUtils.leftMargin(giftIcon),
            DialogItemViewUtils.top(attachView) + DialogItemViewUtils.measuredHeight(attachView) / 2
                    - DialogItemViewUtils.measuredHeight(giftIcon) / 2
        )
    }

    /**
     * Stacks the attach line directly under the body, using the body's height with margins.
     */
    fun layoutBodyWithAttach(left: Int, top: Int, right: Int, bottom: Int) {
        layoutBody(left, top, right, ViewExt.heightWithMargins(bodyView) + top)
        layoutAttach(left, top + ViewExt.heightWithMargins(bodyView), right, bottom)
    }

    fun layoutBody(left: Int, top: Int, right: Int, bottom: Int) {
        ViewLayoutHelper.layoutAt(
            bodyView,
            left + ViewExt.leftMargin(bodyView),
            top + ViewExt.topMargin(bodyView)
        )
    }

    /**
     * Chooses one of three placements from the body and attach visibility; when both are hidden
     * nothing is placed.
     */
    fun layoutContentBlock(left: Int, top: Int, right: Int, bottom: Int) {
        if (ViewExt.isVisible(bodyView) && DialogItemViewUtils.isVisible(attachView)) {
            layoutBodyWithAttach(left, top, right, bottom)
        } else if (ViewExt.isVisible(bodyView)) {
            layoutBody(left, top, right, bottom)
        } else if (DialogItemViewUtils.isVisible(attachView)) {
            layoutAttach(left, top, right, bottom)
        }
    }

    /**
     * The body, gift and attach all reserve usedWidth; the attach also reserves the gift's width,
     * so gift and text fit on one line.
     */
    fun applyTimeMargins(widthSpec: Int, heightSpec: Int, usedWidth: Int) {
        ViewLayoutHelper.measureChild(bodyView, widthSpec, usedWidth, heightSpec, 0)
        DialogItemViewUtils.measure(giftIcon, widthSpec, usedWidth, heightSpec, 0)
        DialogItemViewUtils.measure(
            attachView,
            widthSpec,
            usedWidth + DialogItemViewUtils.widthWithMargins(giftIcon),
            heightSpec,
            0
        )
    }

    /**
     * Height of the text block under the title, which onMeasure and layoutLegacyContent use for
     * the row height and for centering.
     */
    val contentHeight: Int
        get() {
            val textHeight: Int
            val extraHeight: Int
            // The compact layout measures a multi-line sample with the body's paint, limited to
            // the body's maxLines, so the result depends only on the font and line limit and not
            // on the current message.
            if (useNewLayout) {
                textHeight = TextLayoutBuilder(
                    sampleText,
                    bodyView.paint,
                    ellipsize = TextUtils.TruncateAt.END,
                    maxLines = bodyView.maxLines
                ).build().height + ViewExt.topMargin(bodyView)
                // This holds only the body's bottom margin; the attach line is not added in this
                // branch.
                extraHeight = ViewExt.bottomMargin(bodyView)
            } else {
                // The classic layout uses the body's measured height plus the taller of the gift
                // and attach line below it.
                textHeight = ViewExt.heightWithMargins(bodyView)
                extraHeight = Math.max(
                    DialogItemViewUtils.heightWithMargins(giftIcon),
                    DialogItemViewUtils.heightWithMargins(attachView)
                )
            }
            return textHeight + extraHeight
        }

    /**
     * The wider of the body and the gift plus attach line; layoutLegacyContent places the time at
     * this width past the avatar.
     */
    val contentWidth: Int
        get() = Math.max(
            ViewExt.widthWithMargins(bodyView),
            DialogItemViewUtils.widthWithMargins(giftIcon) + DialogItemViewUtils.widthWithMargins(attachView)
        )

    /**
     * Calls release on the avatar badge holder after the base class detaches.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DialogItemViewUtils.release(avatarBadge)
    }

    /**
     * Ignores the parent-relative bounds and works in local coordinates: the measured size minus
     * padding gives the content box.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val contentLeft = paddingLeft
        val contentTop = paddingTop
        val contentRight = measuredWidth - paddingRight
        val contentBottom = measuredHeight - paddingBottom

        if (useNewLayout) {
            layoutModernContent(contentLeft, contentTop, contentRight, contentBottom)
        } else {
            layoutLegacyContent(contentLeft, contentTop, contentRight, contentBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The padding is taken out before the children are measured, so the layout code below
        // works only inside the padded area.
        val widthForChildren = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        if (useNewLayout) {
            layoutModern(widthForChildren)
        } else {
            layoutClassic(widthForChildren)
        }

        // Only the UNSPECIFIED mode computes a height; EXACTLY and AT_MOST both take the spec size
        // as it stands.
        val heightSize = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> {
                val rowHeight = topRowHeight
                // The content part is the tallest of the text block, the reactions row and the
                // classic status column.
                val contentHeightMax = LayoutMath.max3(contentHeight, reactionsHeight, rightBlockHeight)
                // For example, an avatar taking 54px with margins against a 22px title row plus
                // 40px of content gives 62px, plus the padding.
                val result = paddingTop + paddingBottom + Math.max(
                    ViewExt.heightWithMargins(avatarView),
                    rowHeight + contentHeightMax
                )
                // The XML minimumHeight still wins when it is larger.
                Math.max(result, minimumHeight)
            }
            else -> MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            heightSize
        )
    }

    /**
     * Places the title, then the verified, image status, donut, casper and muted icons to its
     * right in that order, each centered on the title's middle.
     */
    fun layoutTitleRow(left: Int, top: Int, right: Int, bottom: Int) {
        ViewLayoutHelper.layoutChildAt(
            titleView,
            left + ViewExt.leftMargin(titleView),
            ViewExt.topMargin(titleView) + top
        )
        // The start moves past each badge only when that badge is visible, so hidden badges leave
        // no gap.
        var start = titleView.right + ViewExt.rightMargin(titleView)
        // The row's vertical middle is the title's middle, not the middle of the given box.
        val rowMiddle = top + ViewExt.topMargin(titleView) + titleView.measuredHeight / 2

        DialogItemViewUtils.layout(
            verifiedIcon,
            DialogItemViewUtils.leftMargin(verifiedIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(verifiedIcon) / 2 + DialogItemViewUtils.topMargin(verifiedIcon)
        )
        // For example, a title ending at 200px followed by a visible 16px verified icon with a 6dp
        // left margin on a 2x screen leaves the image status starting at 228px.
        if (DialogItemViewUtils.isVisible(verifiedIcon)) {
            start = DialogItemViewUtils.right(verifiedIcon) + DialogItemViewUtils.rightMargin(verifiedIcon)
        }
        DialogItemViewUtils.layout(
            imageStatusView,
            DialogItemViewUtils.leftMargin(imageStatusView) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(imageStatusView) / 2 + DialogItemViewUtils.topMargin(imageStatusView)
        )
        if (DialogItemViewUtils.isVisible(imageStatusView)) {
            start = DialogItemViewUtils.right(imageStatusView) + DialogItemViewUtils.rightMargin(imageStatusView)
        }
        DialogItemViewUtils.layout(
            donutIcon,
            DialogItemViewUtils.leftMargin(donutIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(donutIcon) / 2 + DialogItemViewUtils.topMargin(donutIcon)
        )
        if (DialogItemViewUtils.isVisible(donutIcon)) {
            start = DialogItemViewUtils.right(donutIcon) + DialogItemViewUtils.rightMargin(donutIcon)
        }
        DialogItemViewUtils.layout(
            casperIcon,
            DialogItemViewUtils.leftMargin(casperIcon) + start,
            rowMiddle - DialogItemViewUtils.measuredHeight(casperIcon) / 2 + DialogItemViewUtils.topMargin(casperIcon)
        )
        // The muted icon goes after the casper icon when that is visible, otherwise at the current
        // start.
        val mutedStart = if (DialogItemViewUtils.isVisible(casperIcon)) {
            DialogItemViewUtils.right(casperIcon) + DialogItemViewUtils.rightMargin(casperIcon)
        } else {
            start
        }
        DialogItemViewUtils.layout(
            mutedIcon,
            mutedStart + DialogItemViewUtils.leftMargin(mutedIcon),
            rowMiddle - DialogItemViewUtils.measuredHeight(mutedIcon) / 2 + DialogItemViewUtils.topMargin(mutedIcon)
        )
    }

    /**
     * The title-row icons and the time are measured with no used width; only the title reserves
     * space, later in measureTitle.
     */
    fun measureTitleRow(widthSpec: Int, heightSpec: Int) {
        DialogItemViewUtils.measure(imageStatusView, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(donutIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(verifiedIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(casperIcon, widthSpec, 0, heightSpec, 0)
        DialogItemViewUtils.measure(mutedIcon, widthSpec, 0, heightSpec, 0)
        ViewLayoutHelper.measureChild(timeView, widthSpec, 0, heightSpec, 0)
    }

    /**
     * The tallest of the six title-row views decides the top row's height.
     */
    val topRowHeight: Int
        get() = Math.max(
            LayoutMath.max3(
                ViewExt.heightWithMargins(titleView),
                ViewExt.heightWithMargins(timeView),
                DialogItemViewUtils.heightWithMargins(imageStatusView)
            ),
            LayoutMath.max3(
                DialogItemViewUtils.heightWithMargins(verifiedIcon),
                DialogItemViewUtils.heightWithMargins(mutedIcon),
                DialogItemViewUtils.heightWithMargins(donutIcon)
            )
        )

    /**
     * Classic layout: avatar at the left, the text block to its right, the time after the content,
     * and the status column pinned to the right edge.
     */
    fun layoutLegacyContent(left: Int, top: Int, right: Int, bottom: Int) {
        // Everything in the text column starts at the avatar's right edge, margins included.
        val avatarRight = ViewExt.widthWithMargins(avatarView) + left
        layoutAvatar(left, top, avatarRight, ViewExt.heightWithMargins(avatarView) + top)

        // In the two-line case the title, content and reactions are centered as one block against
        // the avatar's height; for example (54 - 22 - 20 - 0) / 2 gives a 6px offset.
        val titleTop = when (contentLinesCount) {
            LinesCount.LINES_2 -> (ViewExt.heightWithMargins(avatarView) - topRowHeight - contentHeight - reactionsHeight) / 2
            else -> 0
        } + top
        layoutTitleRow(avatarRight, titleTop, right, topRowHeight + titleTop)

        val width = contentWidth
        val height = contentHeight
        // The body and the reactions row both start right under the title's bottom margin.
        val contentTop = titleView.bottom + ViewExt.bottomMargin(titleView)
        val contentRight = width + avatarRight
        val contentBottom = height + contentTop
        layoutContentBlock(avatarRight, contentTop, contentRight, contentBottom)
        layoutReactionsRow(avatarRight, contentTop, contentRight, contentBottom)

        // Adds timeMargin so the time's baseline matches the first content line.
        val timeTop = titleView.bottom + ViewExt.bottomMargin(titleView) + timeMargin
        ViewLayoutHelper.layoutChildAt(timeView, contentRight + ViewExt.leftMargin(timeView), timeTop)

        // The status column uses the same width that layoutClassic reserved for it.
        val statusWidth = iconRowWidth
        val statusHeight = rightBlockHeight
        // Centered vertically in the whole row, independent of where the title block lands.
        val statusTop = (top + bottom) / 2 - statusHeight / 2

        layoutStatusRow(right - statusWidth, statusTop, right, statusHeight + statusTop)
    }

    /**
     * Compact layout: the time and out-status icon on the title line at the right edge, the body
     * below the title, and the compact status row at the right beside the body.
     */
    fun layoutModernContent(left: Int, top: Int, right: Int, bottom: Int) {
        // In the LINES_2 case the avatar is centered vertically; otherwise it starts 4dp below the
        // top.
        val contentTop = when (contentLinesCount) {
            LinesCount.LINES_2 -> (bottom + top) / 2 - ViewExt.heightWithMargins(avatarView) / 2
            else -> 4.dp + top
        }
        val contentLeft = ViewExt.widthWithMargins(avatarView) + left
        layoutAvatar(left, contentTop, contentLeft, ViewExt.heightWithMargins(avatarView) + contentTop)

        // The middle of the title line, from which the time's top is computed.
        val titleMiddle = when (contentLinesCount) {
            LinesCount.LINES_2 -> (bottom + top) / 2 - topRowHeight / 2
            else -> topRowHeight / 2 + contentTop + ViewExt.topMargin(avatarView)
        }
        // The title row starts at the same top as the avatar.
        layoutTitleRow(contentLeft, contentTop, right, topRowHeight + contentTop)

        // The body starts 2dp below the title's bottom margin.
        val bodyTop = titleView.bottom + ViewExt.bottomMargin(titleView) + 2.dp
        val width = contentWidth
        val height = contentHeight
        val bodyRight = width + contentLeft
        val bodyBottom = height + bodyTop
        layoutContentBlock(contentLeft, bodyTop, bodyRight, bodyBottom)
        layoutReactionsRow(contentLeft, bodyTop, bodyRight, bodyBottom)

        // The time's right edge, margins included, meets the right edge of the content box.
        val timeLeft = right - ViewExt.widthWithMargins(timeView)
        // Only in the LINES_2 case is the time shifted up by half its height so it centers on
        // titleMiddle; otherwise its top is titleMiddle.
        val timeTop = titleMiddle - (if (contentLinesCount == LinesCount.LINES_2) ViewExt.heightWithMargins(timeView) / 2 else 0.dp)
        ViewLayoutHelper.layoutChildAt(timeView, timeLeft, timeTop)

        // The out-status icons take the slot just left of the time, as wide as the widest of them,
        // from the time's top.
        layoutUnreadIcons(
            left = timeLeft - reactionsWidth,
            top = timeTop,
            right = timeLeft,
            bottom = unreadIconsHeight + timeTop
        )

        // The compact status row is right-aligned and top-aligned with the body, beside the text
        // whose width reserved it in layoutModern.
        layoutStatusRowCompact(
            left = right - statusRowWidth,
            top = bodyTop,
            right = right,
            bottom = statusRowHeight + bodyTop
        )
    }

    /**
     * A null listener also makes the avatar not clickable, so taps stop giving click feedback.
     */
    override fun setAvatarViewClickListener(l: OnClickListener?) {
        avatarView.apply {
            setOnClickListener(l)
            isClickable = l != null
        }
    }

    override fun setCasperIconColor(color: Int) {
        ViewExt.setTintColor(casperIcon.value, color)
    }

    override fun setCasperIconVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(casperIcon, isVisible)
    }

    override fun setDonutIconVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(donutIcon, isVisible)
    }

    override fun setErrorVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(errorIcon, isVisible)
    }

    /**
     * Stores the type for extraIconType, then restyles the view for the new icon.
     */
    override fun setExtraIcon(icon: ExtraIcon) {
        extraIcon = icon
        // For NONE the theming is left as it is and the view only goes hidden, through the else
        // branch below.
        if (icon != ExtraIcon.NONE) {
            ThemeUtils.clearTheming(extraIconView.value)
        }
        // BOMB and MENTION use an accent circle behind an on-accent glyph; PIN and DRAG use a bare
        // pin-tinted glyph.
        when (icon) {
            ExtraIcon.BOMB, ExtraIcon.MENTION -> {
                ThemeUtils.setThemedBackground(
                    extraIconView.value,
                    Drawables.circleBackground,
                    Colors.accent
                )
                ThemeUtils.setThemedImage(
                    extraIconView.value,
                    if (icon == ExtraIcon.BOMB) Drawables.bomb else Drawables.mention,
                    Colors.onAccent
                )
                // One sixth of iconSize on each side, for example 4dp for a 24dp icon.
                extraIconView.value.setPadding(
                    iconSize / 6, iconSize / 6,
                    iconSize / 6, iconSize / 6
                )
                DialogItemViewUtils.setVisible(extraIconView, true)
            }
            ExtraIcon.PIN, ExtraIcon.DRAG -> {
                ThemeUtils.setThemedImage(
                    extraIconView.value,
                    if (icon == ExtraIcon.PIN) {
                        if (useNewLayout) IconRes.pinCompact else IconRes.pin
                    } else {
                        IconRes.drag
                    },
                    IconTints.pinTint
                )
                // The circle background and padding from an earlier bomb or mention are removed,
                // because the same view is reused for every type.
                extraIconView.value.apply {
                    background = null
                    setPadding(0, 0, 0, 0)
                }
                DialogItemViewUtils.setVisible(extraIconView, true)
            }
            else -> DialogItemViewUtils.setVisible(extraIconView, false)
        }
    }

    /**
     * Visible or gone; a gone gift gives no shift in layoutAttach.
     */
    override fun setGiftVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(giftIcon, isVisible)
    }

    override fun setImageStatusContentDescription(contentDescription: CharSequence?) {
        imageStatusView.value.contentDescription = contentDescription
    }

    override fun setImageStatusVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(imageStatusView, isVisible)
    }

    override fun setMutedVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(mutedIcon, isVisible)
    }

    override fun setReadOutVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(readOutIcon, isVisible)
    }

    override fun setSendingVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(sendingIcon, isVisible)
    }

    /**
     * An incoming call shows the active drawable and any other call shows the inactive one; the
     * view is always made visible.
     */
    override fun setSpecialStatusCall(isIncoming: Boolean) {
        val drawable = if (isIncoming) drCallActive else drCallInactive
        DialogItemViewUtils.setImageDrawable(specialStatusView, drawable)
        DialogItemViewUtils.setVisible(specialStatusView, true)
    }

    /**
     * Clearing the listener on a view that was never created returns early, so the view is not
     * built just to set null.
     */
    override fun setSpecialStatusViewClickListener(l: OnClickListener?) {
        if (l == null && !specialStatusView.isInitialized()) {
            return
        }
        specialStatusView.value.setOnClickListener(l)
    }

    override fun setStories(storyState: ImStoryState) {
        avatarView.setStoriesNew(storyState)
    }

    override fun setTime(time: CharSequence?) {
        timeView.text = time
    }

    /**
     * Always makes the counter visible and passes the count to it, so a caller that wants the
     * counter hidden has to hide it separately.
     */
    override fun setUnreadInCounter(unreadCount: Int) {
        unreadCounterView.visibility = View.VISIBLE
        (unreadCounterView as CounterMarkerStyle).setCounter(unreadCount)
    }

    override fun setUnreadInMuted(isMuted: Boolean) {
        (unreadCounterView as CounterMarkerStyle).setMuted(isMuted)
    }

    override fun setUnreadOutVisible(isVisible: Boolean) {
        DialogItemViewUtils.setVisibleOrGone(unreadOutIcon, isVisible)
    }

    /**
     * A null info hides the icon; otherwise the visibility rule is checked against the current
     * session first, and then a drawable is built without a background.
     */
    override fun setVerified(info: VerifyInfo?) {
        if (info != null) {
            // The icon is hidden through ImageViewStyler on the view itself, which creates the
            // view if it does not exist yet.
            if (VerifyRules.shouldHide(info, SessionBridgeHolder.sessionBridge)) {
                ImageViewStyler.setVisible(verifiedIcon.value, false)
            } else {
                val drawable = VerifyInfoHelper.createDrawable(
                    info, context,
                    VerifyInfoHelper.ColorTheme.normal, withBackground = false
                )
                // Shows the icon only when a drawable could be built for this info, and hides it
                // otherwise.
                if (drawable != null) {
                    DialogItemViewUtils.setImageDrawable(verifiedIcon, drawable)
                    DialogItemViewUtils.show(verifiedIcon)
                } else {
                    DialogItemViewUtils.hide(verifiedIcon)
                }
            }
        } else {
            DialogItemViewUtils.hide(verifiedIcon)
        }
    }

    companion object
}
