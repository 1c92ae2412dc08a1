/*
 * Declares a nested exception type for payment being unavailable.
 */
package com.vk.billing

class PurchasesManager {

    class PayNotAvailableException : Exception()

}
