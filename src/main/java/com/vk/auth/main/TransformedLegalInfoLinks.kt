/*
 * TermsInfo whose title getter returns the parent's title passed through m_2.a_5.a.
 */
package com.vk.auth.main

import cm.m_2

class TransformedLegalInfoLinks(s: String, s1: String, s2: String) : TermsInfo(s, s1, s2) {

    override fun getTitle(): String {
        return m_2.a_5.a(super.getTitle())
    }
}
