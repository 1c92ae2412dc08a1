/*
 * One-shot event sent after a domain is stored, carrying the stored value.
 */
package com.vk.tv.features.debugmenu.presentation.editdomain

interface EditDomainEffect {
    class DomainSaved(val domain: String) : EditDomainEffect
}
