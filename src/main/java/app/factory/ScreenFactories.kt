/*
 * Keeps replaceable function slots: some build a DiContext from an Application or lifecycle
 * listener, others turn a DiContext into a DiConfigurator or a DiComponent, and two wrap result
 * and failure thunks.
 */
package app.factory

import android.app.Application
import app.data.provider.ActivityLifecycleListener
import component.DiComponent
import app.di.scope.DiContext
import app.di4.DiConfigurator
import com.vk.di.DiKey
import kotlin.reflect.KClass

object ScreenFactories {
// Every factory fails until an implementation is registered through its setter.
var appFactory: (Application) -> DiContext = { _ -> throw IllegalStateException("Register implementation") }

var componentFactory: (DiContext) -> DiConfigurator = { _ -> throw IllegalStateException("Register implementation") }

var sdkFactory: (ActivityLifecycleListener) -> DiContext = { _ -> throw IllegalStateException("Register implementation") }

/**
 * The DiKey argument is nullable, so callers may request a component without a key.
 */
var injectorFactory: (DiContext, KClass<out DiComponent>, DiKey<*>?) -> DiComponent = { _, _, _ -> throw IllegalStateException("Register implementation") }

/**
 * Both handlers take a thunk and return its outcome typed as Any.
 */
var resultHandler: (() -> Any) -> Any = { _ -> throw IllegalStateException("Register implementation") }

var failureHandler: (() -> Any) -> Any = { _ -> throw IllegalStateException("Register implementation") }
}
