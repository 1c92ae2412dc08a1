/*
 * Initial value of ComponentFactories.fragmentContextFactory; its invoke always throws
 * IllegalStateException, so a working factory must be assigned first.
 */
package di.factories

import androidx.fragment.app.Fragment
import com.vk.di.context.DiContext

class DefaultFragmentContextFactory : (Fragment) -> DiContext {

	override fun invoke(fragment: Fragment): DiContext {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultFragmentContextFactory()
	}
}
