/*
 * Carries a survey-opening catalog button identified by an integer surveyId, with an optional hint
 * id and consume reason that default to null. serializeTo writes three strings and then the int,
 * and createFromSerializer reads them back in that order.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

data class CatalogButtonOpenQoeSurvey constructor(
    override val type: String,
    override val hintId: String? = null,
    val consumeReason: String? = null,
    val surveyId: Int
) : CatalogButton() {

  override fun serializeTo(s: Serializer) {
    s.writeString(type)
    s.writeString(hintId)
    s.writeString(consumeReason)
    // The only int field comes last, so the reader calls readInt at this same position.
    s.writeInt(surveyId)
  }

  companion object {
    @JvmField
    val CREATOR: Serializer.Creator<CatalogButtonOpenQoeSurvey> = object : Serializer.Creator<CatalogButtonOpenQoeSurvey> {
      override fun createFromSerializer(s: Serializer): CatalogButtonOpenQoeSurvey {
        return CatalogButtonOpenQoeSurvey(
            type = s.readString() ?: "",
            hintId = s.readString(),
            consumeReason = s.readString(),
            surveyId = s.readInt()
        )
      }

      override fun newArray(i: Int): Array<CatalogButtonOpenQoeSurvey?> {
        return arrayOfNulls(i)
      }
    }
  }
}
