package app.keyboard

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.util.LongSparseArray
import androidx.core.util.set
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Screen
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object KeyboardHeightCache {
    private const val PREFS_NAME = "keyboard"
    private val preferences: SharedPreferences by lazy { Preference.getPreferences(PREFS_NAME) }
    private val minKeyboardHeight = Screen.dp(100) // let's assume that 100dp is a minimum height of the real soft keyboard.

    private val heightCache = LongSparseArray<Int>()
    private var listeners = CopyOnWriteArrayList<WeakReference<KeyboardHeightListener>>()

    var lastBottom: Int = 0 // int because Rect.bottom is int

    val isKeyboardOpen: Boolean
        get() = isTallEnough(lastBottom)

    /**
     * Packs the screen metrics into the key under which keyboard heights are cached.
     */
    fun screenKey(context: Context = AppContextHolder.context): Long {
        // Height fills the low 32 bits and width the next, then all shifts 16 bits left so
        // densityDpi takes the lowest 16.
        return (Screen.height(context).toLong() or (Screen.width(context).toLong() shl 32)).let {
            (it shl 16) or Screen.densityDpi().toLong()
        }
    }

    /**
     * @return cached keyboard height for the current screen, otherwise the default value in parameter
     * or half of [Screen.displayHeight]
     */
    fun getHeight(defaultHeight: Int? = null, context: Context = AppContextHolder.context): Int {
        // Loads persisted heights on first use; while nothing has been saved, every call reads
        // preferences again.
        if (heightCache.size() == 0) {
            loadHeights(heightCache)
        }

        return heightCache.get(screenKey(context), defaultHeight ?: (Screen.height() / 2))
    }

    /**
     * @return true if the height considered to be the keyboard height otherwise false
     */
    fun isTallEnough(bottom: Int): Boolean {
        return bottom > minKeyboardHeight
    }

    fun addListener(listener: KeyboardHeightListener): Boolean {
        return listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: KeyboardHeightListener): Boolean {
        var removed = false
        // The list iterates over a snapshot, so removing entries inside this loop does not disturb
        // the iteration.
        listeners.forEach {
            if (it.get() === listener) {
                listeners.remove(it)
                removed = true
            }
        }
        return removed
    }

    private fun loadHeights(cache: LongSparseArray<Int>) {
        // Every key here was written by saveHeight as a screenKey string, so toLong parses it
        // back.
        preferences.all.keys.forEach {
            val height = preferences.getInt(it, Screen.height() / 2)
            cache.set(it.toLong(), height)
        }
    }

    // Takes the visible frame and notifies listeners whenever its bottom changes
    fun onVisibleFrameChanged(rect: Rect) {
        // An unchanged bottom sends no notification, so listeners hear only transitions and new
        // heights.
        if (lastBottom == rect.bottom) {
            return
        }

        // Must run before notifying so lastBottom already holds the new bottom passed to onShown.
        saveHeight(rect)

        if (isTallEnough(rect.bottom)) {
            notifyShown(lastBottom)
        } else {
            notifyHidden()
        }
    }

    private fun saveHeight(rect: Rect) {
        lastBottom = rect.bottom

        // Only bottoms above the 100dp threshold are stored, so a closed keyboard never overwrites
        // the cached height.
        if (isTallEnough(lastBottom)) {
            heightCache.set(screenKey(), rect.bottom)
            preferences.edit().putInt(screenKey().toString(), rect.bottom).apply()
        }
    }

    private fun notifyHidden() {
        listeners.forEach {
            // Listeners are held weakly, so collected ones are skipped here.
            it.get()?.onHidden()
        }
    }

    private fun notifyShown(height: Int) {
        listeners.forEach {
            it.get()?.onShown(height)
        }
    }

    interface KeyboardHeightListener {
        fun onShown(height: Int) {
        }

        fun onHidden() {
        }
    }
}
