/*
 * Holds one shared OkHttpClient.Builder set up with HttpsUtil's cached SSL context and trust
 * manager, the default hostname check, a 15-second connect timeout and a logging interceptor.
 * getInstance creates that builder once under a lock, then builds a fresh OkHttpClient from it on
 * every call, so clients share settings but not instances. getSSLSocketFactory works separately
 * and makes a socket factory that trusts the certificates in the given raw resources.
 */
package org.talvetra.healthdoctor.api;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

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

import org.talvetra.healthdoctor.utils.AppHolder;

public class OkHttpClientSingle {
    /**
     * Filled in by the private constructor; a non-null value means setup has run.
     */
    public static volatile OkHttpClient.Builder mOkHttpBuilder;

    private OkHttpClientSingle() {
        OkHttpClient.Builder mOkHttpBuilder = new OkHttpClient.Builder();
        // Goes through HttpsUtil so OkHttp reuses the same cached context and trust manager as the
        // xUtils requests.
        SSLContext sslContext = org.talvetra.healthdoctor.api.HttpsUtil.getSSLContext(AppHolder.context);

        mOkHttpBuilder.sslSocketFactory(sslContext.getSocketFactory(), HttpsUtil.getX509TrustManager());
        mOkHttpBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Delegates to the platform's default HTTPS hostname check.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        mOkHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS).build();


        mOkHttpBuilder.interceptors().add(new Interceptor() {

            // Logs the request line, body object, headers and URL, then passes the request on
            // unchanged.
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 请求
                org.talvetra.healthdoctor.utils.LogUtil.log(getClass().getName(), "request: " + chain.request().toString());
                org.talvetra.healthdoctor.utils.LogUtil.log(getClass().getName(), "body: " + chain.request().body());
                org.talvetra.healthdoctor.utils.LogUtil.log(getClass().getName(), "header: " + chain.request().headers().toString());
                org.talvetra.healthdoctor.utils.LogUtil.log(getClass().getName(), "url: " + chain.request().url());
                return chain.proceed(chain.request());
            }
        });

        OkHttpClientSingle.mOkHttpBuilder = mOkHttpBuilder;
    }

    public static OkHttpClient getInstance() {
        // Double-checked creation: the volatile field is tested again inside the lock, so
        // concurrent first callers build only one builder.
        if (mOkHttpBuilder == null) {
            synchronized (OkHttpClient.class) {
                if (mOkHttpBuilder == null) {
                    new OkHttpClientSingle();
                }
            }
        }
        return mOkHttpBuilder.build();
    }

    /**
     * 得到 SSLSocketFactory - https
     **/
    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        // Builds a TLS socket factory whose trust store holds only the certificates read from the
        // given raw resource ids, stored under aliases 0, 1, 2 and so on in array order. An empty
        // array leaves the store empty. Any failure is rethrown as IllegalStateException with the
        // cause attached.
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        InputStream inputStream = null;
        SSLContext sslContext = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            //  密钥库文件存储的是 可信的证书条目 null
            keyStore.load(null, null);
            for (int i = 0; ; i++) {
                if (i >= certificates.length) {
                    break;
                }
                inputStream = context.getResources().openRawResource(certificates[i]);
                //key 是字符，证书对象
                try {
                    keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(inputStream));
                } finally {
                    // Each resource stream is closed right after its certificate is parsed, even
                    // when parsing throws.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (Exception e) {
            throw new IllegalStateException("SSL context setup failed", e);
        }
        return sslContext.getSocketFactory();
    }

}
