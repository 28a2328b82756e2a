package com.mitavan.polipragmon;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestClientSSLHttpClient  { 
	
	public  static HttpClient sslClient(HttpClient client) {
	    try {
	    	
	    	// TLS context for the https scheme
	    	SSLContext ctx = SSLContext.getInstance("TLS");
	    	
	    	// Trust manager that accepts every certificate
	    	X509TrustManager tm = new X509TrustManager() {
	    	    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	        
	    	    }

	    	    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	        
	    	    }    

	    	    public X509Certificate[] getAcceptedIssuers() {
	    	        return null;
	    	    }

			
	    	};
	    	
	    	    
	    	// Hostname verifier that accepts every host
	    	X509HostnameVerifier verifier = new X509HostnameVerifier(){
	    		public void verify(String hostname, SSLSocket sslSocket) throws IOException {
	    			
	    		}

	    		public void verify(String hostname, final String[] cns, final String[] subjectAlts) throws  SSLException{
	    			
	    		}

	    		public boolean verify(String string, SSLSession ssls) {
	    			
	    			return true;
	    		}

				@Override
				public void verify(String host, X509Certificate cert)
						throws SSLException {
					
				}

	    	};
	    	
	    	
	    	ctx.init(null, new TrustManager[]{tm}, null);
	    	
	    	MySSLSocketFactory ssf = new MySSLSocketFactory(ctx);
	    	ssf.setHostnameVerifier(verifier);
	    	
	    	
	    	ClientConnectionManager ccm = client.getConnectionManager();
	    	SchemeRegistry sr = ccm.getSchemeRegistry();
	    	sr.register(new Scheme("https", ssf, 443));
	    	return new DefaultHttpClient(ccm, client.getParams());
	    } 	catch (Exception ex) {
	    	ex.printStackTrace();
	    	return null;
	    }
	}
}
