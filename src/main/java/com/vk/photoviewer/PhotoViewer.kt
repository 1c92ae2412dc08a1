package com.vk.photoviewer

import android.graphics.Rect
import android.view.View

/**
 * Full-screen viewer of gallery media. The kinds of item it shows are the nested contents below;
 * each item gives its source path, its urls and its size.
 */
class PhotoViewer {

    interface Item {
        val sourcePath: String
        val url: String
        val urls: List<String>
        val width: Int
        val height: Int
    }

    interface PhotoContent : Item

    interface GifContent : Item {
        val path: String
        val caption: String
    }

    interface VideoContent : Item {
        val videoPath: String
    }

    companion object {

        /**
         * The part of [view] visible on screen, in screen coordinates; empty when none is.
         */
        @JvmStatic
        fun getViewRect(view: View): Rect {
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect)) rect.setEmpty()
            return rect
        }
    }
}
