// Stand-in for the iFlytek speech SDK (not servable here): the results of a RecognizerDialog.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    /** isLast: the last piece of the session. */
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
