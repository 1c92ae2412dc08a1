/*
 * Forwards writes to a swappable delegate stream; close and flush do nothing, so the delegate
 * stays open.
 */
package msgpack

import java.io.OutputStream

internal class DelegatingOutputStream : OutputStream() {
    private var delegate: OutputStream? = null

    fun setDelegate(delegate: OutputStream?) {
        this.delegate = delegate
    }

    override fun close() {
    }
    
    override fun flush() {
    }

    /**
     * Throws NullPointerException while no delegate is set.
     */
    override fun write(byte: Int) {
        delegate!!.write(byte)
    }

    override fun write(array: ByteArray, offset: Int, length: Int) {
        delegate!!.write(array, offset, length)
    }

}
