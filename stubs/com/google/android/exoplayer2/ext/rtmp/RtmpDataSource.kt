// Stand-in for com.google.android.exoplayer:extension-rtmp 2.19.1 (RtmpDataSource, which this
// machine's registry does not serve): the factory the player reads RTMP streams with. No RTMP
// client is here, so opening a stream fails with an IOException the player reports as a load error.
package com.google.android.exoplayer2.ext.rtmp

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException

class RtmpDataSource : DataSource {

    class Factory : DataSource.Factory {
        override fun createDataSource(): RtmpDataSource = RtmpDataSource()
    }

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun open(dataSpec: DataSpec): Long = throw IOException("RTMP is not available: ${dataSpec.uri}")

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = throw IOException("RTMP is not available")

    override fun getUri(): Uri? = null

    override fun close() {}
}
