package com.vk.core.view.components.checkbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.ViewExtensions
import text.TextSource
import uikit.R
import app.dimens.AlphaUtils

/**
 * View with [VkCheckbox] at the start, title and subtitle with arbitrary text.
 *
 */
class VkCheckboxItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    /**
     * Type of [VkCheckboxItem].
     *
     * @see [VkCheckbox.Type]
     */
    var type: VkCheckbox.Type = VkCheckbox.Type.Unknown
        set(type) {
            field = type
            checkbox.type = type
        }

    /**
     * @see [VkCheckbox]
     */
    private val checkbox: VkCheckbox

    /**
     * Title text view.
     */
    private val titleView: TextView

    /**
     * Subtitle text view.
     */
    private val subtitleView: TextView

    /**
     * @see [View.getAccessibilityClassName]
     */
    override fun getAccessibilityClassName(): CharSequence {
        // Screen readers announce the whole row as a standard checkbox.
        return CheckBox::class.java.name
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_checkbox_item_layout, this)
        checkbox = findViewById(R.id.checkbox)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)

        // Init attrs.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VkCheckboxItem, defStyleAttr, 0)
        // -1 means the attribute is absent and maps to Type.Unknown. Any other value v selects
        // entries[v + 1], so v must be below entries.size - 1 or the lookup throws.
        val type = a.getInteger(R.styleable.VkCheckboxItem_vk_type, -1)
        val title = a.getString(R.styleable.VkCheckboxItem_vk_title)
        val subtitle = a.getString(R.styleable.VkCheckboxItem_vk_subtitle)
        // A missing title or subtitle attribute is passed on as null, which clears the text and
        // hides the subtitle.
        setTitle(title?.let { TextSource.fromString(it) })
        setSubtitle(subtitle?.let { TextSource.fromString(it) })
        // Attribute values are shifted by one relative to the enum entries.
        this.type =
            if (type == -1) VkCheckbox.Type.Unknown else VkCheckbox.Type.entries[type + 1]

        // Init view.
        isFocusable = true
        isScreenReaderFocusable = true
        // A tap anywhere on the row toggles the inner checkbox. A disabled row gets no click
        // callbacks, so it does not toggle.
        setOnClickListener { onClickToggle(it) }

        // Cleanup.
        a.recycle()
    }


    /**
     * Checked status of the view.
     *
     * @return Checked status of the view.
     */
    override fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    /**
     * Set checked status of the view.
     *
     * @param checked new checked status
     */
    override fun setChecked(checked: Boolean) {
        checkbox.isChecked = (checked)
    }

    /**
     * Toggle checked status of the view.
     */
    override fun toggle() {
        // Toggling through the inner checkbox fires its checked-change listener, so listeners see
        // clicks as well as programmatic changes.
        checkbox.toggle()
    }

    /**
     * Set listener for state changes event.
     *
     * @param listener listener for state changes event
     */
    fun setListener(listener: OnItemCheckedListener? = null) {
        // Each call replaces the previous listener. Passing null installs a callback that does
        // nothing, which removes the old listener.
        checkbox.setOnCheckedChangeListener { button, checked ->
            notifyListener(listener, button, checked)
        }
    }

    /**
     * Set title of the view.
     *
     * @param title title of the view
     */
    fun setTitle(title: TextSource? = null) {
        titleView.text = title?.resolve(context)
    }

    /**
     * Get current title.
     *
     * @return current title
     */
    fun getTitle(): String {
        // Returns an empty string, not null, when no title is set.
        return titleView.text.toString()
    }

    /**
     * Set subtitle of the view.
     *
     * @param subtitle subtitle of the view
     */
    fun setSubtitle(subtitle: TextSource? = null) {
        val subtitleText = subtitle?.resolve(context)
        subtitleView.text = subtitleText
        // The subtitle is shown only when the resolved text is non-null and non-empty.
        ViewExtensions.setVisible(
            subtitleView, subtitleText != null && subtitleText.isNotEmpty()
        )
    }

    /**
     * Get current subtitle.
     *
     * @return current subtitle
     */
    fun getSubtitle(): String {
        return subtitleView.text.toString()
    }

    /**
     * Set enable status to the view.
     *
     * @param isEnabled enable status
     */
    override fun setEnabled(isEnabled: Boolean) {
        // The inner checkbox draws its own disabled look, so only the text views are dimmed
        // through alpha.
        super.setEnabled(isEnabled)
        checkbox.isEnabled = isEnabled
        titleView.alpha = AlphaUtils.enabledAlpha(isEnabled)
        subtitleView.alpha = AlphaUtils.enabledAlpha(isEnabled)
    }

    /**
     * Dispatch [OnItemCheckedListener] listener.
     *
     * @param listener [OnItemCheckedListener] listener
     * @param v [CompoundButton].
     * @param isChecked flag.
     */
    private fun notifyListener(listener: OnItemCheckedListener?, v: CompoundButton, isChecked: Boolean) {
        // Reports this item rather than the inner button, so callers never see the child view.
        listener?.onChecked(this, isChecked)
    }

    /**
     * Click-to-toggle method.
     *
     * @param v Item.
     */
    private fun onClickToggle(v: View) {
        toggle()
    }

    /**
     * @see [CompoundButton.OnCheckedChangeListener]
     */
    fun interface OnItemCheckedListener {

        /**
         * Fires when view state changes.
         *
         * @param view changed view.
         * @param isChecked flag.
         */
        fun onChecked(view: View, isChecked: Boolean)
    }
}
