/*
 * Lazily creates one shared builder configured with the TLS socket factory and trust manager from
 * HttpsUtil, a hostname check that defers to the platform default, a 30-second value stored in
 * field w_2, and a request-logging interceptor. getInstance calls a() on that shared builder each
 * time and returns the result. getSSLSocketFactory separately builds a TLS socket factory that
 * trusts only certificates loaded from raw resources.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.util.Log;

import b.a.f.e;
import b.ab;
import b.t;
import b.w;
import b.z;

import com.netease.nim.uikit.NimUIKit;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class OkHttpClientSingle {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully configured builder, which
     * is assigned only at the end of the constructor.
     */
    public static volatile w.a_2 mOkHttpBuilder;
    private OkHttpClientSingle() {
        w.a_2 mOkHttpBuilder = new w.a_2();
        SSLSocketFactory sslSocketFactory =  HttpsUtil.getSSLContext(NimUIKit.getContext()).getSocketFactory();
        // Must follow the getSSLContext call above, because HttpsUtil publishes its trust manager
        // only while building the context.
        X509TrustManager trustManager    = HttpsUtil.getX509TrustManager();
        if (sslSocketFactory == null) {
            throw new NullPointerException("sslSocketFactory == null");
        }
        if (trustManager == null) {
            throw new NullPointerException("trustManager == null");
        }
        mOkHttpBuilder.l = sslSocketFactory;
        mOkHttpBuilder.m_2 = e.b().a(trustManager);
        // Delegates every hostname check to HttpsURLConnection's default verifier.
        mOkHttpBuilder.n = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        TimeUnit unit = TimeUnit.SECONDS;
        long timeout = 30L;
        // With the fixed 30 seconds, millis is 30000, which is positive and fits in an int, so
        // none of these checks throw; they matter only if the constants change.
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        long millis = unit.toMillis(timeout);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Timeout too large.");
        }
        if (millis == 0 && timeout > 0) {
            throw new IllegalArgumentException("Timeout too small.");
        }
        mOkHttpBuilder.w_2 = (int) millis;

        mOkHttpBuilder.a();

        // Logs three fields of each outgoing request under the anonymous class's name, then passes
        // the request on unchanged.
        mOkHttpBuilder.e.add(new t() {
            @Override
            public ab intercept(t.a_2 chain) throws IOException {
                z request = chain.a();
                Log.d(getClass().getName(), "body: " + request.d_3);
                Log.d(getClass().getName(), "header: "+request.c.toString());
                Log.d(getClass().getName(), "url: " + request.a);
                return chain.a(request);
            }
        });
        // Publishing the builder last means no other thread can observe it half-configured.
        OkHttpClientSingle.mOkHttpBuilder = mOkHttpBuilder;
    }

    public static w getInstance() {
        if (mOkHttpBuilder == null) {
            // Only the first caller that sees null builds the instance; the second null check
            // stops a thread that waited on the lock from building a second one.
            synchronized (w.class) {
                if (mOkHttpBuilder == null) {
                    new OkHttpClientSingle();
                }
            }
        }
        // a() is invoked on the shared builder on every call.
        return mOkHttpBuilder.a();
    }
    /***
     * 返回okhttp的 SSLSocketFactory
     *
     * @param certificates 证书的 raw 资源 id
     */

    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty store for the certificates below.
            keyStore.load(null, null);

            // Each raw resource is parsed as X.509 and stored under its array index as the alias,
            // "0", "1" and so on.
            for (int i = 0; i < certificates.length; i++) {
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // No key managers are passed, so this context presents no client certificate.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

        } catch (Exception e) {
            throw new IllegalStateException("Failed to create SSLSocketFactory", e);
        }
        return sslContext.getSocketFactory();
    }
}
