/*
 * Specializes PairCallback so both results passed to onResult are strings.
 */
package app.callbacks

import callbacks.PairCallback

interface StringPairCallback : PairCallback<String, String> {
    override fun onResult(first: String, second: String)
}
