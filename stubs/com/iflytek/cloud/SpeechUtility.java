// Stand-in for the iFlytek speech SDK (not servable here): keeps the set-up parameters; the
// recogniser is ui.RecognizerDialog, where a text field stands in for the microphone.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** params like "appid=..."; the last set-up wins. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
