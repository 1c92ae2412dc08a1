package com.vk.movika.sdk.base.data.converter;

import aa0.a_2;

import com.vk.movika.sdk.base.data.dto.ManifestDto;
import com.vk.movika.sdk.SdkHolder;
import com.vk.movika.sdk.ConverterConfigurator;

/**
 * JSON manifest converter that handles serialization and deserialization of a `ManifestDto`.
 */
public final class StringManifestDtoConverter implements StringDtoConverter<ManifestDto> {
    public a_2 json;

    /**
     * The configurator sets json during construction; both conversions depend on it being set
     * first.
     */
    public StringManifestDtoConverter() {
        ((ConverterConfigurator) SdkHolder.getConfigurator()).configureManifestConverter(this);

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
    public String convertToString(ManifestDto dto) {
        // Uses the json instance that the configurator set in the constructor.
        a_2 json2 = getJson$core_release();
        json2.a();
        // Output follows the ManifestDto serializer, so DTO field changes alter the string format.
        return json2.c(ManifestDto.Companion.serializer(), dto);
    }

    @Override
    public ManifestDto convertToDto(String json) {
        a_2 json2 = getJson$core_release();
        json2.a();
        // Input must match the ManifestDto serializer's shape.
        return json2.b(ManifestDto.Companion.serializer(), json);
    }
}
