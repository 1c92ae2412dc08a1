package injection

import androidx.fragment.app.Fragment
import com.vk.di.Di
import com.vk.di.context.DiContext
import com.vk.di.context.fragmentContext
import component.DiComponent
import kotlin.reflect.KClass

/**
 * The DI context of a fragment; get and getGlobal both resolve through it, the components decide
 * their own scope.
 */
class DiScope private constructor(private val context: DiContext) {

    fun <T : DiComponent> get(selector: KClass<T>): T = Di.resolve(context, selector)

    fun <T : DiComponent> getGlobal(selector: KClass<T>): T = Di.resolve(context, selector)

    companion object {
        fun scopeOf(fragment: Fragment): DiScope = DiScope(fragment.fragmentContext())
    }
}
