package com.vk.core.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui3.ProgressDialogHelper
import app.ui3.findActivity
import com.vk.log.L
import tf0.m_2
import tf0.s_2
import uf0.b_2
import uf0.d_2
import view.ext.ProgressDialogDefaults

fun d_2.addTo(composite: b_2) = apply {
    composite.e(this)
}

fun <T> m_2<T>.getOrNull(): T? {
    return try {
        // Any Throwable from d(), errors included, is turned into null.
        d()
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
                            d()
                        }
                    }
                }
        )
    } else {
        d()
    }
    return this
}

inline fun d_2.disposeOnDetach(view: View): d_2 {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) {
            // The listener removes itself, so d() runs at most once per call.
            view.removeOnAttachStateChangeListener(this)
            d()
        }
    })

    return this
}

val d_2?.isActive: Boolean
    get() = this != null && !c()

inline val Throwable.logThrowable: Unit
    get() = logThrowable(this)

fun logThrowable(e: Throwable) {
    L.error(e)
}

fun addIfNotNull(composite: b_2?, disposable: d_2?) {
    // Does nothing if either argument is null.
    if (disposable != null && composite != null) {
        composite.e(disposable)
    }
}

fun <T> m_2<T>.subscribeMaybeLogged(consumer: (T) -> Unit): d_2 {
    // Errors are only logged, never rethrown to the caller.
    return G0(
            consumer,
            { logThrowable(it) }
    )
}

fun <T : Any> s_2<T>.subscribeSingleLogged(consumer: (T) -> Unit): d_2 {
    return F(
            consumer,
            { logThrowable(it) }
    )
}

fun <T> m_2<T>.withProgressDialog(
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
                    val dialogHolder = ProgressDialogHelper(
                            activity,
                            handler,
                            messageRes,
                            cancelable,
                            dismissOnCancel
                    )
                    // The disposable is bound before the delayed show, and the dialog is dismissed
                    // from each of the three later callbacks.
                    this.L {
                        dialogHolder.bindDisposable(it)
                        dialogHolder.showDelayed(delay)
                    }.E {
                        dialogHolder.dismiss()
                    }.I {
                        dialogHolder.dismiss()
                    }.F {
                        dialogHolder.dismiss()
                    }
                }
                ?: this
