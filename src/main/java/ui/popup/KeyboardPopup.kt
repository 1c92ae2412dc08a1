package ui.popup

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.keyboard.KeyboardHeightCache

/**
 * An invisible popup, no wide and as tall as the window, that the soft keyboard resizes: on each
 * layout it hands the keyboard's height (the part of the window below the visible frame) to
 * KeyboardHeightCache, whose listeners hear the keyboard show and hide.
 */
class KeyboardPopup private constructor(private val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {

    private val content = View(activity)
    private val frame = Rect()

    init {
        contentView = content
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        setBackgroundDrawable(ColorDrawable(0))
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        content.getWindowVisibleDisplayFrame(frame)
        val keyboardHeight = (activity.window.decorView.height - frame.bottom).coerceAtLeast(0)
        KeyboardHeightCache.onVisibleFrameChanged(Rect(0, 0, 0, keyboardHeight))
    }

    companion object {
        /** Shows the popup over the activity once its window is laid out; it is dismissed when the activity is destroyed. */
        fun install(activity: Activity) {
            val decor = activity.window.decorView
            decor.post {
                if (activity.isFinishing || decor.windowToken == null) return@post
                val popup = KeyboardPopup(activity)
                popup.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0)
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) popup.dismiss()
                })
            }
        }
    }
}
