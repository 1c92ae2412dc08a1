package com.vk.network.proxy.data

public class VkProxyPreferences {
    /**
     * Unchecked exception extending IllegalStateException, with no message.
     */
    public class StoreNetworkException : IllegalStateException()
}
