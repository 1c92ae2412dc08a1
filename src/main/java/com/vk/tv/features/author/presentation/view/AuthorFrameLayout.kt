package com.vk.tv.features.author.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vk.log.L

/**
 * Кастомный FrameLayout для обработки focusSearch.
 * Информирует подписчиков о направлении модификации фокуса,
 * но не управляет самим алгоритмом поиска (передает его дефолтному AOSP).
 */
class AuthorFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Listener для проброса направления поиска фокуса
    var onFocusSearchEvent: ((Int) -> Unit) = {}

    /**
     * Both overloads notify the listener before the default search runs. The listener fires even
     * when no view is found, and it may fire more than once per key press.
     */
    override fun focusSearch(direction: Int): View? {
        L.d("ANDROID_TV AuthorFrameLayout focusSearch direction: $direction")
        // Direction is one of the View.FOCUS_* constants. The listener cannot change the search
        // result.
        onFocusSearchEvent.invoke(direction)
        return super.focusSearch(direction)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        L.d("ANDROID_TV AuthorFrameLayout focusSearch focused: $focused direction: $direction")
        onFocusSearchEvent.invoke(direction)
        return super.focusSearch(focused, direction)
    }
}
