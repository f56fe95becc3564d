/*
 * Installs a process-wide default SSL socket factory and hostname verifier for HttpsURLConnection,
 * both backed by this class. Every certificate and hostname check is forwarded to the platform's
 * default X509TrustManager and default hostname verifier.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements HostnameVerifier, X509TrustManager {

    /**
     * Captured when the class loads, before install replaces the default. Because of that, verify
     * calls the previous verifier rather than itself.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private final X509TrustManager defaultTrustManager = loadDefaultTrustManager();

    /**
     * Initialising with a null KeyStore loads the system trust store. The first X509TrustManager
     * found is returned, and finding none, or any setup error, throws IllegalStateException.
     */
    private static X509TrustManager loadDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No default X509TrustManager available.", e);
        }
        throw new IllegalStateException("No default X509TrustManager available.");
    }

    /**
     * Affects every HttpsURLConnection opened after the call. Setup exceptions are rethrown
     * unchecked.
     */
    public static void install() {
        try {
            TrustAllManager trustAllManager = new TrustAllManager();
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(trustAllManager);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed setting up all thrusting certificate manager.", e);
        } catch (KeyManagementException e) {
            throw new RuntimeException("Failed setting up all thrusting certificate manager.", e);
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
