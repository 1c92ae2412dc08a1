/*
 * Serializes MediaDto to and from JSON text with kotlinx.serialization, using the Json instance
 * held in the json field. The constructor hands the new converter to the configurator obtained
 * from SdkHolder, and json is otherwise assigned only through the setter.
 */
package com.vk.movika.sdk.base.data.converter;

import kotlinx.serialization.json.Json;

import com.vk.movika.sdk.base.data.dto.MediaDto;
import com.vk.movika.sdk.SdkHolder;
import com.vk.movika.sdk.ConverterConfigurator;

/**
 * JSON media converter that handles serialization and deserialization of a `MediaDto`.
 */
public final class StringMediaDtoConverter implements StringDtoConverter<MediaDto> {
    public Json json;

    public StringMediaDtoConverter() {
        ((ConverterConfigurator) SdkHolder.getConfigurator()).configureMediaConverter(this);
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
    public String convertToString(MediaDto dto) {
        Json json2 = getJson$core_release();
        json2.getSerializersModule();
        return json2.encodeToString(MediaDto.Companion.serializer(), dto);
    }

    @Override
    public MediaDto convertToDto(String json) {
        // Decoding uses the generated MediaDto serializer with the same Json instance as encoding,
        // so both directions share its settings.
        Json json2 = getJson$core_release();
        json2.getSerializersModule();
        return json2.decodeFromString(MediaDto.Companion.serializer(), json);
    }
}
