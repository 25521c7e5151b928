// Stands in for HttpClient 4.5's org.apache.http.conn.ssl.SSLConnectionSocketFactory: the Android host's own older org.apache.http.conn.ssl verifier classes, which win over the library's, lack the INSTANCE fields the library's class reads as it loads.
package org.apache.http.conn.ssl;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** TLS sockets of the given factory, their peer's name checked by the given verifier. */
public class SSLConnectionSocketFactory implements LayeredConnectionSocketFactory {
    private final SSLSocketFactory factory;
    private final HostnameVerifier verifier;

    /**
     * protocols and cipherSuites are ignored, so sockets keep the factory's defaults; HttpClient
     * enables just the listed ones on each socket.
     */
    public SSLConnectionSocketFactory(SSLSocketFactory factory, String[] protocols, String[] cipherSuites, HostnameVerifier verifier) {
        this.factory = factory;
        this.verifier = verifier != null ? verifier : HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public SSLConnectionSocketFactory(SSLContext context, String[] protocols, String[] cipherSuites, HostnameVerifier verifier) {
        this(context.getSocketFactory(), protocols, cipherSuites, verifier);
    }

    public SSLConnectionSocketFactory(SSLContext context, HostnameVerifier verifier) {
        this(context.getSocketFactory(), null, null, verifier);
    }

    public static SSLConnectionSocketFactory getSocketFactory() {
        return new SSLConnectionSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), null, null, null);
    }

    @Override
    public Socket createSocket(HttpContext context) {
        return new Socket();
    }

    @Override
    public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote, InetSocketAddress local,
                                HttpContext context) throws IOException {
        Socket plain = socket != null ? socket : createSocket(context);
        if (local != null) {
            plain.bind(local);
        }
        // A failed connect leaves the socket open as the IOException passes out; HttpClient closes
        // the socket first.
        plain.connect(remote, timeout);
        return plain instanceof SSLSocket ? plain : createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
        SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
        ssl.startHandshake();
        if (!verifier.verify(target, ssl.getSession())) {
            ssl.close();
            throw new javax.net.ssl.SSLPeerUnverifiedException("Certificate does not match " + target);
        }
        return ssl;
    }
}
