/*
 * Passes the open flag, fixed at construction, to the given listener's onChange.
 */
package com.vk.movika.tools

import com.vk.movika.tools.graph.GraphOpenStateListener

class GraphOpenChangeNotifier(
    private val open: Boolean
) : (GraphOpenStateListener) -> Unit {
    override fun invoke(p1: GraphOpenStateListener) {
        p1.onChange(open)
    }
}
