/*
 * Initial value of ComponentFactories.contextComponentFactory; its invoke always throws
 * IllegalStateException, so a working factory must be assigned first.
 */
package di.factories

import com.vk.di.context.DiContext
import scope.ContextComponent

class DefaultContextComponentFactory : (DiContext) -> ContextComponent {

	override fun invoke(context: DiContext): ContextComponent {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultContextComponentFactory()
	}
}
