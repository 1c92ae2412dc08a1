/*
 * Helpers that tie RxJava 3 disposables to an owner and log stream errors. A disposable can be
 * added to a CompositeDisposable, disposed at a LifecycleOwner's ON_DESTROY, or disposed when a
 * View detaches from its window. The subscribe helpers send every error to logThrowable, which
 * passes it to L.error instead of letting it go unhandled. withProgressDialog wraps an Observable
 * so that a dialog helper is started on subscribe and cancelled when the stream ends.
 */
package com.vk.core.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.log.L
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import view.ext.ProgressDialogDefaults

/**
 * Returns this same disposable, so callers can add it and still keep a reference in one
 * expression.
 */
fun Disposable.addTo(composite: CompositeDisposable) = apply {
    composite.add(this)
}

fun Disposable.disposeWith(composite: CompositeDisposable) = addTo(composite)

fun <T : Any> Observable<T>.getOrNull(): T? {
    return try {
        // Blocks the calling thread until the first item arrives; any error, including an empty
        // stream's NoSuchElementException, becomes null.
        blockingFirst()
    } catch (e: Throwable) {
        null
    }
}

fun <D : Disposable> D.disposeOnDestroy(lifecycleOwner: LifecycleOwner): D {
    // A lifecycle that is already destroyed sends no further events, so the disposable is disposed
    // at once instead of registering an observer.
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

inline fun Disposable.disposeOnDetach(view: View): Disposable {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) {
            // Removing the listener first makes this run only once; reattaching the view later
            // does nothing.
            view.removeOnAttachStateChangeListener(this)
            dispose()
        }
    })

    return this
}

/**
 * False both for null and for an instance that is already disposed.
 */
fun Disposable?.isActive(): Boolean = this != null && !isDisposed

inline val Throwable.logThrowable: Unit
    get() = logThrowable(this)

fun logThrowable(e: Throwable) {
    L.error(e)
}

/**
 * Does nothing when either argument is null.
 */
fun addIfNotNull(composite: CompositeDisposable?, disposable: Disposable?) {
    if (disposable != null && composite != null) {
        composite.add(disposable)
    }
}

fun <T : Any> Observable<T>.subscribeMaybeLogged(consumer: (T) -> Unit): Disposable {
    return subscribe(
            { consumer(it) },
            { logThrowable(it) }
    )
}

fun <T : Any> Single<T>.subscribeSingleLogged(consumer: (T) -> Unit): Disposable {
    return subscribe(
            { consumer(it) },
            { logThrowable(it) }
    )
}

/**
 * When findActivity yields null, the original stream is returned unchanged and no dialog is
 * involved.
 */
fun <T : Any> Observable<T>.withProgressDialog(
        context: Context?,
        delay: Long = 300,
        messageRes: Int = ProgressDialogDefaults.DEFAULT_MESSAGE,
        cancelable: Boolean = true,
        dismissOnCancel: Boolean = false
): Observable<T> =
        context
                ?.findActivity()
                ?.let { activity ->
                    val handler = Handler(Looper.getMainLooper())
                    // defer builds a new ProgressDialogHelper for each subscriber, so separate
                    // subscriptions never share one helper.
                    Observable.defer<T> {
                    val dialogHolder = ProgressDialogHelper(
                            activity,
                            handler,
                            messageRes,
                            cancelable,
                            dismissOnCancel
                    )
                    // The subscription's disposable goes to setCancelListener before
                    // showDelayed(delay) is called, with delay defaulting to 300.
                    this.doOnSubscribe {
                        dialogHolder.setCancelListener(it)
                        dialogHolder.showDelayed(delay)
                    }.doOnComplete {
                        // Complete, error and dispose each call cancelAndDismiss, so every way the
                        // stream can end reaches the helper.
                        dialogHolder.cancelAndDismiss()
                    }.doOnError {
                        dialogHolder.cancelAndDismiss()
                    }.doOnDispose {
                        dialogHolder.cancelAndDismiss()
                    }
                    }
                }
                ?: this
