/*
 * Checks that the platform's default SSL context supports TLSv1.2. A context that cannot be
 * obtained raises SecurityInitException, and one lacking the protocol raises
 * SecurityCheckException.
 */
package app.services.platform.security.provider;

import android.content.Context;

import app.services.platform.security.errors.SecurityCheckException;
import app.services.platform.security.errors.SecurityInitException;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

public class SecurityInitializer {

    public static void initialize(Context context) throws SecurityInitException, SecurityCheckException {
        String[] protocols;
        try {
            protocols = SSLContext.getDefault().getSupportedSSLParameters().getProtocols();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityInitException(e);
        }
        // Matching is exact and case-sensitive against the protocol names the context reports.
        if (!Arrays.asList(protocols).contains("TLSv1.2")) {
            throw new SecurityCheckException("No TLSv1.2");
        }
    }
}
