/*
 * Collects speech recognition text into a caller-owned buffer. Each partial result is parsed and
 * appended, and the joined text is shown only once the final part arrives.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.util.Log;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.talvetra.healthdoctor.utils.SpeechResultParser;

public final class VoiceRecognizeListener implements RecognizerDialogListener {
    final ReferralPresenter presenter;
    /**
     * Never cleared here, so text from an earlier session stays unless the caller resets it.
     */
    final StringBuffer buffer;

    public VoiceRecognizeListener(ReferralPresenter presenter, StringBuffer buffer) {
        this.presenter = presenter;
        this.buffer = buffer;
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        String text = SpeechResultParser.parseResult(results.getResultString());
        buffer.append(text);
        if (isLast) {
            presenter.view.showSpeechResult(buffer.toString());

        }
    }

    @Override
    public void onError(SpeechError speechError) {
        // Errors are only logged, and the view gets no result.
        Log.e(presenter.tag, "ifly", speechError);
    }
}
