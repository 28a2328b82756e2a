/*
 * Gives Apache HttpClient SSL sockets made from an SSLContext picked by the constructor: a
 * default-initialized TLS context, or one passed in. The parent class is still used for hostname
 * verification of layered sockets.
 */
package com.mitavan.polipragmon;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache SSLSocketFactory whose sockets all come from sslContext rather than from the parent
 * class; a layered socket is checked with the parent's hostname verifier, as the parent does.
 */
public class MySSLSocketFactory extends SSLSocketFactory 
{
	/**
	 * The initializer runs for both constructors. The SSLContext constructor then replaces this
	 * context with its argument.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore) 
			throws NoSuchAlgorithmException, KeyManagementException, 
			KeyStoreException, UnrecoverableKeyException 
			{
		super(truststore);



		// Null key managers, trust managers and random source make init use the platform defaults.
		// The truststore argument reaches only the parent class.
		sslContext.init(null, null, null);
			}


	public MySSLSocketFactory(SSLContext context) throws KeyManagementException, 
	NoSuchAlgorithmException, KeyStoreException, 
	UnrecoverableKeyException {
		// The parent receives no truststore; sockets come from the given context instead.
		super((KeyStore) null);
		sslContext = context;
	}


	@Override
	public Socket createSocket(Socket socket, String host, int port, 
			boolean autoClose) throws IOException, UnknownHostException 
			{
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(
				socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
			}


	@Override
	public Socket createSocket() throws IOException 
	{
		// Returns an unconnected socket, and no hostname check is made here.
		return sslContext.getSocketFactory().createSocket();
	}


}
