package feed.items

import cancellation.CountDownCanceller
import app.easteregg2.EasterEgg
import reactive.Completable
import reactive.Single

interface ItemSource {
    fun loadRange(start: Int, count: Int): Completable
    fun subscribe(callback: () -> Unit): CountDownCanceller
    fun loadItem(position: Int): Completable
    /**
     * Delivers the item list once, as a Single.
     */
    fun observeItems(): Single<List<EasterEgg>>
}
