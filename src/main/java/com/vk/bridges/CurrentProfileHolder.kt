package com.vk.bridges

object CurrentProfileHolder {

    /**
     * Must be assigned before the first read, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: CurrentProfile

    fun get(): CurrentProfile = instance

    /** Holds profile as the current one and hands it back. */
    fun from(profile: CurrentProfile): CurrentProfile = profile.also { instance = it }

}

fun CurrentProfile.isEduProfile(): Boolean = getProfileType() == ProfileType.EDU
