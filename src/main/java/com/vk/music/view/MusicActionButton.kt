/*
 * Builds a button from an icon view and a text view that it creates itself, adds both to this
 * ConstraintLayout and positions them by copying constraints from a layout resource. The text
 * view's style comes from the textStyleRes argument first, otherwise from the XML textStyle
 * attribute. Only the XML branch also reads tint, icon and text. The stored tint is applied at the
 * moment an icon is set, so a tint must be in place before the icon it should colour. Assigning
 * type re-runs the constraint copy, and for COMPACT it also hides the text.
 */
package com.vk.music.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.state.AppContextProvider
import ids.DimenDefaults
import ids.LayoutIds
import ids.ResourceIds
import ids.StyleableIds
import java.util.Objects
import com.vk.core.util.DrawableUtils
import com.vk.extensions.setVisible

/**
 * Элемент, реализующий кнопку с иконкой и текстом
 */
class MusicActionButton @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, textStyleRes: Int = -1
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Each assignment re-applies the layout constraints before the field is stored. DEFAULT only
     * re-applies constraints and does not itself change the visibility of either child.
     */
    var type: Type = Type.DEFAULT
        set(value) {
            when (value) {
                Type.DEFAULT -> applyDefaultLayout()
                Type.COMPACT -> applyCompactLayout()
            }
            field = value
        }

    /**
     * lateinit because init chooses among three ways to build it; every init branch assigns it
     * before the accessibility setup below reads it.
     */
    private lateinit var textView: TextView
    private val iconView: ImageView = AppCompatImageView(context)
    /**
     * Null means icons are shown untinted. Changing it affects only icons set afterwards, not the
     * drawable already shown.
     */
    private var tintList: ColorStateList? = null

    // Только компактный режим
    private fun applyCompactLayout() {
        applyConstraints()
        textView.setVisible(false)
        iconView.setVisible(true)
    }

    // Иконка + текст
    private fun applyDefaultLayout() {
        applyConstraints()
    }

    /**
     * ConstraintSet matches constraints to children by view id, so this depends on the ids
     * assigned to both children in init.
     */
    private fun applyConstraints() {
        ConstraintSet().apply {
            clone(context, LayoutIds.musicActionButton)
            applyTo(this@MusicActionButton)
        }
    }

    /**
     * Two buttons are equal when their type and displayed text match; icon and tint are ignored.
     * hashCode hashes the same two values, so equal buttons hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicActionButton) return false

        if (type != other.type) return false
        if (textView.text != other.textView.text) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(type, textView.text)
    }

    enum class Type {
        /** Отоброжение только иконки */
        COMPACT,

        /** Отоброжение иконки и заголовка */
        DEFAULT
    }

    init {
        // An explicit textStyleRes takes precedence and skips the attribute block entirely, so in
        // that case XML tint, icon and text are not read.
        if (textStyleRes != -1) {
            textView = AppCompatTextView(ContextThemeWrapper(context, textStyleRes), null, 0)
        } else if (attrs == null) {
            textView = AppCompatTextView(context)
        } else {
            context.obtainStyledAttributes(
                attrs, StyleableIds.MusicActionButton
            ).apply {
                try {
                    // Читаем стили
                    val textStyle = getResourceId(StyleableIds.textStyleAttr, -1)
                    textView = if (textStyle != -1) {
                        AppCompatTextView(ContextThemeWrapper(context, textStyle), null, 0)
                    } else {
                        AppCompatTextView(context)
                    }

                    // Tint is resolved before the icon below so the XML icon is drawn tinted.
                    // Without the attribute, the default tint resource is used.
                    val tint = getResourceId(StyleableIds.tintAttr, DimenDefaults.defaultTint)
                    this@MusicActionButton.tintList =
                        AppCompatResources.getColorStateList(AppContextProvider.appContext(), tint)


                    getDrawable(StyleableIds.iconAttr)?.let { setIcon(it) }
                    // Text from XML goes through setText(String) so contentDescription is set too.
                    getString(StyleableIds.textAttr)?.let { this@MusicActionButton.setText(it) }
                } finally {
                    // Recycling in finally returns the TypedArray even if one of the reads throws.
                    recycle()
                }
            }
        }


        // Makes TalkBack focus only the layout itself.
        textView.apply {
            id  = ResourceIds.musicActionButtonText
            isFocusable = false
            isFocusableInTouchMode = false
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        iconView.apply {
            id = ResourceIds.musicActionButtonIcon
            isFocusableInTouchMode = false
            isFocusable = false
        }

        isFocusable = true

        // Children are added only after the text view exists and before applyDefaultLayout, since
        // the constraint copy needs them present.
        addView(iconView)
        addView(textView)

        applyDefaultLayout()
    }

    fun setIcon(@DrawableRes id: Int) {
        // A resource id that resolves to no drawable leaves the current icon unchanged.
        AppCompatResources.getDrawable(context, id)?.let { setIcon(it) }
    }

    fun setText(@StringRes id: Int) {
        setText(context.getString(id))
    }

    /** Установить тинт иконок */
    fun setTintIcon(@ColorRes id: Int) {
        tintList = AppCompatResources.getColorStateList(AppContextProvider.appContext(), id)
    }
    /**
     * Действие по установки иконок
     */
     fun setIcon(drawable: Drawable) {
        if (tintList == null) {
            iconView.setImageDrawable(drawable)
        } else {
            // The !! holds because the null case is handled in the branch above.
            iconView.setImageDrawable(DrawableUtils.tint(drawable, tintList!!))
        }
    }

    /** Установить заголовок */
    fun setText(text: String) {
        textView.text = text
        // The text doubles as the content description because the text view itself is excluded
        // from accessibility.
        contentDescription = text
    }


}
