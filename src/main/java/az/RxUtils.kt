package az

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

object RxUtils {
    /** [single] with a progress dialog over [context] from subscription until it ends; results come on the main thread. */
    @Suppress("DEPRECATION")
    fun <T : Any> withProgress(single: Single<T>, context: Context): Single<T> {
        var dialog: ProgressDialog? = null
        return single.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { dialog = ProgressDialog.show(context, null, null, true) }
            .doFinally { dialog?.dismiss() }
    }
}

object DisposableUtils {
    fun addTo(disposable: Disposable, disposables: CompositeDisposable): Disposable = disposable.also { disposables.add(it) }
}
