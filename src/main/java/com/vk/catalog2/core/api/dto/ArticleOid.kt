/*
 * Wraps Article's oid getter as one shared read-only property reference, reached through the
 * static INSTANCE field.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.articles.Article
import kotlin.jvm.internal.PropertyReference1Impl

class ArticleOid : PropertyReference1Impl(
    Article::class.java, "oid",
    "getOid()Ljava/lang/String;", 0
) {
    companion object {
        @JvmField
        val INSTANCE = ArticleOid()
    }

    /**
     * A receiver that is not an Article fails the cast and throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as Article).oid
    }
}
