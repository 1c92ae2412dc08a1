package viewext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Inflates [layout] with [parent] as its parent, attached to it when [attach] is true. */
fun inflateView(parent: ViewGroup, @LayoutRes layout: Int, attach: Boolean = false): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, attach)
