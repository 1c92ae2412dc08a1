/*
 * One row of the quality list; its height serves as itemId.
 */
package com.vk.tv.ui.fullscreen.quality

import app.list.Item

class QualityItem(val qualityHeight: Int, val label: CharSequence, val selected: Boolean) : Item {

    override val itemId: Number get() = qualityHeight
}
