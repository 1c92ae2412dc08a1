/*
 * Initial value of ComponentFactories.viewModelContextFactory; its invoke always throws
 * IllegalStateException, so a working factory must be assigned first.
 */
package di.factories

import app.holder.Injectable
import com.vk.di.context.DiContext

class DefaultViewModelContextFactory : (Injectable) -> DiContext {

	override fun invoke(injectable: Injectable): DiContext {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultViewModelContextFactory()
	}
}
