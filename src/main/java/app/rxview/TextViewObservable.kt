/*
 * Emits a TextView's text changes as TextChangeEvent values. Through ValueObservable, a subscriber
 * first receives an event for the current text and then one event per onTextChanged call until it
 * is disposed.
 */
package app.rxview

import android.text.Editable
import android.text.TextWatcher
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class TextViewObservable(
    private val view: TextView
) : ValueObservable<TextChangeEvent>() {

    /**
     * The initial event reports start, before and count as 0 because it describes the current text
     * rather than an edit.
     */
    override val currentValue: TextChangeEvent get() = TextChangeEvent.create(view, view.text, 0, 0, 0)

    override fun subscribeListener(observer: Observer<in TextChangeEvent>) {
        val listener = TextChangeListener(view, observer)
        observer.onSubscribe(listener)
        // addTextChangedListener adds a watcher rather than replacing one, so each subscriber
        // keeps its own watcher and dispose removes only that subscriber's watcher.
        view.addTextChangedListener(listener)
    }

    class TextChangeListener(
        private val view: TextView,
        private val observer: Observer<in TextChangeEvent>
    ) : MainThreadDisposable(), TextWatcher {

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed()) {
                observer.onNext(TextChangeEvent.create(view, s, start, before, count))
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
