@file:JvmName("PrirozoAvatarApiFactory")

package app.prirozo

/**
 * The interface has only default methods, so an empty object is enough. JvmName exposes this to
 * Java as PrirozoAvatarApiFactory.build().
 */
fun build(): PrirozoAvatarApi = object : PrirozoAvatarApi {}
