/*
 * Holds replaceable factory functions that create DI contexts for the application, activities,
 * fragments and view models, plus component builders and lazy providers. Each slot is a mutable
 * var whose default is the shared instance of the matching Default class. Callers invoke the slot
 * itself, so assigning a new function changes every later call. Assignments have to run before the
 * first context or component is requested.
 */
package di.factories

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.holder.Injectable
import com.vk.di.Qualifier
import com.vk.di.context.DiContext
import component.DiComponent
import provider.Provider as LazyProvider
import scope.ContextComponent
import kotlin.reflect.KClass

object ComponentFactories {
// Every factory throws until the application registers a real implementation through its setter.
var applicationContextFactory: (Application) -> DiContext = DefaultApplicationContextFactory.instance

var activityContextFactory: (ComponentActivity) -> DiContext = DefaultActivityContextFactory.instance

var activityRetainedContextFactory: (ComponentActivity) -> DiContext = DefaultActivityRetainedContextFactory.instance

var fragmentParentContextFactory: (Fragment) -> DiContext = DefaultFragmentParentContextFactory.instance

var fragmentContextFactory: (Fragment) -> DiContext = DefaultFragmentContextFactory.instance

var fragmentViewContextFactory: (Fragment) -> DiContext = DefaultFragmentViewContextFactory.instance

var contextComponentFactory: (DiContext) -> ContextComponent = DefaultContextComponentFactory.instance

var viewModelContextFactory: (Injectable) -> DiContext = DefaultViewModelContextFactory.instance

/**
 * Receives the context, the component class to build and an optional qualifier.
 */
var componentBuilderFactory: (DiContext, KClass<out DiComponent>, Qualifier<*>?) -> DiComponent =
	DefaultComponentBuilderFactory.instance

var lazyProviderFactory: (() -> Any) -> LazyProvider<Any> = DefaultLazyProviderFactory.instance

/**
 * Has the same signature as lazyProviderFactory but is a separate slot with its own default.
 */
var lazyProviderFactoryAlt: (() -> Any) -> LazyProvider<Any> = DefaultLazyProviderFactoryAlt.instance
}
