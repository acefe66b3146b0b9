/*
 * Extends Apache's SSLSocketFactory but builds both kinds of socket from its own TLS context,
 * whose only trust manager is a DefaultTrustManager, so server certificates are checked against
 * the platform's default trust store. Layered sockets must also pass the superclass's hostname
 * verifier before they are returned.
 */
package com.android.httplib.task.client;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory that creates its sockets from its own TLS context.
 */
class TlsSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		DefaultTrustManager tm = new DefaultTrustManager(this);
		// Null key managers mean no client certificate is offered, and a null SecureRandom lets
		// the context use its default source.
		sslContext.init(null, new TrustManager[] {tm}, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// The layered socket gets the superclass's hostname check, as its own method does.
		getHostnameVerifier().verify(host, sslSocket);
		// Reached only if verify did not throw, so a socket whose host does not match is never
		// handed back.
		return sslSocket;
	}
}
