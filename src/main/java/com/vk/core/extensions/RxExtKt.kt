package com.vk.core.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.log.L
import io.reactivex.rxjava3.core.Observable as m_2
import io.reactivex.rxjava3.core.Single as s_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as b_2
import io.reactivex.rxjava3.disposables.Disposable as d_2
import view.ext.ProgressDialogDefaults

fun d_2.addTo(composite: b_2) = apply {
    composite.add(this)
}

fun d_2.disposeWith(composite: b_2) = addTo(composite)

fun <T : Any> m_2<T>.getOrNull(): T? {
    return try {
        // Any Throwable from d(), errors included, is turned into null.
        blockingFirst()
    } catch (e: Throwable) {
        null
    }
}

fun <D : d_2> D.disposeOnDestroy(lifecycleOwner: LifecycleOwner): D {
    // An owner that is already destroyed will send no ON_DESTROY, so the value is disposed right
    // away instead.
    if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
        lifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            dispose()
                        }
                    }
                }
        )
    } else {
        dispose()
    }
    return this
}

inline fun d_2.disposeOnDetach(view: View): d_2 {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) {
            // The listener removes itself, so d() runs at most once per call.
            view.removeOnAttachStateChangeListener(this)
            dispose()
        }
    })

    return this
}

fun d_2?.isActive(): Boolean = this != null && !isDisposed

inline val Throwable.logThrowable: Unit
    get() = logThrowable(this)

fun logThrowable(e: Throwable) {
    L.error(e)
}

fun addIfNotNull(composite: b_2?, disposable: d_2?) {
    // Does nothing if either argument is null.
    if (disposable != null && composite != null) {
        composite.add(disposable)
    }
}

fun <T : Any> m_2<T>.subscribeMaybeLogged(consumer: (T) -> Unit): d_2 {
    // Errors are only logged, never rethrown to the caller.
    return subscribe(
            { consumer(it) },
            { logThrowable(it) }
    )
}

fun <T : Any> s_2<T>.subscribeSingleLogged(consumer: (T) -> Unit): d_2 {
    return subscribe(
            { consumer(it) },
            { logThrowable(it) }
    )
}

fun <T : Any> m_2<T>.withProgressDialog(
        context: Context?,
        delay: Long = 300,
        messageRes: Int = ProgressDialogDefaults.DEFAULT_MESSAGE,
        cancelable: Boolean = true,
        dismissOnCancel: Boolean = false
): m_2<T> =
        context
                ?.findActivity()
                ?.let { activity ->
                    val handler = Handler(Looper.getMainLooper())
                    m_2.defer<T> {
                    val dialogHolder = ProgressDialogHelper(
                            activity,
                            handler,
                            messageRes,
                            cancelable,
                            dismissOnCancel
                    )
                    // The disposable is bound before the delayed show, and the dialog is dismissed
                    // from each of the three later callbacks.
                    this.doOnSubscribe {
                        dialogHolder.setCancelListener(it)
                        dialogHolder.showDelayed(delay)
                    }.doOnComplete {
                        dialogHolder.cancelAndDismiss()
                    }.doOnError {
                        dialogHolder.cancelAndDismiss()
                    }.doOnDispose {
                        dialogHolder.cancelAndDismiss()
                    }
                    }
                }
                ?: this
