/*
 * Relays pushed OwnerEvents through a PublishSubject and exposes them as pairs of a signed owner
 * id and the event's active flag. push feeds the subject, and progressUpdates maps each event with
 * PositionMapper and then drops zero ids with NonZeroFilter. A PublishSubject keeps no history, so
 * a subscriber sees only events pushed after it subscribes.
 */
package app.playback.progress

import com.vk.dto.common.id.UserId
import events.OwnerEvent
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import ids.IdConverter

class PlaybackProgressTracker {

    private val events = PublishSubject.create<OwnerEvent>()

    /**
     * Emits the signed owner id of each event (negative for groups) together with its flag,
     * skipping events whose id is neither a user nor a group.
     */
    fun progressUpdates(): Observable<Pair<Long, Boolean>> {
        return events
            .map(PositionMapper)
            .filter(NonZeroFilter)
    }

    fun push(event: OwnerEvent) {
        events.onNext(event)
    }

    companion object {
        private object PositionMapper : Function1<OwnerEvent, Pair<Long, Boolean>> {
            override fun invoke(event: OwnerEvent): Pair<Long, Boolean> {
                // Wraps the raw owner id so IdConverter can classify it and take its absolute
                // value.
                val userId = UserId(event.ownerId())
                // For example, a group whose absolute id is 42 maps to -42, and a user with id 42
                // maps to 42. Any other id maps to 0.
                val threshold = when {
                    IdConverter.isUser(userId) -> 1L * IdConverter.abs(userId).value
                    IdConverter.isGroup(userId) -> -1L * IdConverter.abs(userId).value
                    else -> 0L
                }
                return threshold to event.isActive()
            }
        }

        private object NonZeroFilter : Function1<Pair<Long, Boolean>, Boolean> {
            override fun invoke(pair: Pair<Long, Boolean>): Boolean {
                return pair.first != 0L
            }
        }
    }
}
