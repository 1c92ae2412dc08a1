package com.vk.bridges

object CurrentProfileHolder {

    /**
     * Must be assigned before the first read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: CurrentProfile

    fun get(): CurrentProfile = instance

}

fun CurrentProfile.isEduProfile(): Boolean = getProfileType() == ProfileType.EDU
