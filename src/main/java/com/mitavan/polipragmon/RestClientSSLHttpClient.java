/*
 * Wraps an existing Apache HttpClient so that its https scheme uses a TLS context whose
 * certificate checks and hostname checks are passed straight to the platform defaults. sslClient
 * builds a forwarding trust manager and hostname verifier and puts them into MySSLSocketFactory.
 * It then registers that factory on the given client's own connection manager, so the returned
 * client and the passed one share that manager and its https entry.
 */
package com.mitavan.polipragmon;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestClientSSLHttpClient  { 
	
	public  static HttpClient sslClient(HttpClient client) {
	    try {
	    	
	    	// TLS context for the https scheme
	    	SSLContext ctx = SSLContext.getInstance("TLS");
	    	
	    	// Trust manager that checks certificates against the platform's trusted ones
	    	TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	    	// A null KeyStore makes the factory use the platform's default set of trusted
	    	// certificates.
	    	tmf.init((KeyStore) null);
	    	// Only the first trust manager is used; if it is not an X509 one, the cast throws and
	    	// the catch below returns null.
	    	final X509TrustManager platform = (X509TrustManager) tmf.getTrustManagers()[0];
	    	X509TrustManager tm = new X509TrustManager() {
	    	    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	        platform.checkClientTrusted(chain, authType);
	    	    }

	    	    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	        platform.checkServerTrusted(chain, authType);
	    	    }    

	    	    public X509Certificate[] getAcceptedIssuers() {
	    	        return platform.getAcceptedIssuers();
	    	    }

			
	    	};
	    	
	    	    
	    	// Hostname verifier that requires the certificate to name the host
	    	final X509HostnameVerifier browser = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	    	X509HostnameVerifier verifier = new X509HostnameVerifier(){
	    		public void verify(String hostname, SSLSocket sslSocket) throws IOException {
	    			browser.verify(hostname, sslSocket);
	    		}

	    		public void verify(String hostname, final String[] cns, final String[] subjectAlts) throws  SSLException{
	    			browser.verify(hostname, cns, subjectAlts);
	    		}

	    		public boolean verify(String string, SSLSession ssls) {
	    			
	    			return browser.verify(string, ssls);
	    		}

				@Override
				public void verify(String host, X509Certificate cert)
						throws SSLException {
					browser.verify(host, cert);
				}

	    	};
	    	
	    	
	    	// No key managers are given, so no client certificate is offered; the null random
	    	// source selects the default one.
	    	ctx.init(null, new TrustManager[]{tm}, null);
	    	
	    	MySSLSocketFactory ssf = new MySSLSocketFactory(ctx);
	    	ssf.setHostnameVerifier(verifier);
	    	
	    	
	    	ClientConnectionManager ccm = client.getConnectionManager();
	    	SchemeRegistry sr = ccm.getSchemeRegistry();
	    	// Port 443 is used for https URLs that give no port, and this entry replaces any
	    	// earlier https scheme in the shared registry.
	    	sr.register(new Scheme("https", ssf, 443));
	    	return new DefaultHttpClient(ccm, client.getParams());
	    } 	catch (Exception ex) {
	    	ex.printStackTrace();
	    	// Any failure while building the context or the factory yields null, so callers must
	    	// check for it.
	    	return null;
	    }
	}
}
