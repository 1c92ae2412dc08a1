package app.dispatch2

import io.reactivex.rxjava3.disposables.Disposable as Cancelable
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag

/**
 * Thin wrappers that pass a Cancelable to a DisposableBag or BaseFragment2.
 */
object ActionRunners {

    fun runBinder(c: Cancelable, b: DisposableBag) {
        b.add(c)
    }

    fun runBind(c: Cancelable, fragment: BaseFragment2) {
        fragment.bindCancelable(c)
    }

    fun runUnbind(c: Cancelable, fragment: BaseFragment2) {
        fragment.unbindCancelable(c)
    }
}
