/*
 * Turns a CompoundButton's checked state into an Observable<Boolean>. Through ValueObservable, a
 * subscriber first receives isChecked and then every later change from a listener that is removed
 * on dispose.
 */
package app.rxview

import android.widget.CompoundButton
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class CheckedChangeObservable(
    private val view: CompoundButton
) : ValueObservable<Boolean>() {

    override val currentValue: Boolean get() = view.isChecked

    override fun subscribeListener(observer: Observer<in Boolean>) {
        val listener = CheckedChangeListener(view, observer)
        // onSubscribe comes before registration so the observer holds the disposable first.
        // setOnCheckedChangeListener replaces any earlier listener, so a second subscriber stops
        // the first one from receiving changes.
        observer.onSubscribe(listener)
        view.setOnCheckedChangeListener(listener)
    }

    class CheckedChangeListener(
        private val view: CompoundButton,
        private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), CompoundButton.OnCheckedChangeListener {

        override fun onDispose() {
            view.setOnCheckedChangeListener(null)
        }

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isDisposed()) {
                observer.onNext(isChecked)
            }
        }
    }
}
