package com.vk.movika.sdk.base.data.converter;

import aa0.a_2;

import com.vk.movika.sdk.base.data.dto.MediaDto;
import com.vk.movika.sdk.SdkHolder;
import com.vk.movika.sdk.ConverterConfigurator;

/**
 * JSON media converter that handles serialization and deserialization of a `MediaDto`.
 */
public final class StringMediaDtoConverter implements StringDtoConverter<MediaDto> {
    public a_2 json;

    /**
     * The configurator sets json during construction; both conversions depend on it being set
     * first.
     */
    public StringMediaDtoConverter() {
        ((ConverterConfigurator) SdkHolder.getConfigurator()).configureMediaConverter(this);
    }

    // Getter for json
    public final a_2 getJson$core_release() {
        a_2 json = this.json;
        if (json != null) {
            return json;
        }
        return null;
    }

    // Setter for json
    public final void setJson$core_release(a_2 json) {
        this.json = json;
    }

    @Override
    public String convertToString(MediaDto dto) {
        // Uses the json instance that the configurator set in the constructor.
        a_2 json2 = getJson$core_release();
        json2.a();
        // Output follows the MediaDto serializer, so DTO field changes alter the string format.
        return json2.c(MediaDto.Companion.serializer(), dto);
    }

    @Override
    public MediaDto convertToDto(String json) {
        a_2 json2 = getJson$core_release();
        json2.a();
        // Input must match the MediaDto serializer's shape.
        return json2.b(MediaDto.Companion.serializer(), json);
    }
}
