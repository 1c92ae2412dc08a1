/*
 * Process-wide bus for shape index events; a PublishSubject replays nothing, so subscribers get
 * only the events emitted after they subscribe.
 */
package app.stickers.events

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

object ShapeBus {
    private val subject: PublishSubject<ShapeEvent> = PublishSubject.create()

    @JvmStatic
    fun emit(event: ShapeEvent) {
        subject.onNext(event)
    }

    fun observe(): Observable<ShapeEvent> = subject
}
