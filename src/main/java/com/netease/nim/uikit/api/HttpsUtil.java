/*
 * Lazily builds one TLS context from two bundled assets, a PKCS12 client key store and a
 * certificate, and caches it in a static field. The three send methods attach that context's
 * socket factory to xUtils request parameters before dispatching a POST, a GET or a blocking POST,
 * and they return false without sending if the context cannot be built. getSSLContext also
 * publishes the trust manager it chose, so getX509TrustManager returns non-null only after a
 * successful getSSLContext call. Server certificates are checked first against the platform's
 * default trust anchors and then against the bundled certificate.
 */
package com.netease.nim.uikit.api;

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
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpsUtil {

    /**
     * Set only at the end of a successful getSSLContext, so it stays null after any failed or
     * absent build.
     */
    private static X509TrustManager x509TrustManager = null;
    public static X509TrustManager getX509TrustManager(){
        return x509TrustManager!=null?x509TrustManager:null;
    }
    /**
     * Asynchronous POST; the callback receives the result, and false means nothing was sent
     * because the TLS context could not be built.
     */
    public static boolean sendPost(Context context, RequestParams params, Callback.CommonCallback callback) {
        SSLContext s_sSLContext = getSSLContext(context);
        if(s_sSLContext == null){
            LogUtils.d("HttpUtil","Error:Can't Get SSLContext!");
            return false;
        }else {
            SSLSocketFactory sslSocketFactory = s_sSLContext.getSocketFactory();
            params.setSslSocketFactory(sslSocketFactory);
            x.http().request(HttpMethod.POST,params, callback);
            return true;
        }
    }
    /**
     * Same flow as sendPost but with GET and without the log line on failure.
     */
    public static boolean sendGet(Context context, RequestParams params, Callback.CommonCallback callback) {
        SSLContext s_sSLContext = getSSLContext(context);
        if(s_sSLContext == null){
            return false;
        }else {
            SSLSocketFactory sslSocketFactory = s_sSLContext.getSocketFactory();
            params.setSslSocketFactory(sslSocketFactory);
            x.http().request(HttpMethod.GET,params, callback);
            return true;
        }
    }
    /**
     * Blocks the calling thread and always uses POST; anything requestSync throws propagates to
     * the caller.
     */
    public static boolean sendSync(Context context, RequestParams params, Callback.TypedCallback callback) throws Throwable {
        SSLContext s_sSLContext = getSSLContext(context);
        if(s_sSLContext == null){
            return false;
        }else {
            SSLSocketFactory sslSocketFactory = s_sSLContext.getSocketFactory();
            params.setSslSocketFactory(sslSocketFactory);
            x.http().requestSync(HttpMethod.POST,params, callback);
            return true;
        }
    }
    /**
     * Once non-null it is returned on every later call; after a failed build it stays null, so the
     * next call retries the whole build.
     */
    private static SSLContext s_sSLContext = null;
    public static SSLContext getSSLContext(Context context){
        if (s_sSLContext != null){
            return s_sSLContext;
        }
        InputStream keyStore = null;
        InputStream trustStore = null;
        try {
            // Asks for the "BC" provider by name; if it is unavailable, NoSuchProviderException is
            // caught below and the method returns null.
            CertificateFactory cf =CertificateFactory.getInstance("X.509",
                    "BC");
            // A missing asset raises an IOException, which also ends in a null return.
            keyStore = context.getAssets().open("clientKey.p12");
            trustStore = context.getAssets().open("tomcatKey.cer");
            Certificate ca = cf.generateCertificate(trustStore);

            KeyStore clientStore = KeyStore.getInstance("PKCS12");
            clientStore.load(keyStore,
                    "KEYSTORE_PASSWORD".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientStore, null);
            clientStore.setCertificateEntry("ca", ca);

            KeyManager[] keyManagers = kmf.getKeyManagers();
            // 生成信任库
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(clientStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            X509TrustManager x509TrustManager;
            if (trustManagers != null) {
                // chooseTrustManager picks the first X509 manager from the factory; MyTrustManager
                // uses it only as the fallback check.
                x509TrustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                x509TrustManager = new UnSafeTrustManager();
            }

            s_sSLContext = SSLContext.getInstance("TLS");
            s_sSLContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            // Published only after init succeeds, which is why OkHttpClientSingle must call
            // getSSLContext before getX509TrustManager.
            HttpsUtil.x509TrustManager = x509TrustManager;
            trustStore.close();
            keyStore.close();
            return s_sSLContext;

        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths; closing the streams again after the success path has closed them
            // has no further effect.
            closeQuietly(trustStore);
            closeQuietly(keyStore);
        }
        return null;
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
     * Returns the first X509TrustManager in array order, or null if none is present.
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
     * 自定义 UnSafeTrustManager
     */
    private static class UnSafeTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 自定义 TrustManager
     *
     */
    private static class MyTrustManager implements X509TrustManager {
        /**
         * Built from the platform's default trust anchors in the constructor.
         */
        private X509TrustManager defaultTrustManager;
        /**
         * Built from the store that holds the bundled certificate.
         */
        private X509TrustManager localTrustManager;

        /**
         * Initialising the factory with a null KeyStore makes it use the platform's default trust
         * anchors.
         */
        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore)null);
            defaultTrustManager = chooseTrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
