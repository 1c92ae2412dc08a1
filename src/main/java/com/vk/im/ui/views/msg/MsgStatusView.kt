/*
 * Shows a message's status by drawing one MsgStatusDrawable, scaled to fit inside the padded area.
 * The view registers itself as the drawable's callback and accepts it in verifyDrawable, so the
 * drawable's own invalidations repaint this view. onMeasure asks for at least the drawable's
 * intrinsic size plus padding. onLayout computes aspect-preserving, centered bounds, and onDraw
 * just paints the drawable within them. Colors start from theme attributes and can be overridden
 * later, and setNewIconsEnable swaps between two icon sets.
 */
package com.vk.im.ui.views.msg

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.im.ui.drawables.MsgStatusDrawable
import com.vk.im.ui.views.MeasureSpecUtils
import kotlin.math.min
import theme.ColorIds
import theme.DrawableIds

class MsgStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Exposed read-only; callers outside the class cannot assign it.
     */
    var currentStatus = MsgStatus.READ
        private set

    private val statusDrawable = MsgStatusDrawable(context).apply {
        // Указываем вью как callback, чтобы получать инвалидейты
        callback = this@MsgStatusView
    }

    init {
        // Runs after statusDrawable is created, because property initializers and init blocks run
        // in declaration order.
        applyDefaultColors()
    }

    private fun applyDefaultColors() {
        // Применяем значения по умолчанию в соответствии с тем, что задано в темах
        val commonColor = resolveColor(context, ColorIds.im_msg_readstatus_common)
        val unreadColor = resolveColor(context, ColorIds.im_msg_readstatus_unread)
        val incomingColor = resolveColor(context, ColorIds.im_msg_readstatus_incoming)
        statusDrawable.setSendingIconsColor(commonColor)
        // Unread icons get the same common color as sending icons, while the unread and incoming
        // colors come from their own theme attributes.
        statusDrawable.setUnreadIconsColor(commonColor)
        statusDrawable.setUnreadColor(unreadColor)
        statusDrawable.setIncomingColor(incomingColor)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        // The base View does not know about this drawable, so the jump is forwarded to make it
        // skip any state transition in progress as well.
        statusDrawable.jumpToCurrentState()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses the bounds set in onLayout, which already include the padding offset.
        statusDrawable.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without this identity check, View would ignore the drawable's invalidation requests that
        // arrive through the callback.
        return super.verifyDrawable(who) || who === statusDrawable
    }

    /**
     * Bounds are recomputed on every layout pass, whether or not anything changed, in view-local
     * coordinates (right - left, bottom - top).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Исходные данные
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val contentRight = right - left - paddingRight
        val contentBottom = bottom - top - paddingBottom

        // Ширина / высота контента
        val contentWidth = contentRight - paddingLeft
        val contentHeight = contentBottom - paddingTop

        // Центр контента
        val contentCenterX = paddingLeft + contentWidth / 2
        val contentCenterY = paddingTop + contentHeight / 2

        // Ширина / высота прямоугольника
        val intrinsicWidth = statusDrawable.intrinsicWidth
        val intrinsicHeight = statusDrawable.intrinsicHeight
        val rectWidth = intrinsicWidth
        val rectHeight = intrinsicHeight

        // Коэффициент масштабирования
        val scaleF = min(contentWidth / intrinsicWidth.toFloat(), contentHeight / intrinsicHeight.toFloat())
        val scaledRectWidth = (rectWidth * scaleF).toInt()
        val scaledRectHeight = (rectHeight * scaleF).toInt()

        // Масштабированные границы иконки
        val boundsLeft2 = contentCenterX - scaledRectWidth / 2
        val boundsTop2 = contentCenterY - scaledRectHeight / 2
        val boundsRight2 = boundsLeft2 + scaledRectWidth
        val boundsBottom2 = boundsTop2 + scaledRectHeight
        statusDrawable.setBounds(boundsLeft2, boundsTop2, boundsRight2, boundsBottom2)
    }

    /**
     * Passes both the View's suggested minimum and the padding-plus-intrinsic size to
     * MeasureSpecUtils.resolveSize with no upper limit, letting it reconcile them with the
     * parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Паддинги вью
        val paddingHor = paddingLeft + paddingRight
        val paddingVer = paddingTop + paddingBottom

        // Минимальные размеры вью (определены в View)
        val minimalWidth = suggestedMinimumWidth
        val minimalHeight = suggestedMinimumHeight

        // Минимальные размеры контента, определяемые с учетом паддингов и размер прямоугольника иконки
        val minWidth = paddingHor + statusDrawable.intrinsicWidth
        val minHeight = paddingVer + statusDrawable.intrinsicHeight

        // Итоговая ширина и высота
        val resultWidth = MeasureSpecUtils.resolveSize(
            widthMeasureSpec,
            minimalWidth,
            Int.MAX_VALUE,
            minWidth
        )
        val resultHeight = MeasureSpecUtils.resolveSize(
            heightMeasureSpec,
            minimalHeight,
            Int.MAX_VALUE,
            minHeight
        )
        setMeasuredDimension(resultWidth, resultHeight)
    }

    /**
     * Both branches change the style number and all three icons together, so the style and the
     * icon set always match (1 for the new icons, 0 for the old ones).
     */
    fun setNewIconsEnable(enable: Boolean) {
        if (enable) {
            with(statusDrawable) {
                setIconsStyle(1)
                setSendingIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_sending))
                setReadIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_read))
                setUnreadIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_unread))
            }
        } else {
            with(statusDrawable) {
                setIconsStyle(0)
                setSendingIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_old_sending))
                setReadIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_old_read))
                setUnreadIcon(getDrawableCompat(context, DrawableIds.vkim_msg_readstatus_old_unread))
            }
        }
    }

    fun setSendingIconsColor(@ColorInt color: Int) {
        // Overrides the theme color applied in init, for sending icons only.
        statusDrawable.setSendingIconsColor(color)
    }

    fun setUnreadIconsColor(@ColorInt color: Int) {
        // Overrides the common theme color that init also gave to unread icons.
        statusDrawable.setUnreadIconsColor(color)
    }

}
