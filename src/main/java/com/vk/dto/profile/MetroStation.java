/*
 * Carries a metro station's id, name and packed ARGB color between a JSON response, a Serializer
 * stream and the UI. JSON input goes through jsonCreator and stream input through CREATOR.
 * serializeTo writes the three fields in the same order the stream constructor reads them.
 */
package com.vk.dto.profile;

import android.graphics.Color;
import android.text.TextUtils;

import com.vk.core.serialize.Serializer;
import api.request2.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroStation extends Serializer.StreamParcelableAdapter {

    public static final Serializer.Creator<MetroStation> CREATOR = new Serializer.Creator<MetroStation>() {
        @Override
        public MetroStation[] newArray(int size) {
            return new MetroStation[size];
        }

        @Override
        public MetroStation createFromSerializer(Serializer s) {
            return new MetroStation(s);
        }
    };

    public final int stationId;
    public String stationName;
    public int color;

    /**
     * Reads id, name and color in the order serializeTo writes them. A change on one side must be
     * matched on the other, or the fields are read out of step.
     */
    public MetroStation(Serializer s) {
        this.stationId = s.readInt();
        this.stationName = s.readString();
        this.color = s.readInt();
    }

    @Override
    public void serializeTo(Serializer s) {
        s.writeInt(this.stationId);
        s.writeString(this.stationName);
        s.writeInt(this.color);
    }

    public static final JsonParser<MetroStation> jsonCreator = new JsonParser<MetroStation>() {
        @Override
        public MetroStation parse(JSONObject respose) throws JSONException {
            return new MetroStation(respose);
        }
    };

    public MetroStation(JSONObject json) throws JSONException {
        // getInt throws JSONException when "id" is absent, so it is the only required key; name
        // and color fall back through the opt calls.
        this.stationId = json.getInt("id");
        String colorStr = json.optString("color");
        if (!TextUtils.isEmpty(colorStr)) {
            // The JSON color comes without a leading hash, so one is prepended. For example
            // "4caf50" becomes "#4caf50" and parses to 0xFF4CAF50, while a malformed value makes
            // Color.parseColor throw IllegalArgumentException.
            this.color = Color.parseColor("#" + colorStr);
        }
        else
            // Opaque black when no color is given
            this.color = 0xFF000000;
        this.stationName = json.optString("name");
    }

}
