/*
 * Enumerates the two tokenization network names, MASTERCARD and VISA.
 */
package com.vk.superapp.bridges.dto.tapandpay

public enum class VkTokenizationNetworkName {
    MASTERCARD,
    VISA;
}
