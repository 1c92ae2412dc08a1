package player

import android.net.Uri
import com.google.android.exoplayer2.upstream.b_2
import yx.a_2

class UriCacheKeyFactory : a_2 {

    override fun a(dataSpec: b_2): String {
        return d(dataSpec.a)
    }

    /**
     * The full URI string, query included, is the key, so URIs that differ anywhere never share a
     * cache entry.
     */
    override fun d(uri: Uri): String {
        return uri.toString()
    }
}
