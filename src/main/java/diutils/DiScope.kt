package diutils

import androidx.fragment.app.Fragment
import com.vk.di.Di
import com.vk.di.context.DiContext
import com.vk.di.context.fragmentContext
import component.DiComponent
import kotlin.reflect.KClass

/**
 * The DI context of a fragment, from which its screen takes components.
 */
class DiScope private constructor(private val context: DiContext) {

    fun <T : DiComponent> getComponent(selector: KClass<T>): T = Di.resolve(context, selector)

    companion object {
        fun from(fragment: Fragment): DiScope = DiScope(fragment.fragmentContext())
    }
}
