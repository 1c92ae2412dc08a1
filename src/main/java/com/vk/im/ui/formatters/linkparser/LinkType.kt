/*
 * Lists the kinds of links that message text can be tagged with.
 */
package com.vk.im.ui.formatters.linkparser

enum class LinkType {
    MENTION_PERSON, URL, EMAIL, HASHTAG, PHONE, TEL, NUMBERS, MENTION_LINK
}
