/*
 * Checked ImEngineException subtype built through the no-argument constructor, so it has no
 * message or cause.
 */
package com.vk.im.engine.exceptions

class ApiArgNotFoundException : ImEngineException()
