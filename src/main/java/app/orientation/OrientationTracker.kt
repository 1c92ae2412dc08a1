/*
 * Turns device tilt readings from OrientationEventListener into an Observable of orientation codes
 * 0 to 3. Subscribing creates a listener that classifies each angle, with hysteresis against the
 * last code, and emits on its first reading and then whenever the code changes. Disposing disables
 * that listener. The last code sits in cachedOrientation, which every subscriber shares and which
 * is kept across subscriptions.
 */
package app.orientation

import android.annotation.SuppressLint
import android.content.Context
import android.view.OrientationEventListener
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observable

object OrientationTracker {
    /**
     * Last emitted code, shared by all listeners; while it is null, resolveOrientation uses plain
     * classification.
     */
    private var cachedOrientation: Int? = null

    @SuppressLint("SupportAnnotationUsage")
    fun observe(context: Context): Observable<Int> {
        var listener: OrientationEventListener? = null
        val observable = Observable.create<Int> { emitter ->
            listener = OrientationListener(emitter, context)
        }.doOnDispose {
            listener?.disable()
        }
        return observable
    }

    /**
     * Maps a degree angle to a code: 60 to 140 gives 1, 141 to 220 gives 2, 221 to 300 gives 3,
     * and anything else, including 0 to 59 and 301 and up, gives 0.
     */
    private fun classifyAngle(angle: Int): Int {
        var result = 1
        return if (60 <= angle && angle < 141) {
            1
        } else if (140 <= angle && angle < 221) {
            2
        } else {
            if (220 > angle || angle >= 301) {
                result = 0
            }
            if (result != 0) {
                3
            } else {
                0
            }
        }
    }

    // Keeps the current orientation while the angle stays within a wider band around it.
    private fun resolveOrientation(angle: Int): Int {
        val intValue = cachedOrientation
        return if (intValue == null) {
            classifyAngle(angle)
        } else {
            val rotation90 = 1
            val rotation0 = 0
            val rotation180 = 2
            val rotation270 = 3
            // Each band is the classifyAngle range widened by about 20 degrees on each side; e.g.
            // with cached 1, angle 155 stays 1 though classifyAngle gives 2, and at 161 it becomes
            // 2.
            val z =
                intValue == rotation90 && 40 <= angle && angle < 161 || intValue == rotation180 && 120 <= angle && angle < 241 || intValue == rotation270 && 200 <= angle && angle < 321 || intValue == rotation0 && ((rotation0 <= angle && angle < 81) || (280 <= angle && angle < 361))
            if (!z) classifyAngle(angle) else intValue
        }
    }

    private class OrientationListener(private val emitter: Emitter<Int>, context: Context) : OrientationEventListener(context, 3) {
        private var hasEmitted = false

        init {
            enable()
            // Without a usable sensor, 0 is emitted once so subscribers still get a value.
            if (!canDetectOrientation()) {
                emitter.onNext(0)
            }
        }

        public override fun onOrientationChanged(orientation: Int) {
            // Unknown-orientation readings are dropped without touching the cache.
            if (orientation == -1) {
                return
            }
            val resolved = OrientationTracker.resolveOrientation(orientation)
            val current = cachedOrientation
            // hasEmitted forces one emission per listener even when the shared cache already
            // matches, so a new subscriber gets the current code.
            if (!hasEmitted || current == null || resolved != current) {
                hasEmitted = true
                cachedOrientation = resolved
                emitter.onNext(resolved)
                return
            }
        }
    }
}
