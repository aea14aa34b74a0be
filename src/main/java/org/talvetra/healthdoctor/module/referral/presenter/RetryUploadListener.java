/*
 * Restarts a failed referral submission from a new unique key when the dialog button is clicked,
 * re-sending every picture and then the text.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.content.DialogInterface;

class RetryUploadListener implements DialogInterface.OnClickListener {
    final ReferralPresenter presenter;


    RetryUploadListener(ReferralPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.fetchUniqueKey();
    }
}
