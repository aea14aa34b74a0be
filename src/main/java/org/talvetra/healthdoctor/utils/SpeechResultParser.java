package org.talvetra.healthdoctor.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvetra.healthdoctor.patientcase.bean.VoiceBean;

/**
 * JSON helpers of the speech results and the request forms.
 */
public final class SpeechResultParser {

    /**
     * Joins the first candidate word of each segment of a dictation result
     * ({"ws":[{"cw":[{"w":"..."}]}, ...]}).
     */
    public static String parseResult(String json) {
        VoiceBean tmp = new Gson().fromJson(json, VoiceBean.class);
        StringBuffer sb = new StringBuffer();
        ArrayList<VoiceBean.WS> ws = tmp.ws;
        for (VoiceBean.WS s : ws) {
            sb.append(s.cw.get(0).w);
        }
        return sb.toString();
    }

    /**
     * Every key of the object with its value as text.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> data = new HashMap<String, String>();
        Iterator<?> it = json.keys();
        try {
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                data.put(key, "" + json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
