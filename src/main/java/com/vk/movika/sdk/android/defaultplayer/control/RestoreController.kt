/*
 * Wraps one Control in a button view that serves as its ControlView. The constructor decodes the
 * control's JSON props, applies layout, typeface and label, and decides focusability. Tap, event
 * and focus listeners are set after construction and read at call time, so a click or focus gain
 * before they are set notifies nobody. Pause and fake-focus flags are only stored; time updates
 * are ignored.
 */
package com.vk.movika.sdk.android.defaultplayer.control

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.vk.movika.sdk.android.defaultplayer.model.ButtonProps
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.Event
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class RestoreController(
    format: Json,
    context: Context,
    private val control: Control,
    typeface: Typeface?,
    isFocusable: Boolean
) : ControlView {

    /**
     * Trimmed, case-insensitive: a type of " text " gets the fallback view, anything else the
     * standard button.
     */
    private val button: ControlButtonView =
        if (control.type.trim().equals("Text", ignoreCase = true)) FallbackControlView(context)
        else ControlButtonView(context)

    // Plain text controls without events cannot take focus
    private val canFocus: Boolean =
        !control.type.trim().equals("Text", ignoreCase = true) || control.events.isNotEmpty()

    /**
     * Only gaining focus is reported; losing it does nothing.
     */
    private val handleFocusChange: (view: View, hasFocus: Boolean) -> Unit = { _, hasFocus ->
        if (hasFocus) {
            focusListener?.onFocus(control)
        }
    }

    private var focusListener: ControlFocusListener? = null

    /**
     * The tap listener runs before the event callback, and a null event skips the callback.
     */
    private val handleClick: (clickEvent: Event?, view: View) -> Unit = { clickEvent, _ ->
        tapListener?.onTap(control)
        clickEvent?.let { eventCallback?.onEvent(it, false) }
    }

    private var eventCallback: ControlEventCallback? = null

    init {
        val props = control.props
        // Missing props skip decoding, and a JSON null decodes to null through the nullable
        // serializer; malformed JSON throws here, during construction.
        val result = if (props != null) format.decodeFromString(
            ButtonProps.serializer().nullable,
            props,
        ) else null
        button.setButtonProps(result)
        button.setControlLayoutParams(control.layoutParams)
        button.setTypeface(typeface)
        button.contentDescription = control.label
        // Both flags must hold: a Text control with no events stays unfocusable even when the
        // caller passes true.
        button.isFocusable = isFocusable && canFocus
        button.isFocusableInTouchMode = isFocusable && canFocus

        // Looked up once; the first OnClick event wins, and with none a click only notifies the
        // tap listener.
        val clickEvent: Event? =
            control.events.find { it.type.trim().equals("OnClick", ignoreCase = true) }
        button.setOnClickListener { handleClick(clickEvent, it) }
        if (isFocusable && canFocus) button.setOnFocusChangeListener(handleFocusChange)
    }

    override fun getHasFocus(): Boolean {
        // Reports false for unfocusable controls even if the view holds focus.
        return canFocus && button.hasFocus()
    }

    override fun requestFocus() {
        if (canFocus) button.requestFocus()
    }

    override fun getView(): View = button

    override fun setEventCallback(eventCallback: ControlEventCallback) {
        this.eventCallback = eventCallback
    }

    override fun setOnFocusListener(focusListener: ControlFocusListener) {
        this.focusListener = focusListener
    }

    private var paused = false

    /**
     * Fake focus shows the button as activated without taking focus.
     */
    private var drawFakeFocus = false

    private var tapListener: OnTapListener? = null

    override fun getControl(): Control = control

    override fun getCanFocus(): Boolean = canFocus

    override fun getDrawFakeFocus(): Boolean = drawFakeFocus

    override fun setDrawFakeFocus(isFake: Boolean) {
        drawFakeFocus = isFake
        // Activated state carries the fake focus visually.
        button.isActivated = isFake
    }

    override fun setOnTapListener(onTapListener: OnTapListener) {
        tapListener = onTapListener
    }

    override fun getShadowView(): View? = null

    override fun setPaused(isPaused: Boolean) {
        paused = isPaused
    }

    override fun isPaused(): Boolean = paused

    // A button shows no time, so position and duration updates change nothing.
    override fun updateCurrentPosition(currentPosition: Long) = Unit

    override fun updateContainerDuration(currentPosition: Long, containerDuration: Long?) = Unit

    override fun updateVideoLength(length: Long) = Unit
}
