// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.StreamInformation (served by no
// registry): one stream of a probed file, its properties as FFprobe's JSON keys.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject properties;

    public StreamInformation(JSONObject properties) {
        this.properties = properties;
    }

    public String getType() {
        return properties.optString("codec_type", null);
    }

    public JSONObject getAllProperties() {
        return properties;
    }
}
