/*
 * Declares an empty class with no constructor parameters, members or behaviour of its own.
 */
package com.vk.core.view.components.group.header

class GroupHeaderStub
