/*
 * Inflates a row with a switch, title, subtitle and icon, reads their text, colours, sizes and
 * fonts from XML attributes, and exposes the switch state through Checkable. The switch is the
 * only holder of the checked state: setChecked, toggle and clicks on the whole row all go to it.
 * Its change listener refreshes the icon and colours, then calls onCheckedChange. Title and
 * subtitle text are applied immediately, while colours and the icon are kept in fields and pushed
 * to the views by updateViews. updateViews runs on each switch change and once more from a
 * callback posted at the end of construction.
 */
package com.vk.music.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.state.AppContextProvider
import ids.DimenDefaults
import ids.DrawableIds
import ids.LayoutIds
import ids.ResourceIds
import ids.StyleableIds
import app.ui3.getAttrColor
import com.vk.extensions.setVisible

class MusicToggler(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), View.OnClickListener,
    Checkable {
    private val switchView: SwitchCompat
    private val titleView: TextView
    private val subtitleView: TextView
    private val iconView: ImageView

    private var iconTint: ColorStateList? = null
    private var icon: Drawable? = null
    private var titleTint: ColorStateList? = null
    private var subtitleTint: ColorStateList? = null

    /**
     * Invoked after the views are refreshed, for every switch change, including changes made
     * through setChecked, toggle or a row click.
     */
    var onCheckedChange: ((isChecked: Boolean) -> Unit)? = null

    init {
        // attachToRoot is true, so the inflated children become descendants of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(LayoutIds.musicToggler, this, true)

        switchView = findViewById(ResourceIds.musicTogglerSwitch)
        switchView.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            onSwitchChanged(
                compoundButton,
                isChecked
            )
        }

        titleView = findViewById(ResourceIds.musicTogglerTitle);
        subtitleView = findViewById(ResourceIds.musicTogglerSubtitle)
        iconView = findViewById(ResourceIds.musicTogglerIcon)

        context.obtainStyledAttributes(attrs, StyleableIds.MusicToggler).apply {
            try {
                // Sync ImageView tint
                iconTint = resolveColor(
                    AppContextProvider.appContext(), this, StyleableIds.iconTintAttr, DimenDefaults.defaultTint
                )

                icon = getDrawable(StyleableIds.toggleIconAttr)

                getString(StyleableIds.titleAttr)?.let { setTitle(it) }

                titleTint = resolveColor(
                    AppContextProvider.appContext(), this, StyleableIds.titleColorAttr, DimenDefaults.defaultTint
                )

                // The size is read as pixels and applied in COMPLEX_UNIT_PX, so the fallbacks 14
                // here and 12 for the subtitle are raw pixels, not sp.
                titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixelSize(StyleableIds.titleSizeAttr, 14).toFloat()
                )

                resolveTypeface(this@MusicToggler.context, this, StyleableIds.titleFontAttr)?.let {
                    titleView.typeface = it
                }

                getString(StyleableIds.subtitleAttr)?.let { setSubtitle(it) }

                subtitleTint = resolveColor(
                    AppContextProvider.appContext(), this, StyleableIds.subtitleColorAttr, DimenDefaults.defaultSecondaryTint
                )

                subtitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixelSize(StyleableIds.subtitleSizeAttr, 12).toFloat()
                )

                resolveTypeface(this@MusicToggler.context, this, StyleableIds.subtitleFontAttr)?.let {
                    subtitleView.typeface = it
                }


                // Only a change from the switch's inflated state fires its listener. At that point
                // onCheckedChange is still null, so no callback reaches the caller during
                // construction.
                isChecked = getBoolean(StyleableIds.checkedAttr, false)
            } finally {
                recycle()
            }
        }

        setBackgroundResource(DrawableIds.musicTogglerBackground)
        setOnClickListener(this)

        // Posting defers the first refresh to the message queue, so the icon and colours get
        // applied even when the initial checked value caused no switch change.
        post { refreshOnAttach() }
    }

    private fun refreshOnAttach() {
        updateViews()
    }

    private fun onSwitchChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        updateViews()
        onCheckedChange?.invoke(isChecked)
    }

    fun setSubtitle(subtitle: CharSequence): MusicToggler {
        subtitleView.text = subtitle
        return this
    }

    fun setTitle(title: CharSequence): MusicToggler {
        titleView.text = title
        return this
    }

    /**
     * Returns a String copy of the title rather than the view's own CharSequence.
     */
    fun getTitle(): CharSequence? {
        if (titleView.text == null) {
            return null
        }
        return titleView.text.toString()
    }

    override fun isChecked(): Boolean {
        return switchView.isChecked
    }

    private fun updateViews() {
        // Sync ImageView picture
        iconView.setImageDrawable(icon)
        // Activated mirrors the checked state so that a state-dependent icon or tint can follow
        // the switch.
        iconView.setActivated(isChecked)
        // The icon view is hidden when no icon attribute was given.
        iconView.setVisible(icon != null)

        // Sync ImageView tint
        if (iconTint != null) iconView.setImageTintList(iconTint)
        if (titleTint != null) titleView.setTextColor(titleTint)
        if (subtitleTint != null) subtitleView.setTextColor(subtitleTint)
    }

    override fun onClick(v: View?) {
        // Routing through setChecked means a row click reaches onCheckedChange via the switch
        // listener, like any other change.
        isChecked = !isChecked()
    }

    override fun setChecked(checked: Boolean) {
        switchView.setChecked(checked)
    }

    override fun toggle() {
        switchView.toggle()
    }

    companion object {
        /**
         * A missing resource (id 0) falls back to the theme colour attribute attr, wrapped as a
         * single-colour list; otherwise the colour state list resource is loaded. Any failure is
         * rethrown as a RuntimeException carrying the resource name.
         */
        private fun resolveColor(context: Context, attrs: TypedArray, index: Int, attr: Int): ColorStateList {
            return try {
                val resId = attrs.getResourceId(index, 0)
                if (resId == 0) {
                    ColorStateList.valueOf(getAttrColor(context, (attr)))
                } else {
                    AppCompatResources.getColorStateList(context, resId)
                }
            } catch (e: Throwable) {
                val resName = context.resources.getResourceName(attrs.getResourceId(index, attr))
                throw RuntimeException("Failed to resolve color $resName", e)
            }
        }

        private fun resolveTypeface(context: Context, attrs: TypedArray, index: Int): Typeface? {
            // Only a positive resource id is loaded as a font. An absent attribute yields null,
            // and the caller then leaves the view's typeface unchanged.
            val resId = attrs.getResourceId(index, 0)
            return if (resId > 0) ResourcesCompat.getFont(context, resId) else null
        }
    }
}
