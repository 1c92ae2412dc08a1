/*
 * Bridges observable properties and scene binders into Compose state for an MVI view. Subclasses
 * supply the Android view through createComposeView and draw a view state with render. The
 * PropertyHolder extensions seed a remembered MutableState from the property's current value or a
 * default, then mirror later values through observe or observeNullable, each observing with its
 * own ComposeLifecycleOwner. The event variants feed that state into a LaunchedEffect keyed on the
 * value, so an action runs when it changes. renderWith subscribes every scene once and writes each
 * result into one state.
 */
package com.vk.mvi.compose

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.Observable
import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.plugin.LifecycleBinder
import holder.Holder
import holder.MviAction
import holder.MviState
import holder.MviViewState
import properties.PropertyHolder

@Suppress("unused")
abstract class MviAbstractComposeView<in VS : MviViewState, out A : MviAction>(
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
) : LifecycleBinder {

    override val lifecycle: LifecycleOwner
        get() = lifecycleOwner

    abstract fun createComposeView(): androidx.compose.ui.platform.AbstractComposeView

    /**
     * Each read calls createComposeView again, so the getter returns whatever that call produces
     * rather than a cached view.
     */
    val view: View
        get() = createComposeView()

    @Composable
    abstract fun render(
        viewState: VS,
        onAction: (A) -> Unit,
    )

    @Composable
    fun <T> PropertyHolder<T>.asState(
        defaultValue: T,
        triggerOnEnter: Boolean = true,
    ): State<T> {
        val delegate = remember {
            mutableStateOf(initialValueWithDefault(property(), triggerOnEnter, defaultValue))
        }
        // The first delivered value is applied only when the property is currently null; otherwise
        // it is ignored because the seed already read it. For example, a property holding 5 with
        // triggerOnEnter true starts the state at 5 and waits for the next value.
        return delegate.observe(property(), skipFirstValue = property().getValue() == null)
    }

    @Composable
    fun <T> PropertyHolder<T>.asNullableState(
        defaultValue: T? = null,
        triggerOnEnter: Boolean = true,
    ): State<T?> {
        val delegate = remember {
            mutableStateOf(initialValueWithDefault(property(), triggerOnEnter, defaultValue))
        }
        return delegate.observeNullable(property(), skipFirstValue = property().getValue() == null)
    }

    // While skipFirstValue is false, the first value delivered by the property is ignored.
    @Composable
    fun <T> MutableState<T>.observe(
        property: Observable<T>,
        skipFirstValue: Boolean = false,
    ): MutableState<T> {
        val lifecycleOwner = remember { ComposeLifecycleOwner() }
        // Remembered so the skip decision survives recomposition; the observer sets it to true
        // after ignoring one value, and every later value is written to the receiver.
        var isFirstValueSkipped by remember { mutableStateOf(skipFirstValue) }
        // Keyed on the remembered owner, so the subscription is made once per entry into
        // composition and released in onDispose.
        DisposableEffect(lifecycleOwner) {
            property.observe(lifecycleOwner) { value ->
                if (isFirstValueSkipped) {
                    this@observe.value = value
                } else {
                    isFirstValueSkipped = true
                }
            }

            onDispose {
                lifecycleOwner.lifecycle.destroyObserver()
            }
        }
        return this
    }

    @Composable
    fun <T> MutableState<T?>.observeNullable(
        property: Observable<T>,
        skipFirstValue: Boolean = false,
    ): MutableState<T?> {
        val lifecycleOwner = remember { ComposeLifecycleOwner() }
        var isFirstValueSkipped by remember { mutableStateOf(skipFirstValue) }
        DisposableEffect(lifecycleOwner) {
            property.observe(lifecycleOwner) { value ->
                if (isFirstValueSkipped) {
                    this@observeNullable.value = value
                } else {
                    isFirstValueSkipped = true
                }
            }
            onDispose {
                lifecycleOwner.lifecycle.destroyObserver()
            }
        }
        return this
    }

    @SuppressLint("ComposableNaming")
    @Composable
    fun <T> PropertyHolder<T>.asNullableEvent(
        triggerOnEnter: Boolean = false,
        action: suspend (value: T?) -> Unit,
    ) {
        var isInitialState by remember { mutableStateOf(true) }
        val delegate = remember {
            // Always seeded with the current value whatever triggerOnEnter is; that flag only
            // decides whether the first run calls action.
            mutableStateOf(initialValueOrNull(property(), true))
        }
        val current = delegate.observeNullable(property(), skipFirstValue = property().getValue() == null).value
        // Keyed on the value, so action runs again only when current changes by equality; an equal
        // value arriving again does not relaunch it.
        LaunchedEffect(current) {
            when {
                isInitialState -> {
                    if (triggerOnEnter) {
                        action(current)
                    }
                    isInitialState = false
                }

                else -> {
                    action(current)
                }
            }
        }
    }

    @SuppressLint("ComposableNaming")
    @Composable
    fun <T> PropertyHolder<T>.asEvent(
        triggerOnEnter: Boolean = false,
        action: suspend (value: T) -> Unit,
    ) {
        val delegate = remember { mutableStateOf(initialValueOrNull(property(), triggerOnEnter)) }
        // With skipFirstValue false the first delivered value is ignored, and a null current, as
        // when triggerOnEnter is false, calls no action.
        val current = delegate.observeNullable(property(), skipFirstValue = false).value
        LaunchedEffect(current) {
            current?.let { action(it) }
        }
    }

    private fun <T> initialValueWithDefault(property: Observable<out T>, triggerOnEnter: Boolean, defaultValue: T): T {
        return when {
            // A null current value falls back to defaultValue; with triggerOnEnter false the
            // property is not read.
            triggerOnEnter -> property.getValue() ?: defaultValue
            else -> defaultValue
        }
    }

    private fun <T> initialValueOrNull(property: Observable<T>, triggerOnEnter: Boolean): T? {
        return if (triggerOnEnter) property.getValue() else null
    }

    @Composable
    fun <R : Holder<out MviState>> renderWith(
        initial: R,
        vararg scenes: SceneBinder<out R>
    ): State<R> {
        val state = remember { mutableStateOf(initial) }
        // The Unit key runs the subscriptions once per entry into composition; each scene's result
        // replaces the whole state, so the latest emission from any scene wins.
        LaunchedEffect(Unit) {
            scenes.forEach { scene ->
                LifecycleBinder.BindingHelpers.subscribe(this@MviAbstractComposeView, scene) { state.value = it }
            }
        }
        return state
    }
}
