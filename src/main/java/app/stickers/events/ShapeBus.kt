package app.stickers.events

import io.reactivex.rxjava3.subjects.PublishSubject as d_2
import io.reactivex.rxjava3.core.Observable as l_2

/**
 * A process-wide singleton, so every emitter and observer shares one subject.
 */
object ShapeBus {
    private val subject: d_2<ShapeEvent> = d_2.create()

    @JvmStatic
    fun emit(event: ShapeEvent) {
        subject.onNext(event)
    }

    fun observe(): l_2<ShapeEvent> = subject
}
