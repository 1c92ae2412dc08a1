// Stand-in for the ESIA (Gosuslugi) sign-in module of the sign-in SDK (not rebuilt here): the sign-in uri
// carries the values it is given as query parameters; the service's address is not known here.
package com.vk.auth.oauth.esia

import android.content.Context
import android.net.Uri

object VkEsiaUriHelper {

    @JvmStatic
    fun buildUri(context: Context, esiaId: String, lk: String?, vkc: String?, from: String?, esiaCh: String?): Uri =
        Uri.Builder().apply {
            appendQueryParameter("esia_id", esiaId)
            lk?.let { appendQueryParameter("lk", it) }
            vkc?.let { appendQueryParameter("vkc", it) }
            from?.let { appendQueryParameter("from", it) }
            esiaCh?.let { appendQueryParameter("esia_ch", it) }
        }.build()
}
