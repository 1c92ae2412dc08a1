/*
 * Serializes ManifestDto to and from JSON text with kotlinx.serialization, using the Json instance
 * stored in the json field. The constructor passes the new converter to the configurator obtained
 * from SdkHolder, and json is otherwise assigned only through the setter.
 */
package com.vk.movika.sdk.base.data.converter;

import kotlinx.serialization.json.Json;

import com.vk.movika.sdk.base.data.dto.ManifestDto;
import com.vk.movika.sdk.SdkHolder;
import com.vk.movika.sdk.ConverterConfigurator;

/**
 * JSON manifest converter that handles serialization and deserialization of a `ManifestDto`.
 */
public final class StringManifestDtoConverter implements StringDtoConverter<ManifestDto> {
    public Json json;

    public StringManifestDtoConverter() {
        ((ConverterConfigurator) SdkHolder.getConfigurator()).configureManifestConverter(this);

    }

    // Getter for json
    public final Json getJson$core_release() {
        Json json = this.json;
        if (json != null) {
            return json;
        }
        return null;
    }

    // Setter for json
    public final void setJson$core_release(Json json) {
        this.json = json;
    }

    @Override
    public String convertToString(ManifestDto dto) {
        // Both directions use the generated ManifestDto serializer with the same Json instance, so
        // its settings apply equally to encoding and decoding.
        Json json2 = getJson$core_release();
        json2.getSerializersModule();
        return json2.encodeToString(ManifestDto.Companion.serializer(), dto);
    }

    @Override
    public ManifestDto convertToDto(String json) {
        Json json2 = getJson$core_release();
        json2.getSerializersModule();
        return json2.decodeFromString(ManifestDto.Companion.serializer(), json);
    }
}
