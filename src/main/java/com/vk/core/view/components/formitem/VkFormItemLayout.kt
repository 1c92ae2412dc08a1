/*
 * Wraps one form control (EditText, CheckBox or RadioButton) with a subhead above it, a caption
 * below it, an optional end action button and an optional extra icon button, all inflated from one
 * layout. A supported child passed to addView is moved into the inner content container and
 * becomes the input view, and its listeners drive the end button. The isError, isValid and
 * isDisabled setters keep error and valid from both being on, and block both while disabled. Each
 * change refreshes the caption, the drawable state and the end button, and notifies the input when
 * it implements the matching state interface. The input must be added before these flags change,
 * because the updates read it.
 */
package com.vk.core.view.components.formitem

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import formstate.ContentStateView
import formstate.ErrorStateView
import kotlin.math.roundToInt
import theme.ThemeAttr
import themeutils.ThemeColors
import uikit.UiIds
import uikit.UiLayouts
import uikit.UiStrings
import uikit.UiStyleables
import utils.LazyFactory
import viewstate.EnabledAlpha
import viewutils.setAccessibilityText
import viewutils.setEndPadding

class VkFormItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Setting this re-runs updateSubhead, which appends a colored asterisk while it is true; the
     * equality check skips redundant updates.
     */
    var isRequired: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            updateSubhead()
        }

    /**
     * Changes are ignored while disabled, so a disabled item never shows an error. Setting true
     * clears isValid first. The input is told only if it implements ErrorStateView.
     */
    var isError: Boolean = false
        set(value) {
            if (field == value) return

            if (isDisabled) {
                return
            }

            field = value
            if (value && isValid) isValid = false
            updateCaption()
            refreshDrawableState()
            updateEndButton()
            (inputView as? ErrorStateView)?.setError(value)
        }

    /**
     * This works the same way as isError: setting true clears isError before the field is stored,
     * and changes are ignored while disabled.
     */
    var isValid: Boolean = false
        set(value) {
            if (field == value) return

            if (isDisabled) {
                return
            }

            if (value && isError) isError = false
            field = value
            updateCaption()
            refreshDrawableState()
            updateEndButton()
            (inputView as? formstate.ValidStateView)?.setValid(value)
        }

    /**
     * Error and valid are cleared before the field is stored, because once isDisabled is true
     * their setters return early and could no longer reset them.
     */
    var isDisabled: Boolean = false
        set(value) {
            if (field == value) return

            if (value && isError) isError = false
            if (value && isValid) isValid = false
            field = value
            refreshDrawableState()
            updateEndButton()
            updateEnabledState()
        }

    // By default the icon is shown for non-empty input that is focused or marked as error/valid.
    var showActiveInputIconCondition:
            (VkFormItemLayout, View) -> Boolean = { vkFormItemLayout, view ->
        view.hasContent() && (vkFormItemLayout.isError || vkFormItemLayout.isValid || view.isFocused)
    }

    /**
     * While this is null, the end button stays hidden whatever showActiveInputIconCondition
     * returns.
     */
    var activeInputIconDrawable: Drawable? = null

    var activeInputButtonContentDescription: CharSequence = ""
        set(value) {
            field = value
            endButton.contentDescription = value
        }

    var rightExtraIconButtonContentDescription: CharSequence = ""
        set(value) {
            field = value
            rightExtraIconButton.contentDescription = value
        }

    var subhead: CharSequence = ""
        set(value) {
            field = value
            updateSubhead()
        }

    var caption: CharSequence = ""
        set(value) {
            field = value
            updateCaption()
        }

    /**
     * Shown in the caption only while isError is true; likewise valid is shown only while isValid
     * is true, and caption otherwise.
     */
    var error: CharSequence = ""
        set(value) {
            field = value
            updateCaption()
        }

    var valid: CharSequence = ""
        set(value) {
            field = value
            updateCaption()
        }

    var rightExtraIconButtonDrawable: Drawable? = null
        set(value) {
            field = value
            rightExtraIconButton.setImageDrawable(value)
        }

    /**
     * Gives the content container 44dp of end padding while the icon button is visible, so the
     * input does not run under it, and resets it to 0 when hidden.
     */
    var isRightExtraIconButtonVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                rightExtraIconButton.visibility = VISIBLE
                contentContainer.setEndPadding(RightExtraIconPadding)
            } else {
                rightExtraIconButton.visibility = GONE
                contentContainer.setEndPadding(0)
            }
        }

    /**
     * Holds the most recently added supported control. Reading it before one is added throws
     * UninitializedPropertyAccessException, which updateEndButton and updateEnabledState both do.
     */
    private lateinit var inputView: View

    private val foregroundNegativeSpan: ForegroundColorSpan by lazy { createForegroundNegativeSpan() }
    private val errorState: IntArray by lazy { createErrorState() }
    private val validState: IntArray by lazy { createValidState() }
    /**
     * These child views are looked up by id on first use, after init has inflated the layout into
     * this view.
     */
    private val contentContainer: FrameLayout by LazyFactory.create { findContentContainer() }
    private val subheadTextView: TextView by LazyFactory.create { findSubheadTextView() }
    private val captionTextView: TextView by LazyFactory.create { findCaptionTextView() }
    private val rightExtraIconButton: ImageView by LazyFactory.create { findRightExtraIconButton() }
    private val endButton: ImageButton by LazyFactory.create { findEndButton() }

    /**
     * The layout is inflated before attributes are applied, because the subhead and description
     * setters write into inflated views. XML values that are absent leave the defaults unchanged.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(UiLayouts.vkFormItemLayout, this, true)

        val style = context.obtainStyledAttributes(attrs, UiStyleables.formItemLayout)
        isRequired = style.getBoolean(UiStyleables.formItemLayoutRequired, isRequired)
        subhead = style.getString(UiStyleables.formItemLayoutSubhead) ?: subhead
        caption = style.getString(UiStyleables.formItemLayoutCaption) ?: caption
        activeInputIconDrawable = style.getDrawable(UiStyleables.formItemLayoutActiveInputIcon)
        activeInputButtonContentDescription =
            style.getString(UiStyleables.formItemLayoutActiveInputButtonContentDescription) ?: ""
        style.recycle()
    }

    /**
     * Routes EditText, CheckBox and RadioButton children into the content container, with
     * FrameLayout params copied from the given ones. If params is null, such a child is not added
     * at all. All other children go to the LinearLayout. Each routed child replaces inputView and
     * becomes the target of the subhead's labelFor.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        when (child) {
            is EditText,
            is CheckBox,
            is RadioButton -> {
                contentContainer.addView(
                    child,
                    FrameLayout.LayoutParams(params ?: return)
                )
                inputView = child
                subheadTextView.labelFor = child.id
                bindContentChangedListener(child)
                bindActiveStateListener(child)
            }
            else -> super.addView(child, params)
        }
    }

    /**
     * Reserving one extra slot is enough because the setters never leave isError and isValid both
     * true. The merged state lets drawable selectors react to error or valid.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isError) mergeDrawableStates(drawableState, errorState)
        if (isValid) mergeDrawableStates(drawableState, validState)
        return drawableState
    }

    private fun bindActiveStateListener(view: View?) {
        (view as? formstate.ActiveActionView)?.setOnActiveStateChangeListener { onActiveStateChanged(view, this) }
    }

    private fun bindContentChangedListener(view: View?) {
        (view as? ContentStateView)?.setOnContentChangedListener { onContentChanged(view, this) }
    }

    /**
     * Refreshes the end button on an active-state change, but only when the view also implements
     * ContentStateView.
     */
    private fun onActiveStateChanged(view: View?, layout: VkFormItemLayout) {
        if (view !is ContentStateView) return
        layout.updateEndButton()
    }

    /**
     * Refreshes the end button on a content change, but only when the view also implements
     * ActiveActionView.
     */
    private fun onContentChanged(view: View?, layout: VkFormItemLayout) {
        if (view !is formstate.ActiveActionView) return
        layout.updateEndButton()
    }

    /**
     * Text is chosen by priority: error, then valid, then caption. For example, with isError true
     * and an empty error, the caption is hidden even if caption is set.
     */
    private fun updateCaption() {
        val finalPrefix = when {
            isError -> error
            isValid -> valid
            else -> caption
        }
        captionTextView.visibility = if (finalPrefix.isEmpty()) GONE else VISIBLE
        captionTextView.text = finalPrefix
    }

    /**
     * With no icon, or with an input that does not support an active action, the button is hidden
     * and the input gets 12dp of end padding. Otherwise showActiveInputIconCondition decides, and
     * a visible button gets 44dp so the text stays clear of it.
     */
    private fun updateEndButton() {
        if (activeInputIconDrawable == null || !inputView.supportsActiveAction()) {
            endButton.visibility = GONE
            inputView.endPadding(EndButtonHiddenPadding)
            return
        }

        if (showActiveInputIconCondition.invoke(this, inputView)) {
            endButton.setImageDrawable(activeInputIconDrawable)
            endButton.visibility = VISIBLE
            inputView.endPadding(EndButtonVisiblePadding)
        } else {
            endButton.visibility = GONE
            inputView.endPadding(EndButtonHiddenPadding)
        }
    }

    /**
     * When isRequired is true, the visible text is never empty, because it holds at least " *".
     * The accessibility text is built from the plain subhead through a string resource, without
     * the asterisk.
     */
    private fun updateSubhead() {
        val finalSubhead = if (isRequired) buildRequiredSubhead() else subhead
        subheadTextView.visibility = if (finalSubhead.isEmpty()) {
            GONE
        } else {
            VISIBLE
        }
        subheadTextView.text = finalSubhead
        val contentDescription =
            if (isRequired) context.getString(UiStrings.requiredSubheadDescription, subhead) else subhead
        subheadTextView.setAccessibilityText(contentDescription)
    }

    /**
     * Applies the same enabled flag and EnabledAlpha value to both the input and the end button.
     */
    private fun updateEnabledState() {
        inputView.isEnabled = !isDisabled
        inputView.alpha = EnabledAlpha.forState(!isDisabled)
        endButton.isEnabled = !isDisabled
        endButton.alpha = EnabledAlpha.forState(!isDisabled)
    }

    /**
     * The span covers the appended space and asterisk. For subhead "Name" the text is "Name *" and
     * the span runs from index 4 to 6, colored with the theme's negative text color.
     */
    private fun buildRequiredSubhead(): Spannable {
        val spannable = SpannableString("$subhead *")
        spannable.setSpan(
            foregroundNegativeSpan,
            subhead.length,
            subhead.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    // Applies the given end padding to this view, keeping the input view's other paddings.
    private fun View.endPadding(paddingEnd: Int) {
        setPaddingRelative(
            inputView.paddingStart,
            inputView.paddingTop,
            paddingEnd,
            inputView.paddingBottom
        )
    }

    /**
     * Returns false for null and for views that do not implement ActiveActionView; hasContent
     * below does the same for ContentStateView.
     */
    private fun View?.supportsActiveAction(): Boolean {
        return (this as? formstate.ActiveActionView)?.isSupportActiveAction() == true
    }

    private fun View?.hasContent(): Boolean {
        return (this as? ContentStateView)?.isNotEmpty() == true
    }

    /**
     * Each call replaces any earlier click listener on the end button.
     */
    fun setOnActiveEndButtonClickListener(listener: (View) -> Unit) {
        endButton.setOnClickListener { listener.invoke(it) }
    }

    fun setOnRightExtraIconButtonClickListener(listener: (View) -> Unit) {
        rightExtraIconButton.setOnClickListener { listener.invoke(it) }
    }

    fun setRightExtraIconButtonTag(key: Int, tag: String) {
        rightExtraIconButton.setTag(key, tag)
    }

    private fun findSubheadTextView() = findViewById<TextView>(UiIds.formItemSubhead)
    private fun findCaptionTextView() = findViewById<TextView>(UiIds.formItemCaption)
    private fun findContentContainer() = findViewById<FrameLayout>(UiIds.formItemContentContainer)
    private fun findEndButton() = findViewById<ImageButton>(UiIds.formItemEndButton)
    private fun findRightExtraIconButton() = findViewById<ImageView>(UiIds.formItemRightExtraIconButton)
    private fun createForegroundNegativeSpan() =
        ForegroundColorSpan(ThemeColors.resolve(this, ThemeAttr.textNegative))

    private fun createErrorState() = intArrayOf(uikit.UiAttrs.stateError)
    private fun createValidState() = intArrayOf(uikit.UiAttrs.stateValid)

    companion object {
        // These values are computed when the companion object is initialized. For example, at
        // density 2.625, 44dp is 115.5, which rounds to 116 px.
        private val EndButtonVisiblePadding = 44.dp
        private val EndButtonHiddenPadding = 12.dp
        private val RightExtraIconPadding = 44.dp

        // Converts a dp value to pixels using the system display density.
        private val Int.dp: Int
            get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
    }
}
