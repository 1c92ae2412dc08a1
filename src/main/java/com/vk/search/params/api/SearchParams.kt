/*
 * Marks search parameter types that Serializer can write and read as streams.
 */
package com.vk.search.params.api

import com.vk.core.serialize.Serializer

interface SearchParams : Serializer.StreamParcelable
