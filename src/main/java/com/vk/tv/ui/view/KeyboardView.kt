/*
 * Builds an on-screen keyboard as a GridLayout of key views from an XML layout and turns key
 * presses into edits on an InputConnection. KeyboardLayoutParser walks the XML once, collecting
 * Row elements and the Key2 entries that follow them. loadKeyboard then clears the grid and adds
 * one view per key, tagging it with its Key2. All key views share one click and one long-click
 * listener that read the tag and forward to the onKeyClick and onKeyLongClick lambdas.
 * bindInputConnection installs lambdas that commit characters, delete, finish or swap the loaded
 * layout.
 */
package com.vk.tv.ui.view

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.media.AudioManager
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.GridLayout
import androidx.annotation.DrawableRes
import androidx.annotation.XmlRes
import androidx.core.content.ContextCompat
import com.vk.core.util.LocaleUtils
import com.vk.log.L
import com.vk.tv.AttrIdTable
import com.vk.tv.R
import org.xmlpull.v1.XmlPullParser

class KeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_MARGIN = 8

        /**
         * Views whose tag is not a Key2 are ignored, so the click lambda only receives parsed
         * keys.
         */
        private fun handleClick(
            keyboardView: KeyboardView,
            v: View
        ) {
            (v.tag as? KeyboardLayoutParser.Key2)?.also {
                keyboardView.onKeyClick(it)
            }
        }

        private fun handleLongClick(
            keyboardView: KeyboardView,
            v: View
        ): Boolean {
            (v.tag as? KeyboardLayoutParser.Key2)?.also {
                keyboardView.onKeyLongClick(it)
            }
            // Always consumes the long press, so a key does not also deliver a normal click after
            // it.
            return true
        }
    }

    var onKeyClick: (KeyboardLayoutParser.Key2) -> Unit = {}
    var onKeyLongClick: (KeyboardLayoutParser.Key2) -> Unit = {}

    /**
     * Uses the same special codes as the click lambda in bindInputConnection; if AudioManager is
     * unavailable, nothing plays.
     */
    fun playKeySound(primaryCode: Int) {
        ContextCompat.getSystemService(context, AudioManager::class.java)?.apply {
            when (primaryCode) {
                -5 -> playSoundEffect(AudioManager.FX_KEYPRESS_RETURN) // done
                -4 -> playSoundEffect(AudioManager.FX_KEYPRESS_DELETE) // delete
                32 -> playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR) // space
                else -> playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
            }
        }
    }

    /**
     * One listener is shared by all key views; routing through the view tag lets loadKeyboard
     * rebuild keys without making new listeners.
     */
    private val keyClickListener = OnClickListener { v ->
        handleClick(this@KeyboardView, v)
    }

    private val keyLongClickListener = OnLongClickListener { v ->
        handleLongClick(this@KeyboardView, v)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView)
        val keyboardLayout = a.getResourceId(1, -1)
        val keyBackground = a.getResourceId(0, -1)
        a.recycle()
        // Without a layout attribute the grid stays empty until loadKeyboard is called. A missing
        // background is passed on as -1, which bypasses the default parameter, so keys get no
        // keyboard-wide background.
        if (keyboardLayout != -1) {
            loadKeyboard(keyboardLayout, keyBackground)
        }
    }

    fun loadKeyboard(@XmlRes layoutResId: Int, @DrawableRes keyBackground: Int = R.drawable.bg_keyboard_key) {
        isFocusable = true
        removeAllViews()
        val parser = resources.getXml(layoutResId)
        val keyboardLayoutParser = KeyboardLayoutParser(context, parser)
        // The parser constructor reads the whole document, so the XML can be closed right away.
        parser.close()
        // GridLayout.LayoutParams takes the row spec first, so colSpec puts each key in grid row
        // rowIndex, while the spec named rowSpec sets its column from key.row and key.column.
        keyboardLayoutParser.rows.forEachIndexed { rowIndex, row ->
            row.keys.forEachIndexed { keyIndex, key ->
                val colSpec = spec(rowIndex)
                // With both set, key.row is the start column and key.column the span; for example,
                // row 2 and column 3 fill columns 2 to 4.
                val rowSpec = if (key.row != -1 && key.column != -1) { // both start and size are set
                    spec(key.row, key.column, FILL)
                } else if (key.row != -1) { // only the start is set
                    spec(key.row, BASELINE)
                } else { // placed by the key index
                    // Keys without a position take consecutive single columns by their index in
                    // the row.
                    spec(keyIndex, BASELINE)
                }
                // Spacers get a plain View with no tag or listeners, so they take a cell but never
                // produce key events.
                val v = if (key.spacer) {
                    // Empty placeholder in place of a key
                    View(context)
                } else {
                    val inflateKeyView = KeyboardKeyView(context)
                    inflateKeyView.tag = key
                    // A null label stays null; an empty label falls back to the hint.
                    inflateKeyView.text = key.label?.ifEmpty { key.hint }
                    // The key's own background wins over the keyboard-wide one; with neither, the
                    // view keeps its default.
                    if (key.backgroundResId != -1) {
                        inflateKeyView.setBackgroundResource(key.backgroundResId)
                    } else if (keyBackground != -1) {
                        inflateKeyView.setBackgroundResource(keyBackground)
                    }
                    if (key.iconResId != -1) {
                        inflateKeyView.icon = key.iconResId
                        if (key.iconTintColor != -1) {
                            inflateKeyView.iconTintColor = key.iconTintColor
                        }
                    }
                    inflateKeyView.setOnClickListener(keyClickListener)
                    inflateKeyView.setOnLongClickListener(keyLongClickListener)
                    inflateKeyView
                }
                val layoutParams = LayoutParams(colSpec, rowSpec)
                // Row margins go on both sides, so with the default of 4, neighbouring keys end up
                // 8 pixels apart.
                layoutParams.setMargins(row.horizontalMargin, row.verticalMargin, row.horizontalMargin, row.verticalMargin)
                layoutParams.width = row.width
                layoutParams.height = row.height
                addView(v, layoutParams)
            }
        }
        // The requestFocus below is posted, so it runs after this rebuild has returned and the new
        // key views are attached.
        isFocusable = false

        // It return focus to keyboard
        post { requestFocus() }
    }

    fun bindInputConnection(inputConnection: InputConnection, doneAction: () -> Unit) {
        // The default key background applies here, and the lambdas set below replace any handlers
        // set earlier.
        loadKeyboard(if (LocaleUtils.isRussian()) R.xml.custom_keyboard_ru else R.xml.custom_keyboard_en)
        onKeyClick = { key ->
            playKeySound(key.code)
            when (key.code) {
                -5 -> { // done
                    inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                    doneAction()
                }
                -4 -> inputConnection.deleteSurroundingText(1, 0) // delete
                -3 -> loadKeyboard(R.xml.custom_keyboard_number) // number panel
                -2 -> { // language switch
                    // A key labelled exactly "ENG" loads the English layout; any other label on a
                    // -2 key loads the Russian one.
                    if (key.label == "ENG") {
                        loadKeyboard(R.xml.custom_keyboard_en)
                    } else {
                        loadKeyboard(R.xml.custom_keyboard_ru)
                    }
                }
                else -> {
                    // Any other code is committed as one character with the cursor after it; for
                    // example, code 97 commits "a".
                    inputConnection.commitText(key.code.toChar().toString(), 1)
                }
            }
        }
        // Long-pressing delete removes all text before the cursor, because Int.MAX_VALUE exceeds
        // any text length; other long presses do nothing.
        onKeyLongClick = { key ->
            when (key.code) {
                -4 -> inputConnection.deleteSurroundingText(Int.MAX_VALUE, 0) // delete
            }
        }
    }

    class KeyboardLayoutParser(context: Context, parser: XmlResourceParser) {

        val rows = mutableListOf<Row>()
        /**
         * The last Row start tag seen: a Key before any Row finds it null and is dropped.
         */
        private var currentRow: Row? = null

        init {
            parseLayout(context, parser)
        }

        fun parseKey(
            resources: Resources,
            parser: XmlResourceParser
        ): Key2 = Key2(resources, parser)

        fun parseRow(
            resources: Resources,
            parser: XmlResourceParser
        ): Row = Row(resources, parser)

        /**
         * Reads events until END_DOCUMENT; any exception stops parsing and is passed to L.e, and
         * the rows parsed so far are kept.
         */
        fun parseLayout(context: Context, parser: XmlResourceParser) {
            try {
                var eventTypeInt = parser.next()
                while (eventTypeInt != XmlPullParser.END_DOCUMENT) {
                    handleEvent(eventTypeInt, context, parser)
                    eventTypeInt = parser.next()
                }
            } catch (e: Exception) {
                L.e("Parse error:$e")
            }
        }

        fun handleEvent(
            eventType: Int,
            context: Context,
            parser: XmlResourceParser
        ) {
            // End tags are ignored, so a Key joins the latest Row seen rather than its XML parent.
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "Row" -> {
                        currentRow = parseRow(context.resources, parser)
                        rows += currentRow!!
                    }
                    "Key" -> {
                        val key = parseKey(context.resources, parser)
                        currentRow?.keys?.add(key)
                    }
                }
            }
        }

        class Row(
            resources: Resources,
            parser: XmlResourceParser
        ) {

            val keys = mutableListOf<Key2>()
            val width: Int
            val height: Int
            val horizontalMargin: Int
            val verticalMargin: Int

            init {
                val a = resources.obtainAttributes(
                    Xml.asAttributeSet(parser),
                    R.styleable.KeyboardRow
                )
                // Sizes are dimensions in pixels that default to KeyboardKeySizes.size. Margins
                // are read as plain integers, default to DEFAULT_MARGIN / 2 = 4, and are later
                // used as pixels.
                width = a.getDimensionPixelSize(2, KeyboardKeySizes.size)
                height = a.getDimensionPixelSize(1, KeyboardKeySizes.size)
                horizontalMargin = a.getInteger(0, DEFAULT_MARGIN / 2)
                verticalMargin = a.getInteger(3, DEFAULT_MARGIN / 2)
                a.recycle()
            }
        }

        class Key2(
            resources: Resources,
            parser: XmlResourceParser
        ) {

            var label: CharSequence? = null
            var hint: CharSequence? = null
            var code = -1
            var backgroundResId = -1
            var iconResId = -1
            var iconTintColor = -1
            var row = -1
            var column = -1
            var spacer: Boolean = false

            init {
                val attributeSet = Xml.asAttributeSet(parser)
                val a = resources.obtainAttributes(attributeSet, R.styleable.KeyboardKey)
                val value = TypedValue()
                a.getValue(0, value)
                // A numeric code is used as is; a string code gives the code of its first
                // character, so "a" gives 97.
                when (value.type) {
                    TypedValue.TYPE_INT_DEC, TypedValue.TYPE_INT_HEX -> code = value.data
                    TypedValue.TYPE_STRING -> {
                        if (value.string.isNotEmpty()) {
                            code = value.string[0].code
                        }
                    }
                }
                iconResId = a.getResourceId(4, -1)
                iconTintColor = a.getResourceId(5, -1)
                backgroundResId = a.getResourceId(1, -1)
                label = a.getText(7)
                hint = a.getText(8)
                row = a.getInteger(2, -1)
                column = a.getInteger(3, -1)
                spacer = a.getBoolean(6, false)
                // If there is no usable code, the key falls back to the first character of its
                // label, so a key labelled "Q" gets 81.
                if (code == -1 && !label.isNullOrEmpty()) {
                    code = label!![0].code
                }
                a.recycle()
            }
        }
    }
}
