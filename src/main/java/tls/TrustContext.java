/*
 * Holds an X.509 trust manager, its SSL context and the trust manager factory in final fields,
 * stored as passed without checks.
 */
package tls;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustContext {

    public final X509TrustManager trustManager;


    public final SSLContext sslContext;


    public final TrustManagerFactory trustManagerFactory;

    public TrustContext(X509TrustManager x509TrustManager, SSLContext sSLContext, TrustManagerFactory trustManagerFactory) {
        this.trustManager = x509TrustManager;
        this.sslContext = sSLContext;
        this.trustManagerFactory = trustManagerFactory;
    }
}
