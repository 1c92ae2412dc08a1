/*
 * Empty generic class; the type argument A is its only content.
 */
package com.vk.di

class DiParameters<A>
