/*
 * Declares loading and saving CompanyInfo; the load is nullable, and the save requires a non-null
 * value.
 */
package ar.com.quabedex.afip.wsaa.data.api;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface WsaaDao {

    @Nullable
    public CompanyInfo loadActiveCompanyInfo();

    public void saveCompanyInfo(@Nonnull final CompanyInfo companyInfo);
}
