package app.dispatch2

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag

/**
 * Thin wrappers that pass a Disposable to a DisposableBag or BaseFragment2.
 */
object ActionRunners {

    fun runBinder(c: Disposable, b: DisposableBag) {
        b.add(c)
    }

    fun runBind(c: Disposable, fragment: BaseFragment2) {
        fragment.bindCancelable(c)
    }

    fun runUnbind(c: Disposable, fragment: BaseFragment2) {
        fragment.unbindCancelable(c)
    }
}
