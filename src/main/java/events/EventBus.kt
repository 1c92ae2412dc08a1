package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide bus of video events (a file changed, a video was hidden...): whoever observes it
 * hears each event posted after it subscribed.
 */
object EventBus {

    private val events = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        events.onNext(event)
    }

    @JvmStatic
    fun observe(): Observable<Any> = events.hide()
}
