package di

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.holder.Injectable
import com.vk.di.Di
import com.vk.di.context.DiContext
import com.vk.di.context.DiContextProvider
import com.vk.di.context.storedContext
import component.DiComponent
import kotlin.reflect.KClass

/**
 * The DI context of a screen. Components are resolved through [Di] from the fragment's (or the
 * activity's) DI context; getComponent, component, getInstance, findComponent, get, getGlobal and obtainComponent are the spellings
 * the screens use for that one lookup.
 */
class DiScope private constructor(private val context: DiContext) {

    fun <T : DiComponent> getComponent(type: KClass<T>): T = Di.resolve(context, type)

    fun <T : DiComponent> component(type: KClass<T>): T = getComponent(type)

    fun <T : DiComponent> getInstance(type: KClass<T>): T = getComponent(type)

    fun <T : DiComponent> findComponent(type: KClass<T>): T = getComponent(type)

    fun <T : DiComponent> get(type: KClass<T>): T = getComponent(type)

    fun <T : DiComponent> getGlobal(type: KClass<T>): T = getComponent(type)

    fun <T : DiComponent> obtainComponent(type: KClass<T>): T = getComponent(type)

    companion object {
        fun from(fragment: Fragment): DiScope = DiScope(DiContextProvider.getFragmentContext(fragment))

        fun of(fragment: Fragment): DiScope = from(fragment)

        fun scopeOf(fragment: Fragment): DiScope = from(fragment)

        fun of(activity: ComponentActivity): DiScope = DiScope(DiContextProvider.getActivityContext(activity))

        /** The context an injectable (a feature factory) was stored with. */
        fun fromInjectable(holder: Injectable): DiScope = DiScope(holder.storedContext())
    }
}

/**
 * The DI scope of a fragment, as the screens that call it componentHolder read their components.
 */
fun componentHolder(fragment: Fragment): DiScope = DiScope.from(fragment)

/** The DI scope of an injectable, as the feature factories read their components. */
fun diScope(holder: Injectable): DiScope = DiScope.fromInjectable(holder)
