package com.vk.movika.sdk.android.defaultplayer.control

import android.content.Context
import android.view.View
import com.vk.movika.sdk.android.defaultplayer.model.AreaProps
import com.vk.movika.sdk.base.model.LayoutParams

/**
 * The view of an Area control: a tappable region drawn with its AreaProps' background and shape.
 */
internal class ControlAreaView(context: Context) : View(context) {

    fun setAreaProps(props: AreaProps?) {
        background = propsBackground(props?.background, props?.shape, null)
    }

    fun setControlLayoutParams(params: LayoutParams?) {
        rotation = params?.angle?.toFloat() ?: 0f
    }
}
