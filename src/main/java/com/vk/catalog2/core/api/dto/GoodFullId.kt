/*
 * Wraps Good's fullId() method as a one-argument function reference, so invoking INSTANCE on a
 * Good returns that string.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.common.Good
import kotlin.jvm.internal.FunctionReferenceImpl

class GoodFullId : FunctionReferenceImpl(1, Good::class.java, "fullId", "fullId()Ljava/lang/String;", 0), (Good) -> String {
    companion object {
        @JvmField
        val INSTANCE = GoodFullId()
    }

    public override fun invoke(p0: Good): String {
        return p0.fullId()
    }
}
