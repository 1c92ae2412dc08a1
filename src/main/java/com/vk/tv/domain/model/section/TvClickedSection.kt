/*
 * A subtype of TvSection that adds no members of its own.
 */
package com.vk.tv.domain.model.section

interface TvClickedSection : TvSection
