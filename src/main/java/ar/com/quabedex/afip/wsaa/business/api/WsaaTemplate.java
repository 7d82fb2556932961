/*
 * Declares running a callback with Credentials, plus a factory that binds each template to one
 * Service.
 */
package ar.com.quabedex.afip.wsaa.business.api;

import ar.com.quabedex.afip.wsaa.service.api.Credentials;

import com.google.common.base.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface WsaaTemplate {

    /**
     * The result is annotated nullable, so callers must handle null.
     */
    @Nullable
    public <T> T runAuhtenticated(@Nonnull final Function<Credentials, T> callback);

    public interface Factory {

        public WsaaTemplate create(@Nonnull final Service service);
    }
}
