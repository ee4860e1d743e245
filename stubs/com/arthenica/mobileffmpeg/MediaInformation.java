// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.MediaInformation (served by no
// registry): FFprobe's JSON of a file ({"format": {...}, "streams": [...]}).
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

import java.util.List;

public class MediaInformation {
    private final JSONObject properties;
    private final List<StreamInformation> streams;

    public MediaInformation(JSONObject properties, List<StreamInformation> streams) {
        this.properties = properties;
        this.streams = streams;
    }

    public String getDuration() {
        JSONObject format = properties.optJSONObject("format");
        return format == null ? null : format.optString("duration", null);
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public JSONObject getAllProperties() {
        return properties;
    }
}
