package com.vk.net.cookie.persistence

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

@Suppress("PrivatePropertyName")
class SerializableCookie(cookie: Cookie? = null) : Serializable {

    /**
     * Excluded from default serialization; writeObject and readObject carry its fields by hand.
     */
    @Transient
    var cookie: Cookie? = cookie
        private set

    companion object {
        /**
         * Changing this makes cookies stored with the current value fail to deserialize with
         * InvalidClassException.
         */
        private const val serialVersionUID = -8594045714036645534L
        @Suppress("UNUSED")
        private val TAG = SerializableCookie::class.java.simpleName
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Throws NullPointerException if cookie is null. The order of writes here must match the
        // order of reads in readObject exactly.
        out.writeObject(cookie!!.j())
        out.writeObject(cookie!!.o())
        // -1 is written when l() is false, and readObject then skips builder.d.
        out.writeLong(if (cookie!!.l()) cookie!!.f() else -1)
        out.writeObject(cookie!!.e())
        out.writeObject(cookie!!.k())
        out.writeBoolean(cookie!!.m())
        out.writeBoolean(cookie!!.h())
        out.writeBoolean(cookie!!.g())
    }

    @Throws(ClassNotFoundException::class, IOException::class)
    private fun readObject(input: ObjectInputStream) {
        val builder = Cookie.Builder()
        builder.g(input.readObject() as String)
        builder.j(input.readObject() as String)
        val expiresAt = input.readLong()
        if (expiresAt != -1L) {
            builder.d(expiresAt)
        }
        val domain = input.readObject() as String
        builder.b(domain)
        builder.h(input.readObject() as String)
        if (input.readBoolean()) {
            builder.i()
        }
        if (input.readBoolean()) {
            builder.f()
        }
        if (input.readBoolean()) {
            // Reuses the domain read above, so that read must stay before this one.
            builder.e(domain)
        }
        cookie = builder.a()
    }

}
