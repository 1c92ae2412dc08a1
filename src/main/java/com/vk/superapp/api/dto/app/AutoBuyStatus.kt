/*
 * Maps each auto-buy state to its string field name, including "null".
 */
package com.vk.superapp.api.dto.app

enum class AutoBuyStatus(val fieldName: String) {

    CHECKED("checked"),
    UNCHECKED("unchecked"),
    DISABLED("disabled"),
    NULL("null");
}
