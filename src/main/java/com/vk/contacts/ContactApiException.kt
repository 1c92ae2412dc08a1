/*
 * Exception with no message or cause, told apart only by its type.
 */
package com.vk.contacts

class ContactApiException : Exception()
