/*
 * Carries the service, optional JalsaVel info, an optional argument bundle and the goal for
 * starting an OAuth route, and makes them parcelable through Serializer. Enums are written as
 * their names, so renaming a constant breaks reading data written before the rename. equals and
 * hashCode cover all four fields.
 */
package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

internal class VkOAuthRouterInfo(
    val service: VkOAuthService,
    val jalsaVelInfo: JalsaVelInfo?,
    val args: Bundle?,
    val goal: VkOAuthGoal
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order must match the read order in createFromSerializer: service, info, bundle,
     * goal.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(service.name)
        s.writeParcelable(jalsaVelInfo)
        s.writeBundle(args)
        s.writeString(goal.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkOAuthRouterInfo) return false

        if (service != other.service) return false
        if (jalsaVelInfo != other.jalsaVelInfo) return false
        if (args != other.args) return false
        return goal == other.goal
    }

    override fun hashCode(): Int {
        var result = service.hashCode()
        result = 31 * result + (jalsaVelInfo?.hashCode() ?: 0)
        result = 31 * result + (args?.hashCode() ?: 0)
        // Uses the 31 multiplier over the same fields that equals compares, with 0 for null
        // fields, so equal objects get equal hashes.
        result = 31 * result + goal.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkOAuthRouterInfo(oAuthService=$service, jalsaVelInfo=$jalsaVelInfo, args=$args, goal=$goal)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkOAuthRouterInfo> {

            override fun createFromSerializer(s: Serializer) = VkOAuthRouterInfo(
                service = VkOAuthService.valueOf(s.readString().orEmpty()),
                jalsaVelInfo = s.readParcelable<JalsaVelInfo>(JalsaVelInfo::class.java.classLoader),
                args = s.readBundle(VkExternalAuthStartArgument::class.java.classLoader),
                goal = VkOAuthGoal.valueOf(s.readString().orEmpty())
            )

            override fun newArray(size: Int) = arrayOfNulls<VkOAuthRouterInfo>(size)
        }
    }
}
