/*
 * Makes an OkHttp Cookie storable through Java serialization. writeObject writes the cookie's
 * fields one by one, and readObject rebuilds an equal cookie with Cookie.Builder. The cookie
 * property is transient, so this custom stream layout is the only thing persisted, and both
 * methods must keep the same field order.
 */
package com.vk.net.cookie.persistence

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

@Suppress("PrivatePropertyName")
class SerializableCookie(cookie: Cookie? = null) : Serializable {

    @Transient
    var cookie: Cookie? = cookie
        private set

    companion object {
        private const val serialVersionUID = -8594045714036645534L
        @Suppress("UNUSED")
        private val TAG = SerializableCookie::class.java.simpleName
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // writeObject needs a non-null cookie; each !! throws if the instance was built with the
        // default null argument.
        out.writeObject(cookie!!.name)
        out.writeObject(cookie!!.value)
        // -1 is written when persistent is false, and readObject then skips builder.expiresAt.
        out.writeLong(if (cookie!!.persistent) cookie!!.expiresAt else -1)
        out.writeObject(cookie!!.domain)
        out.writeObject(cookie!!.path)
        out.writeBoolean(cookie!!.secure)
        out.writeBoolean(cookie!!.httpOnly)
        out.writeBoolean(cookie!!.hostOnly)
    }

    @Throws(ClassNotFoundException::class, IOException::class)
    private fun readObject(input: ObjectInputStream) {
        val builder = Cookie.Builder()
        builder.name(input.readObject() as String)
        builder.value(input.readObject() as String)
        // A stored -1 leaves the builder without an expiry, so the rebuilt cookie is not
        // persistent, as the original was.
        val expiresAt = input.readLong()
        if (expiresAt != -1L) {
            builder.expiresAt(expiresAt)
        }
        val domain = input.readObject() as String
        builder.domain(domain)
        builder.path(input.readObject() as String)
        if (input.readBoolean()) {
            builder.secure()
        }
        if (input.readBoolean()) {
            builder.httpOnly()
        }
        // hostOnlyDomain reuses the domain read above and replaces the plain domain set earlier,
        // so a host-only cookie comes back with hostOnly true.
        if (input.readBoolean()) {
            builder.hostOnlyDomain(domain)
        }
        cookie = builder.build()
    }

}
