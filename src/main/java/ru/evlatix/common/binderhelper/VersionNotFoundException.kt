/*
 * An unchecked exception type that carries no message or cause of its own.
 */
package ru.evlatix.common.binderhelper

class VersionNotFoundException : RuntimeException()
