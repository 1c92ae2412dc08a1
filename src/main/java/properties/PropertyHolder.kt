package properties

import com.vk.mvi.core.Observable

/**
 * Holds one observable field of a scene; views read and observe it through [property].
 */
interface PropertyHolder<T> : Observable<T> {
    fun property(): Observable<T>
}
