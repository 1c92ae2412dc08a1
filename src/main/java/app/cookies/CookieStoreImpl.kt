package app.cookies

import okhttp3.Cookie
import java.util.Collections
import java.util.HashSet

class CookieStoreImpl : CookieStore {

    /**
     * The wrapper makes each single add or remove atomic, but it does not make the remove/add pair
     * atomic, and it does not lock during iteration.
     */
    private val cookies = Collections.synchronizedSet<CookieKey>(HashSet<CookieKey>())

    override fun addAll(collection: Collection<Cookie>) {
        for (cookie in CookieKey.wrapAll(collection)) {
            // Explicitly remove and add to overwrite cookies that are "equal"
            // If we just do add(), then the cookie won't be added since the key matches
            cookies.remove(cookie)
            cookies.add(cookie)
        }
    }

    override fun iterator(): MutableIterator<Cookie> = CookieIterator(cookies)

    class CookieIterator(set: MutableSet<CookieKey>) : MutableIterator<Cookie> {
        val delegate: MutableIterator<CookieKey>

        init {
            set.iterator()
            delegate = set.iterator()
        }

        // Unwraps the key so callers only ever see Cookie.
        override fun next(): Cookie = delegate.next().cookie

        override fun hasNext(): Boolean = delegate.hasNext()

        // Removes the entry from the backing set.
        override fun remove() {
            delegate.remove()
        }
    }
}
