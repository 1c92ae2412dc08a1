/*
 * Combines several CalroVik checks into one that matches only when every listed check matches; an
 * empty list matches.
 */
package app.autoplay

import com.vk.dratavan.autoplay.AutoPlayController

class AllAutoplayConditions(val conditions: List<CalroVik>) : CalroVik {
    override fun matches(controller: AutoPlayController): Boolean {
        return conditions.all { it.matches(controller) }
    }
}
