/*
 * One callback receives every AboutAction.
 */
package com.vk.dratavan.bottomsheet.about

interface AboutActionListener {
    fun onAction(action: AboutAction)
}
