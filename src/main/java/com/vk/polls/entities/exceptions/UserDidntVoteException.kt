/*
 * Exception subclass that only forwards its message string to Exception.
 */
package com.vk.polls.entities.exceptions

class UserDidntVoteException(message: String): Exception(message)
