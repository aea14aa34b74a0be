package org.talvetra.healthdoctor.support;

import java.io.IOException;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.api.OldDoctorApi;
import org.talvetra.healthdoctor.config.AppConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import stubs.server.StubServer;

/**
 * The stub backend in-process on a free port, with the app pointed at it: start() in @Before,
 * server.stop() in @After. Each start has a fresh state from stubs/server/seed.json.
 */
public final class TestServer {
    private TestServer() {}

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty("doctor.server", server.baseUrl());
        // AppConfig read the property when its class was loaded; the clients keep their base URL
        AppConfig.apiBaseUrl = AppConfig.fileBaseUrl = AppConfig.imageBaseUrl = server.baseUrl();
        com.netease.nim.uikit.api.CommonParameter.PIC_VIEW_URL = server.baseUrl();
        DoctorApi.instance = null;
        OldDoctorApi.oldInstance = null;
        // the IM kit's own client (its paths start at the host root)
        com.netease.nim.uikit.api.CommonParameter.URL = server.baseUrl();
        com.netease.nim.uikit.api.DoctorApi.instance = null;
        return server;
    }

    /** What a call ended in. */
    public static final class Result<T> {
        public T value;
        public Throwable error;
        boolean done;
    }

    /** Runs the call as the app does (io thread, answer on the main looper) and waits for its end. */
    public static <T> Result<T> call(Observable<T> call) throws InterruptedException {
        final Result<T> result = new Result<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                result.done = true;
            }

            @Override
            public void onError(Throwable e) {
                result.error = e;
                result.done = true;
            }

            @Override
            public void onNext(T t) {
                result.value = t;
            }
        });
        Loopers.idleMainUntil(() -> result.done, 10_000);
        return result;
    }
}
