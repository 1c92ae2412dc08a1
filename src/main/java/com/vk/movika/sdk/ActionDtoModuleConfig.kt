/*
 * Acts as a configuration lambda applied to a Json builder. It relaxes decoding and registers a
 * polymorphic module, so a field typed as ActionDto decodes into one of nine concrete action
 * classes. Applying it replaces any serializersModule the builder already had.
 */
package com.vk.movika.sdk

import com.vk.movika.sdk.base.data.dto.actions.ActionDto
import com.vk.movika.sdk.base.data.dto.actions.ContinuePlaybackActionDto
import com.vk.movika.sdk.base.data.dto.actions.ExpectActionDto
import com.vk.movika.sdk.base.data.dto.actions.OpenURIActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetDefaultBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetMaxWeightBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetMinWeightBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetNextBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetRandomBranchActionDto
import com.vk.movika.sdk.base.data.dto.actions.SetWeightlessRandomBranchActionDto
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Json setup of the manifest converters: action DTOs are decoded by their serial names, and keys
 * the DTOs don't know are skipped.
 */
object ActionDtoModuleConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Without this, a manifest key with no matching DTO property makes decoding throw instead
        // of being dropped.
        builder.ignoreUnknownKeys = true
        builder.serializersModule = SerializersModule {
            // The subclass is chosen by matching the JSON's class discriminator against each
            // registered subclass's serial name. An action whose name is not registered here fails
            // to decode rather than being skipped.
            polymorphic(ActionDto::class) {
                subclass(ContinuePlaybackActionDto::class)
                subclass(ExpectActionDto::class)
                subclass(OpenURIActionDto::class)
                subclass(SetDefaultBranchActionDto::class)
                subclass(SetMaxWeightBranchActionDto::class)
                subclass(SetMinWeightBranchActionDto::class)
                subclass(SetNextBranchActionDto::class)
                subclass(SetRandomBranchActionDto::class)
                subclass(SetWeightlessRandomBranchActionDto::class)
            }
        }
    }
}
