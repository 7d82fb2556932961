/*
 * Declares delete, load and save of Credentials, each keyed by a non-null Service.
 */
package ar.com.quabedex.afip.wsaa.data.api;

import ar.com.quabedex.afip.wsaa.business.api.Service;
import ar.com.quabedex.afip.wsaa.service.api.Credentials;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface CredentialsDao {

    public void deleteCredentials(@Nonnull final Service service);

    /**
     * The result is annotated nullable, so callers must handle getting nothing back for a service.
     */
    @Nullable
    public Credentials loadCredentials(@Nonnull final Service service);

    public void saveCredentials(@Nonnull final Credentials credentials, @Nonnull final Service service);

}
