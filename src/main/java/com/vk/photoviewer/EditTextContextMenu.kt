/*
 * Shows a small cut, copy, paste and select-all menu as a separate application window above a
 * tapped EditText. showContextMenuForChild selects the word under the touch point and builds the
 * item list from the current selection and clipboard. It then inflates a menu holding its own
 * EditText that mirrors the anchor, and adds it through the WindowManager. The menu closes on an
 * item click, the back key, a touch outside it, or an edit in the mirrored field, which
 * SyncTextWatcher copies back to the anchor. While shown, onGlobalLayout keeps the menu's vertical
 * position tied to the anchor's visible top.
 */
package com.vk.photoviewer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.vk.tv.R
import java.lang.ref.WeakReference

/**
 * menuView refers to the most recently shown menu, and the anchor is held only weakly, so the menu
 * does not keep the EditText alive.
 */
class EditTextContextMenu constructor(
    private val context: Context
) : ContextMenuCreator, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Writes each edit made in the menu's field back to the anchor, copies that field's selection
     * as well, and then closes the menu. It reads contextMenu.menuView when the event fires, and
     * that field is set only after createMenuView returns.
     */
    private class SyncTextWatcher(
        val anchorEditText: EditText,
        val editText: EditText,
        val contextMenu: EditTextContextMenu
    ) : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            anchorEditText.setText(editable)
            anchorEditText.setSelection(editText.selectionStart, editText.selectionEnd)
            contextMenu.removeMenu(contextMenu.menuView!!)
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

    }

    private var anchorView: WeakReference<View> = WeakReference(null)
    private val windowManager: WindowManager = getWindowManager(context)

    private var menuView: ViewGroup? = null

    /**
     * Returns false without doing anything when the target is not an EditText, so the caller can
     * fall back to other handling. Otherwise it returns true after adding the menu window.
     */
    override fun showContextMenuForChild(targetView: View, x: Float, y: Float): Boolean {

        val anchorView = (targetView as? EditText) ?: return false

        this.anchorView = WeakReference(anchorView)

        // The selection is set before buildItems runs, because Cut and Copy are offered only for a
        // non-empty selection.
        selectWordAt(anchorView, x, y)
        anchorView.requestFocus()

        val items = buildItems(anchorView)

        val menuView = createMenuView(anchorView, items) { view, id ->
            when (id) {
                android.R.string.cut -> {
                    cutSelection(anchorView)
                    removeMenu(view)
                }

                android.R.string.copy -> {
                    copySelection(anchorView)
                    removeMenu(view)
                }

                android.R.string.paste -> {
                    pasteClipboard(anchorView)
                    removeMenu(view)
                }

                android.R.string.selectAll -> {
                    selectAll(anchorView)
                    removeMenu(view)
                    // Reopens the menu at the same point. selectWordAt then keeps the full
                    // selection and buildItems drops Select all, so for "ab cd" with an empty
                    // clipboard the new menu lists only Cut and Copy.
                    showContextMenuForChild(anchorView, x, y)
                }
            }
        }

        this.menuView = menuView
        this.menuView
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener(this)

        // The outside-touch close depends on FLAG_WATCH_OUTSIDE_TOUCH from createLayoutParams.
        this.menuView?.setOnBackKeyListener { removeMenu(this.menuView!!) }
        this.menuView?.setOnOutsideTouchListener { removeMenu(this.menuView!!) }

        this.menuView?.requestFocus()

        // The window is placed 8dp from the left and 52dp above the anchor's visible top, shifted
        // down by the anchor's top padding.
        this.windowManager.addView(this.menuView, createLayoutParams(anchorView))

        return true
    }

    private fun copySelection(
        text: EditText
    ) {
        // The selected text serves as both the clip label and its content.
        val str = text.text.subSequence(text.selectionStart, text.selectionEnd)
        val clip = getClipboardManager(context)
        clip.setPrimaryClip(ClipData.newPlainText(str, str))
    }

    private fun cutSelection(
        text: EditText
    ) {
        copySelection(text)
        text.text.delete(text.selectionStart, text.selectionEnd)
    }

    private fun pasteClipboard(
        text: EditText
    ) {
        val clip = getClipboardText()
        // Replaces the selection with the clipboard text and puts the caret after it. For "hello
        // world" with 6..11 selected and "there" copied, the text becomes "hello there" and the
        // caret goes to min(6 + 5, 11) = 11. The min keeps the caret inside the text if fewer
        // characters were inserted.
        text.text.delete(text.selectionStart, text.selectionEnd)

        val start = text.selectionStart
        text.text.insert(start, clip)

        val end = Math.min(start + clip.length, text.text.length)
        text.setSelection(end)
    }

    private fun selectAll(
        text: EditText
    ) {
        text.setSelection(0, text.text.length)
    }

    private fun removeMenu(
        view: View
    ) {
        // The attached check makes a second call for the same view do nothing, for example when an
        // edit and an outside touch both close it.
        if (view.isAttachedToWindow) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            windowManager.removeView(view)
        }
    }

    private fun createMenuView(
        anchorEditText: EditText,
        items: List<Pair<Int, String>>,
        onItemClick: (View, Int) -> Unit
    ): ViewGroup {
        val inflater = getLayoutInflater(context)
        // Inflated without a parent because it becomes the root of its own window. Items are
        // inflated against itemsView to get its layout params, then added by hand.
        val menuView = inflater.inflate(R.layout.context_menu, null, false) as ViewGroup
        val itemsView = menuView.findViewById<ViewGroup>(R.id.menu_items)

        val editText = menuView.findViewById<EditText>(R.id.menu_edit_text)
        // The copy is filled before the watcher is attached, so filling it neither writes back nor
        // closes the menu.
        editText.setText(anchorEditText.text)
        editText.setSelection(anchorEditText.selectionStart, anchorEditText.selectionEnd)
        editText.addTextChangedListener(SyncTextWatcher(anchorEditText, editText, this@EditTextContextMenu))

        for (item in items) {
            val itemView = inflater.inflate(R.layout.context_menu_item, itemsView, false) as TextView
            itemView.text = item.second
            itemView.setOnClickListener { onMenuItemClick(onItemClick, menuView, item, it) }

            itemsView.addView(itemView)
        }
        return menuView
    }

    private fun onMenuItemClick(
        onItemClick: (View, Int) -> Unit,
        menuView: View,
        item: Pair<Int, String>,
        clickedView: View
    ) {
        val id = item.first
        // Passes the menu root rather than the clicked item, so removeMenu takes down the whole
        // window.
        onItemClick(menuView, id)
    }

    private fun getClipboardText(): CharSequence {
        val clip = getClipboardManager(context)
        // Any failure while reading the clipboard counts as no clip. Only the first item's text is
        // used, and a missing clip or a non-text item gives an empty result.
        val clipData = try {
            clip.primaryClip
        } catch (t: Throwable) {
            null
        }
        val clipString = clipData?.getItemAt(0)?.text

        return clipString ?: ""
    }

    private fun buildItems(
        view: TextView
    ): List<Pair<Int, String>> {
        // Items come in the order Cut, Copy, Paste, Select all. Cut and Copy need a non-empty
        // selection, Paste needs clipboard text, and Select all needs text that is not already
        // fully selected. For "abc" with only a caret and an empty clipboard the list holds just
        // Select all; empty text with an empty clipboard gives no items.
        val result = mutableListOf<Pair<Int, String>>()

        val selectionSize = view.selectionEnd - view.selectionStart
        if (selectionSize > 0) {
            result.add(createItem(android.R.string.cut))
            result.add(createItem(android.R.string.copy))
        }

        val clipboardText = getClipboardText()
        if (clipboardText.isNotEmpty()) {
            result.add(createItem(android.R.string.paste))
        }

        if (view.text.isNotEmpty() && selectionSize < view.text.length) {
            result.add(createItem(android.R.string.selectAll))
        }

        return result
    }

    private fun selectWordAt(view: EditText, x: Float, y: Float) {
        // Leaves the selection alone when everything is already selected or the point is negative;
        // empty text falls in the first case because 0 == 0. Otherwise it selects the
        // space-delimited word at the touch offset. In "foo bar baz" at offset 5, the previous
        // space is at 3 and the next at 7, giving 4..7, "bar". With no space before, the word
        // starts at 0; with none after, it runs to the end.
        if (view.selectionEnd - view.selectionStart == view.text.length) {
            // pass
        } else if (x < 0 || y < 0) {
            // pass
        } else {
            val offset = view.getOffsetForPosition(x, y)

            val text = view.text.toString()
            val start = text.lastIndexOf(" ", offset) + 1
            val last = text.indexOf(" ", offset)

            view.setSelection(Math.max(0, start), if (last < 0) text.length else last)
        }
    }

    private fun createItem(
        stringId: Int
    ): Pair<Int, String> {
        // Pairs the string resource id, which the click handler switches on, with its localized
        // label.
        return Pair(stringId, context.getString(stringId))
    }

    override fun onGlobalLayout() {
        // Runs on every layout of the menu's view tree and recomputes y with the same formula as
        // createLayoutParams, so the menu follows the anchor if it moves. It does nothing once the
        // anchor has been collected.
        val anchorView = anchorView.get() ?: return

        val params = menuView!!.layoutParams as WindowManager.LayoutParams
        params.y = anchorView.getVisibleRect().top - dpToPx(52) + anchorView.paddingTop

        if (menuView?.isAttachedToWindow == true) {
            windowManager.updateViewLayout(menuView, params)
        }
    }

    private fun createLayoutParams(anchor: View): WindowManager.LayoutParams {
        // NOT_TOUCH_MODAL lets touches outside the menu reach the windows behind it.
        // WATCH_OUTSIDE_TOUCH reports those touches to the menu as ACTION_OUTSIDE for
        // setOnOutsideTouchListener.
        val flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH

        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            flags,
            PixelFormat.RGBA_8888
        ).also {
            // The keyboard stays as it was when the menu window gains focus.
            it.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            it.gravity = Gravity.START or Gravity.TOP
            it.x = dpToPx(8)
            // For example, at density 2 with a visible top of 400 and top padding of 10, y is 400
            // - 104 + 10 = 306.
            it.y = anchor.getVisibleRect().top - dpToPx(52) + anchor.paddingTop
        }
    }

    fun dpToPx(dp: Int): Int {
        // The cast truncates toward zero, so 52dp at density 2.625 is 136.5, giving 136.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    private fun getClipboardManager(context: Context): ClipboardManager {
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private fun getLayoutInflater(context: Context): LayoutInflater {
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

}
