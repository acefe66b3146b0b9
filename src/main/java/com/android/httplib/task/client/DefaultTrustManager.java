/*
 * Forwards client checks, server checks and accepted-issuer queries unchanged to the platform's
 * default X509 trust manager, so TLS contexts built with it validate certificates against the
 * system trust store.
 */
package com.android.httplib.task.client;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {

	/**
	 * Held but never read.
	 */
	final TlsSocketFactory factory;

	// Platform default trust manager that performs the actual certificate validation
	private final X509TrustManager defaultManager;

	DefaultTrustManager(TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		// Initialising the factory with a null KeyStore makes it load the platform's default trust
		// store. The first X509TrustManager it yields is kept, and a KeyStoreException is thrown
		// if it yields none.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager manager : tmf.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		this.defaultManager = found;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return defaultManager.getAcceptedIssuers();
	}

}
