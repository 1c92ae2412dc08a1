/*
 * Paged item source. Completables load a range or a single item, observeItems yields the EasterEgg
 * list, and subscribe returns a canceller.
 */
package feed.items

import cancellation.CountDownCanceller
import app.easteregg2.EasterEgg
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ItemSource {
    fun loadRange(start: Int, count: Int): Completable
    fun subscribe(callback: () -> Unit): CountDownCanceller
    fun loadItem(position: Int): Completable
    fun observeItems(): Single<List<EasterEgg>>
}
