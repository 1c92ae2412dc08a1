package app.dispatch2

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Thin wrappers that pass a Disposable to a CompositeDisposable or BaseFragment2.
 */
object ActionRunners {

    fun runBinder(c: Disposable, b: CompositeDisposable) {
        b.add(c)
    }

    fun runBind(c: Disposable, fragment: BaseFragment2) {
        fragment.bindCancelable(c)
    }

    fun runUnbind(c: Disposable, fragment: BaseFragment2) {
        fragment.unbindCancelable(c)
    }
}
