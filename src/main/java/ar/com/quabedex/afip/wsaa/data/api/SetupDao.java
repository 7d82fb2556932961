/*
 * Declares reading the Setup that belongs to a given Service.
 */
package ar.com.quabedex.afip.wsaa.data.api;

import ar.com.quabedex.afip.wsaa.business.api.Service;

public interface SetupDao {

    public Setup readSetup(final Service service);
}
