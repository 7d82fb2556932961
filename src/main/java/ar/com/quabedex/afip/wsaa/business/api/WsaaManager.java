/*
 * Declares the key setup, certificate request and update, and login operations that produce
 * Credentials for a Service.
 */
package ar.com.quabedex.afip.wsaa.business.api;

import ar.com.quabedex.afip.wsaa.service.api.Credentials;

import javax.annotation.Nonnull;

public interface WsaaManager {

    public String buildCertificateRequest();

    public void initializeKeys();

    public void updateCertificate(@Nonnull final String certificate);

    public Credentials login(@Nonnull final Service service);

}
