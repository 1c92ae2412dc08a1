/*
 * Declares an empty marker interface, the product of AuthHandleFactory.
 */
package com.vk.auth.main

interface AuthHandle {
}
