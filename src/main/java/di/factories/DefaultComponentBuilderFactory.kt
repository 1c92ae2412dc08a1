package di.factories

import com.vk.di.Qualifier
import com.vk.di.context.DiContext
import component.DiComponent
import kotlin.reflect.KClass as c_2

class DefaultComponentBuilderFactory : (DiContext, c_2<out DiComponent>, Qualifier<*>?) -> DiComponent {

	override fun invoke(context: DiContext, componentType: c_2<out DiComponent>, qualifier: Qualifier<*>?): DiComponent {
		// Type and qualifier are never inspected; every combination ends in the same exception.
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultComponentBuilderFactory()
	}
}
