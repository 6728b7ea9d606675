/*
 * A hostname verifier that passes every check to HttpsURLConnection's default verifier and returns
 * its answer. The HttpClient passed in is only stored.
 */
package net.valtafen.yzmm.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
	
	HttpClient client;
	


	TrustAllHostnameVerifier(HttpClient client) {
		super();
		this.client = client;
	}



	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
