/*
 * Initial value of ComponentFactories.lazyProviderFactory; its invoke never calls the initializer
 * and always throws IllegalStateException.
 */
package di.factories

import provider.Provider as LazyProvider

class DefaultLazyProviderFactory : (() -> Any) -> LazyProvider<Any> {

	override fun invoke(initializer: () -> Any): LazyProvider<Any> {
		throw IllegalStateException("Register implementation")
	}

	companion object {
		val instance = DefaultLazyProviderFactory()
	}
}
