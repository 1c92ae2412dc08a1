/*
 * Holds an address id and its coordinates, filled from a JSON object or a Serializer stream; the
 * empty constructor leaves them at zero. serializeTo writes id, latitude and longitude in the
 * order the stream constructor reads them.
 */
package com.vk.dto.profile;

import com.vk.core.serialize.Serializer;

import org.json.JSONObject;

public class PlainAddress extends Serializer.StreamParcelableAdapter {

    public static final Serializer.Creator<PlainAddress> CREATOR = new Serializer.Creator<PlainAddress>() {
        @Override
        public PlainAddress createFromSerializer(Serializer s) {
            return new PlainAddress(s);
        }

        @Override
        public PlainAddress[] newArray(int size) {
            return new PlainAddress[size];
        }
    };

    public int addressId;

    public double latitude;

    public double longitude;

    public PlainAddress() {}

    public PlainAddress(JSONObject json) {
        // A missing id becomes -1. Missing latitude or longitude become NaN through optDouble
        // rather than 0, so 0 does not mean absent.
        this.addressId = json.optInt("id", -1);
        this.latitude = json.optDouble("latitude");
        this.longitude = json.optDouble("longitude");
    }

    /**
     * Read order must mirror serializeTo: one int, then two doubles.
     */
    public PlainAddress(Serializer s) {
        this.addressId = s.readInt();
        this.latitude = s.readDouble();
        this.longitude = s.readDouble();
    }

    @Override
    public void serializeTo(Serializer s) {
        s.writeInt(this.addressId);
        s.writeDouble(this.latitude);
        s.writeDouble(this.longitude);
    }

}
