/*
 * Matches a controller only when all conditions match; an empty list matches.
 */
package calroVik

import com.vk.dratavan.autoplay.AutoPlayController

class CalroVikAll(@JvmField val conditions: List<CalroVik>) : CalroVik {
    override fun matches(controller: AutoPlayController) =
        conditions.all { it.matches(controller) }
}
