package com.vk.movika.sdk.base.data.converter;

/**
 * Interface for converting between String and generic DTO (Data Transfer Object) types.
 *
 * The converter defines methods to serialize a DTO into a String and deserialize a String back into a DTO.
 * This allows for a clean separation between data representation and its serialized format.
 *
 * Implementing classes are responsible for defining how the conversions are performed.
 *
 */
public interface StringDtoConverter<T> {

    /**
     * Converts a given DTO object into its String representation.
     *
     */
    String convertToString(T dto);

    /**
     * Converts a given String into a DTO object.
     *
     */
    T convertToDto(String value);
}
