/*
 * Initial value of ComponentFactories.componentBuilderFactory; its invoke ignores the context,
 * component class and qualifier and always throws IllegalStateException, so a real builder must be
 * registered before any component is built.
 */
package di.factories

import com.vk.di.Qualifier
import com.vk.di.context.DiContext
import component.DiComponent
import kotlin.reflect.KClass

class DefaultComponentBuilderFactory : (DiContext, KClass<out DiComponent>, Qualifier<*>?) -> DiComponent {

	override fun invoke(context: DiContext, componentType: KClass<out DiComponent>, qualifier: Qualifier<*>?): DiComponent {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultComponentBuilderFactory()
	}
}
