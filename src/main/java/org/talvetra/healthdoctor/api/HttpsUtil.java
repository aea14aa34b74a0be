/*
 * Builds one mutual-TLS SSLContext from two bundled assets, a PKCS12 client key store and an X.509
 * server certificate, and caches it in a static field. The context's socket factory is then given
 * to xUtils requests. sendPost, sendGet and sendSync each call getSSLContext first and return
 * false without sending when it yields null. getSSLContext also records the trust manager it
 * installed, and getX509TrustManager exposes it to other HTTP clients, so that getter returns null
 * until a context has been built successfully.
 */
package org.talvetra.healthdoctor.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.talvetra.healthdoctor.utils.LogUtil;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpsUtil {

    /**
     * Set together with s_sSLContext by getSSLContext, and read through getX509TrustManager by
     * OkHttpClientSingle, so both HTTP stacks use the same trust decisions.
     */
    private static X509TrustManager x509TrustManager = null;
    /**
     * Cached context shared by every request; volatile so a context published by one thread is
     * seen fully built by others.
     */
    private static volatile SSLContext s_sSLContext = null;

    public static X509TrustManager getX509TrustManager() {
        return x509TrustManager == null ? null : x509TrustManager;
    }

    /**
     * Attaches the cached socket factory to params and queues an asynchronous POST. The response
     * arrives through callback; the boolean only reports whether the request was handed to xUtils.
     */
    public static boolean sendPost(Context context, RequestParams params, Callback.CommonCallback callback) {

        SSLContext sslContext = getSSLContext(context);
        if (sslContext == null) {
            LogUtil.log("HttpUtil", "Error:Can't Get SSLContext!");
            return false;
        }
        params.setSslSocketFactory(sslContext.getSocketFactory());
        x.http().request(HttpMethod.POST, params, callback);
        return true;
    }

    /**
     * Same as sendPost but with GET, and it returns false without logging when no context is
     * available.
     */
    public static boolean sendGet(Context context, RequestParams params, Callback.CommonCallback callback) {

        SSLContext sslContext = getSSLContext(context);
        if (sslContext == null) {
            return false;
        }
        params.setSslSocketFactory(sslContext.getSocketFactory());
        x.http().request(HttpMethod.GET, params, callback);
        return true;
    }

    /**
     * Blocking POST on the calling thread; unlike the other two senders, errors from xUtils
     * requestSync propagate to the caller as Throwable.
     */
    public static boolean sendSync(Context context, RequestParams params, Callback.TypedCallback callback) throws Throwable {

        SSLContext sslContext = getSSLContext(context);
        if (sslContext == null) {
            return false;
        }
        params.setSslSocketFactory(sslContext.getSocketFactory());
        x.http().requestSync(HttpMethod.POST, params, callback);
        return true;
    }

    /**
     * Returns the cached context or builds it. The client key store supplies key managers for
     * client authentication, the server certificate is added to that same store under alias ca,
     * and a trust manager factory over the store yields the local trust manager. The context is
     * cached only after init succeeds, so any caught exception returns null, leaves the cache
     * empty and lets the next call try again.
     */
    public static SSLContext getSSLContext(Context context) {

        SSLContext sslContext;
        if (s_sSLContext != null) {
            sslContext = s_sSLContext;
        } else {
            InputStream PKCS12 = null;
            InputStream certificate = null;
            try {
                // The BC provider is requested by name; if it is not registered,
                // NoSuchProviderException makes this method return null.
                CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
                //获取客户端证书
                PKCS12 = context.getAssets().open("clientKey.p12");
                //获取服务器端证书
                certificate = context.getAssets().open("tomcatKey.cer");
                Certificate ca = cf.generateCertificate(certificate);

                //初始化keyStore （包含了服务器端证书）
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(PKCS12, "YOUR_KEYSTORE_PASSWORD".toCharArray());
                //初始化keyManagerFactory
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, null);
                // Added after the key manager factory is initialised but before the trust manager
                // factory, so only the trust side sees this entry.
                keyStore.setCertificateEntry("ca", ca);

                KeyManager[] kms = keyManagerFactory.getKeyManagers();
                X509TrustManager myTrustManager = null;
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                TrustManager[] tms = tmf.getTrustManagers();
                if (tms != null) {
                    // chooseTrustManager takes the first X509 manager from the store-based
                    // factory, which MyTrustManager then uses as its fallback.
                    myTrustManager = new MyTrustManager(chooseTrustManager(tms));
                } else {
                    myTrustManager = new UnSafeTrustManager();
                }
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(kms, new TrustManager[] { myTrustManager }, null);
                // Assigned before s_sSLContext, so once callers see the cached context,
                // getX509TrustManager matches it.
                x509TrustManager = myTrustManager;
                certificate.close();
                PKCS12.close();
                s_sSLContext = sslContext;
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
                return null;
            } catch (CertificateException e) {
                e.printStackTrace();
                return null;
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return null;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success and on every caught failure, so streams opened before an
                // exception are closed too.
                closeQuietly(PKCS12);
                closeQuietly(certificate);
            }
        }
        return sslContext;
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first X509TrustManager in the array, or null when none is present.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Accepts a server chain if either the platform's default trust store or the bundled store
     * accepts it.
     */
    private static class MyTrustManager implements X509TrustManager {

        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            // 初始化
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The platform store is tried first. Only when it rejects the chain is the local store
            // asked, and the local store's CertificateException is what the caller sees.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 取消Https证书认证
     */
    private static class UnSafeTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {

        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {

        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }
    }


}
