/*
 * Subscriber for response beans with empty onCompleted and onError, so subclasses need only
 * implement onNext.
 */
package org.talvetra.healthdoctor.api;

import org.talvetra.healthdoctor.api.bean.BaseBeanResp;

import rx.Subscriber;

public abstract class CustomSubscriber<T extends BaseBeanResp> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

}
