package app.services.platform.security.provider;

import android.content.Context;

import app.services.platform.security.errors.SecurityCheckException;
import app.services.platform.security.errors.SecurityInitException;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

public class SecurityInitializer {

    public static void initialize(Context context) throws SecurityInitException, SecurityCheckException {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
        } catch (GeneralSecurityException e) {
            throw new SecurityInitException(e);
        }
        if (!Arrays.asList(sslContext.getSupportedSSLParameters().getProtocols()).contains("TLSv1.2")) {
            throw new SecurityCheckException("The platform's TLS provider offers no TLSv1.2");
        }
    }
}
