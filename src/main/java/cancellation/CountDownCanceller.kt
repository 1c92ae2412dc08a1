/*
 * Declares a cancel operation whose result is a CountDownLatch.
 */
package cancellation

import java.util.concurrent.CountDownLatch

interface CountDownCanceller {
    fun cancel(): CountDownLatch
}
