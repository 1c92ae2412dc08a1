/*
 * A FrameLayout that wraps an inflated UiButton and UiProgressBar and styles the button as
 * subscribe, track, donate or smile tracking. setInfoButton maps each SubscriptionButtonLevel
 * either to updateButton, which sets the text, colors and icon, or to an apply method that also
 * changes size and margin. Click listeners, enabled state and background tint set on this view go
 * to the inner button.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import qn1.R
import s02.FeatureFlags
import v02.simpleLazy
import vn1.ViewUtils
import xn1.ButtonLoading
import xn1.LoadingHelper

class SubscriptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The flag is read once per instance, so a later flag change does not restyle existing
     * buttons. It affects only the TRACK level.
     */
    private val newDesignEnabled = FeatureFlags.isNewDesignEnabled()

    /**
     * Both lookups cast to a non-null type, so they must not run before inflate in init has added
     * the layout.
     */
    private val button by simpleLazy { findViewById<View>(R.id.button) as UiButton }
    private val progress by simpleLazy { findViewById<View>(R.id.progress) as UiProgressBar }

    /**
     * The getter asks LoadingHelper about this container. The setter updates both the container
     * and the inner button, and it leaves alone the progress view that setLoadingState toggles.
     */
    var isLoading: Boolean
        get() = LoadingHelper.isLoading(this)
        set(value) {
            LoadingHelper.setLoading(this, value)
            ButtonLoading.setLoading(button, value)
        }

    init {
        // Inflation must come first because resetButtonStyle is the first access to the lazy
        // button.
        inflate(
            context,
            R.layout.subscription_button,
            this
        )
        resetButtonStyle()
        // NOT_LEVEL changes nothing, so a new button keeps the layout's look plus the reset. It
        // also skips applyTrackLevel, whose margin cast needs layout params.
        setInfoButton(SubscriptionButtonLevel.NOT_LEVEL)
    }

    /**
     * Сбрасывает стиль кнопки (иконку)
     */
    fun resetButtonStyle() {
        button.isAllCaps = false
        button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        button.setIconResource(0)
    }

    /**
     * Обновляет внешний вид кнопки
     * @param textRes строковый ресурс для текста
     * @param textColorRes ресурс цвета текста
     * @param iconRes ресурс иконки
     * @param iconTintRes ресурс цвета иконки
     * @param backgroundColorRes ресурс цвета фона
     * @param iconSizeRes ресурс размера иконки (опционально)
     */
    fun updateButton(
        @StringRes textRes: Int,
        @ColorRes textColorRes: Int? = null,
        @DrawableRes iconRes: Int? = null,
        @ColorRes iconTintRes: Int? = null,
        @ColorRes backgroundColorRes: Int,
        @DimenRes iconSizeRes: Int? = R.dimen.icon_size
    ) {
        // Each call sets the text, icon, tint, background and padding. A null text color or icon
        // size keeps the current value, while a null icon or tint clears it.
        button.apply {
            setText(textRes)
            textColorRes?.let { setTextColor(this@SubscriptionButton.context.getColor(it)) }
            icon = iconRes?.let { AppCompatResources.getDrawable(context, it) }
            iconTint = iconTintRes?.let { this@SubscriptionButton.context.getColorStateList(it) }
            setBackgroundColor(this@SubscriptionButton.context.getColor(backgroundColorRes))
            iconSizeRes?.let { iconSize = this@SubscriptionButton.context.resources.getDimension(it).toInt() }
            iconPadding = ViewUtils.dp(ICON_PADDING)
        }
    }

    fun setLevel(level: SubscriptionButtonLevel) {
        setInfoButton(level)
    }

    /**
     * Listeners go to the inner button, which receives the taps.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * Passing true blanks the text and icon. Passing false only hides the progress and restores
     * clickability, so the look must be restored with setLevel or updateButton.
     */
    fun setLoadingState(isLoading: Boolean) {
        progress.isVisible = isLoading
        button.isClickable = !isLoading
        if (isLoading) {
            button.text = ""
            button.icon = null
        }
    }

    /**
     * Only the inner button changes. The container's own enabled flag is left as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        button.setEnabled(enabled)
    }

    override fun setBackgroundTintList(tint: ColorStateList?) {
        button.setBackgroundTintList(tint)
    }

    /**
     * This is empty while setLoadingState(true) is in effect.
     */
    fun getText(): String {
        return button.text.toString()
    }

    /*
    * Определяет внешний вид кнопки подписки на основе
    * переданного уровня SubscriptionButtonLevel
    * */
    private fun setInfoButton(
        level: SubscriptionButtonLevel
    ) {
        when (level) {

            SubscriptionButtonLevel.SUBSCRIBE -> updateButton(
                R.string.subscribe,
                R.color.accent,
                R.drawable.icon_subscribe,
                R.color.accent,
                R.color.text_dark
            )

            SubscriptionButtonLevel.SUBSCRIBED -> updateButton(
                R.string.subscribed,
                R.color.accent,
                R.drawable.icon_subscribe,
                R.color.accent,
                R.color.text_dark
            )

            SubscriptionButtonLevel.SUBSCRIBE_WHITE -> updateButton(
                R.string.subscribe,
                R.color.white,
                R.drawable.icon_subscribe,
                R.color.gray,
                R.color.text_light
            )

            SubscriptionButtonLevel.TRACK -> applyTrackLevel()

            // The null icon removes any icon left by an earlier level.
            // TRACKING_WITHOUT_NOTIFICATION differs only by showing icon_tracking.
            SubscriptionButtonLevel.TRACKING -> updateButton(
                R.string.tracking,
                R.color.white,
                null,
                R.color.gray,
                R.color.text_light
            )

            SubscriptionButtonLevel.TRACKING_WITHOUT_NOTIFICATION -> updateButton(
                R.string.tracking,
                R.color.white,
                R.drawable.icon_tracking,
                R.color.gray,
                R.color.text_light
            )

            // The null text color keeps the current one, the null tint clears tinting, and the
            // null size keeps the icon size set by the previous level.
            SubscriptionButtonLevel.DONAT -> updateButton(
                R.string.donate,
                null,
                R.drawable.icon_donate,
                null,
                R.color.background,
                null
            )

            SubscriptionButtonLevel.TRACK_FOR_SMILE -> applyTrackForSmileLevel()

            SubscriptionButtonLevel.TRACKING_FOR_SMILE -> applyTrackingForSmileLevel()

            SubscriptionButtonLevel.NOT_LEVEL -> return

        }
    }

    /**
     * Настраивает кнопку для уровня TRACK в зависимости от флага нового дизайна
     */

    fun applyTrackLevel() {
        // Only this branch changes the margin, progress tint, min height and text size.
        // updateButton never resets these, so they persist if the level changes later.
        if (newDesignEnabled) {
            updateButton(
                R.string.track_new,
                R.color.white,
                null,
                null,
                R.color.text_light
            )
            val topMargin = resources.getDimensionPixelSize(R.dimen.top_margin)
            val textSize = resources.getDimension(R.dimen.text_size)
            val color = context.getColor(R.color.background)
            progress.progressTintList = ColorStateList.valueOf(color)
            // The cast throws if this view has no margin layout params yet, so call this only
            // after the button sits in a parent layout.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            // Reassigning the params makes the parent apply the new top margin. The other three
            // margins are kept.
            this.layoutParams = layoutParams
            button.minHeight = resources.getDimensionPixelSize(R.dimen.min_height)
            // getDimension already returns pixels, so the PX unit avoids scaling the size twice.
            button.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
        } else {
            updateButton(
                R.string.track,
                R.color.white,
                R.drawable.icon_track,
                R.color.gray,
                R.color.text_light
            )
        }
    }

    /*Настраивает кнопку для уровня TRACK_FOR_SMILE*/

    fun applyTrackForSmileLevel() {
        // This uses the same text size and min height as the new-design TRACK look, without the
        // margin or progress tint change.
        updateButton(
            R.string.track_for_smile,
            R.color.white,
            null,
            null,
            R.color.text_light
        )
        val textSize = resources.getDimension(R.dimen.text_size)
        val minHeight = resources.getDimensionPixelSize(R.dimen.min_height)
        button.minHeight = minHeight
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize
        )
    }

    /*Настраивает кнопку для уровня TRACKING_FOR_SMILE*/

    fun applyTrackingForSmileLevel() {
        // icon_smile is shown untinted on smile_background.
        updateButton(
            R.string.tracking_for_smile,
            R.color.text_light,
            R.drawable.icon_smile,
            null,
            R.color.smile_background
        )
        val textSize = resources.getDimension(R.dimen.text_size)
        val minHeight = resources.getDimensionPixelSize(R.dimen.min_height)
        button.minHeight = minHeight
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize
        )
    }

    /*Устанавливает параметры текста на кнопке в зависимости от уровня
      SubscriptionButtonLevel
    * */

    fun setTextButtonFollow(
        level: SubscriptionButtonLevel
    ) {
        // Only the text changes here, plus width, icon gravity and padding for TRACK and TRACKING.
        // Colors and icon stay from the current level, and other levels do nothing.
        when (level) {

            SubscriptionButtonLevel.TRACK -> {
                // Setting width pins the button to exactly that width.
                button.width = ViewUtils.dp(LARGE_BUTTON_WIDTH_FOLLOW)
                button.setText(R.string.track)
                button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                button.iconPadding = ViewUtils.dp(ICON_PADDING)
            }

            SubscriptionButtonLevel.TRACKING -> {
                button.width = ViewUtils.dp(LARGE_BUTTON_WIDTH_FOLLOW)
                button.setText(R.string.tracking)
                button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                button.iconPadding = ViewUtils.dp(ICON_PADDING)
            }

            SubscriptionButtonLevel.TRACK_FOR_SMILE -> button.setText(R.string.track_for_smile)

            SubscriptionButtonLevel.TRACKING_FOR_SMILE -> button.setText(R.string.tracking_for_smile)

            else -> {}
        }
    }

    /**
     * Both values go through ViewUtils.dp before they are applied.
     */
    private companion object {
        const val ICON_PADDING = 5
        const val LARGE_BUTTON_WIDTH_FOLLOW = 185
    }
}
