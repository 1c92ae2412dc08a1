/*
 * An abstract base that lets the subtypes in this package be caught with one clause.
 */
package com.vk.network.masterservice.exception

abstract class MasterServiceException : Exception()
