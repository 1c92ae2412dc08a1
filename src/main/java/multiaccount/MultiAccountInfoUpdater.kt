/*
 * Keeps listeners in a copy-on-write list, so each iteration sees a snapshot.
 */
package multiaccount

import java.util.concurrent.CopyOnWriteArrayList

class MultiAccountInfoUpdater {
    val listeners = CopyOnWriteArrayList<Any>()
}
