/*
 * Outcomes reported from the graph view: a chosen chapter, or close.
 */
package com.vk.movika.tools.graph

sealed class GraphAction {
    class SelectedChapter(val chapterId: String) : GraphAction()
    object Close : GraphAction()
}
