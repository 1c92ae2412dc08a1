package com.vk.core.apps

enum class VkBuildAppStore(val serializeName: String) {
    GOOGLE("google"), HUAWEI("huawei"), SMALL_STORE("small");

    companion object {
        val defaultStore: VkBuildAppStore = GOOGLE
        fun fromSerializeName(serializeName: String): VkBuildAppStore {
            // Any unrecognised name, including case variants, yields defaultStore (GOOGLE) rather
            // than failing.
            return when(serializeName) {
                GOOGLE.serializeName -> { GOOGLE }
                HUAWEI.serializeName -> { HUAWEI }
                SMALL_STORE.serializeName -> { SMALL_STORE }
                else -> { defaultStore }
            }
        }

        /** The store named [serializeName], or null for a name no store has. */
        fun detect(serializeName: String?): VkBuildAppStore? = entries.firstOrNull { it.serializeName == serializeName }

        /** The store this build was made for, read from the app's meta-data. */
        fun detected(): VkBuildAppStore = detect(AppInfo.appStoreName) ?: defaultStore
    }
}
