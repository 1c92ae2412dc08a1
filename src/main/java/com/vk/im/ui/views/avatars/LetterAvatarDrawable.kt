/*
 * Draws a circular avatar with up to two uppercase initials over either a solid color or a
 * diagonal linear gradient taken from theme attributes. Each setter (chat, contact, profile, or
 * setSource dispatching on AvatarSource) fills the two-slot letters buffer, chooses overrideColor
 * or gradient, then calls updatePaints. updatePaints builds the shader from the current bounds, so
 * onBoundsChange runs it again. equals and hashCode compare the typeface, letters and color
 * choice, so two instances configured alike compare equal.
 */
package com.vk.im.ui.views.avatars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.vk.core.extensions.resolveColor
import com.vk.dto.common.Peer
import com.vk.typography.FontFamily
import com.vk.typography.FontStyle
import entities.PeerEntity
import res.ThemeAttrs

class LetterAvatarDrawable(
    context: Context,
    typeface: Typeface = FontStyle.fromFamily(context, FontFamily.MEDIUM).typeface,
    source: AvatarSource? = null
) : Drawable() {

    /**
     * Each variant is routed by setSource to one setter, so a source passed to the constructor is
     * applied exactly as a later setSource call would be.
     */
    sealed class AvatarSource {
        data class Chat(val id: Long, val title: String, val backgroundColor: Int?) : AvatarSource()
        data class Contact(val name: String) : AvatarSource()
        data class Profile(val profile: PeerEntity) : AvatarSource()
    }

    data class GradientConfig(val startColor: Int, val endColor: Int)

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
    }

    private val textPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        isDither = true
        isSubpixelText = true
        isLinearText = true

        this.typeface = typeface
    }

    private val textBounds = Rect()
    /**
     * Holds exactly two slots, which extractInitials requires. An unused slot holds
     * Char.MIN_VALUE.
     */
    private val letters = CharArray(2)

    private val defaultGradient: GradientConfig by lazy {
        GradientConfig(
                context.resolveColor(ThemeAttrs.defaultGradientStart),
                context.resolveColor(ThemeAttrs.defaultGradientEnd)
        )
    }

    private val contactGradient: GradientConfig by lazy {
        GradientConfig(
                context.resolveColor(ThemeAttrs.contactGradientStart),
                context.resolveColor(ThemeAttrs.contactGradientEnd)
        )
    }

    /**
     * Six chat gradients are resolved from the theme on first use, and setChatGradient indexes
     * them by seed.
     */
    private val gradients by lazy {
        listOf(
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient1Start),
                        context.resolveColor(ThemeAttrs.chatGradient1End)
                ),
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient2Start),
                        context.resolveColor(ThemeAttrs.chatGradient2End)
                ),
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient3Start),
                        context.resolveColor(ThemeAttrs.chatGradient3End)
                ),
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient4Start),
                        context.resolveColor(ThemeAttrs.chatGradient4End)
                ),
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient5Start),
                        context.resolveColor(ThemeAttrs.chatGradient5End)
                ),
                GradientConfig(
                        context.resolveColor(ThemeAttrs.chatGradient6Start),
                        context.resolveColor(ThemeAttrs.chatGradient6End)
                )
        )
    }

    /**
     * The setters set at most one of these two. When a gradient is set, its shader replaces the
     * paint color in drawing.
     */
    private var overrideColor: Int? = null
    private var gradient: GradientConfig? = null

    init {
        source?.let {
            setSource(it)
        }
    }

    /**
     * White is the fallback when neither an override color nor a gradient is set. The shader runs
     * from the top-left to the bottom-right corner of the bounds at call time.
     */
    private fun updatePaints() {
        backgroundPaint.color = Color.WHITE

        overrideColor?.let {
            backgroundPaint.color = it
        }

        backgroundPaint.shader = null

        gradient?.let {
            backgroundPaint.shader = LinearGradient(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), it.startColor, it.endColor, Shader.TileMode.CLAMP)
        }

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The radius is half the width whatever the height is, so the circle fills square bounds.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width().toFloat() / 2f, backgroundPaint)

        // The text size is a third of the width, for example 30 px for 90 px bounds. Subtracting
        // the measured text's center from the drawable's center puts the glyphs' visual center,
        // not their baseline, at the middle.
        textPaint.textSize = 0.33f * bounds.width().toFloat()
        textPaint.getTextBounds(letters, 0, letters.size, textBounds)
        val x = bounds.exactCenterX() - textBounds.exactCenterX()
        val y = bounds.exactCenterY() - textBounds.exactCenterY()
        canvas.drawText(letters, 0, letters.size, x, y, textPaint)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LetterAvatarDrawable) return false

        return textPaint.typeface == other.textPaint.typeface &&
                letters.contentEquals(other.letters) &&
                overrideColor == other.overrideColor &&
                gradient == other.gradient
    }

    /**
     * Mirrors equals field by field. A null override color or gradient contributes 0.
     */
    override fun hashCode(): Int {
        var result = textPaint.typeface.hashCode()
        result = 31 * result + letters.contentHashCode()
        result = 31 * result + (overrideColor ?: 0)
        result = 31 * result + (gradient?.hashCode() ?: 0)
        return result
    }

    /**
     * Alpha and the color filter apply to the background paint only. The white initials are left
     * unaffected.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        backgroundPaint.colorFilter = filter
        invalidateSelf()
    }

    /**
     * The corners outside the circle stay transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        updatePaints()
        invalidateSelf()
    }

    /**
     * Example: "anna maria" gives 'A' from index 0, then indexOf(' ') = 4, so index 5 gives 'M'. "
     * 42 bob" gives only 'B', because no space follows the first letter. "Ann  Lee" also gives
     * only 'A', because the character after the first space is another space.
     */
    private fun extractInitials(s: String, cs: CharArray) {
        // A buffer of any other size is left untouched. Otherwise both slots are cleared first, so
        // stale initials never survive an empty or letterless name.
        if (cs.size != 2) return

        cs[0] = Char.MIN_VALUE
        cs[1] = Char.MIN_VALUE
        if (s.isEmpty()) return

        val firstLetterIndex = s.indexOfFirst { it.isLetter() }
        if (firstLetterIndex == -1) return
        cs[0] = s[firstLetterIndex].uppercaseChar()
        val nextWordIndex = s.indexOf(' ', firstLetterIndex) + 1
        // indexOf returns -1 when there is no space, and -1 + 1 = 0 fails the range starting at 1.
        // A trailing space yields s.length, which the range also rejects.
        val secondLetterIndex = nextWordIndex.takeIf { it in 1 until s.length }
        val secondLetter = secondLetterIndex?.let {
            s[it].takeIf { char ->
                char.isLetter()
            }
        }
        if (secondLetter != null) cs[1] = secondLetter.uppercaseChar()
    }

    fun setChatGradient(seed: Long, title: String, color: Int?) {
        extractInitials(title, letters)
        if (color == null) {
            overrideColor = null
            // The same seed always picks the same gradient, for example seed 14 gives 14 mod 6 = 2,
            // the third one. mod keeps the index non-negative for a negative seed.
            gradient = gradients[seed.mod(gradients.size)]
        } else {
            // An explicit color, such as the casper color, replaces any gradient.
            overrideColor = color
            gradient = null
        }
        updatePaints()
    }

    fun setContactName(name: String) {
        extractInitials(name, letters)

        overrideColor = null
        gradient = contactGradient
        updatePaints()
    }

    fun setProfile(profile: PeerEntity) {
        extractInitials(profile.name(), letters)

        overrideColor = null
        // Contact peers share the gradient that setContactName uses. Every other peer type gets
        // the default gradient.
        gradient = when (profile.peerType()) {
            Peer.Type.CONTACT -> contactGradient
            else -> defaultGradient
        }
        updatePaints()
    }

    fun setSource(source: AvatarSource) {
        when (source) {
            is AvatarSource.Profile -> setProfile(source.profile)
            is AvatarSource.Contact -> setContactName(source.name)
            is AvatarSource.Chat -> setChatGradient(source.id, source.title, source.backgroundColor)
        }
    }
}
