/*
 * Lists the three grammatical cases a User name can be rendered in, each tagged with a private
 * numeric id.
 */
package com.vk.im.engine.models.users

import android.util.SparseArray

enum class UserNameCase(private val id: Int) {
    NOM(1), GEN(2), ACC(3) ;

    override fun toString(): String {
        return "UserNameCase(id=$id)"
    }

    companion object {
        val BY_ID = SparseArray<UserNameCase>(UserNameCase.values().size)
    }
}
