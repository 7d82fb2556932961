/*
 * Declares the invoicing operations as plain Java calls: comprobante lookups, parameter tables,
 * CAE requests, and CAEA requests and reports. Request and response types come from the service
 * api package, and each parameter-table method returns a List of its row type.
 */
package ar.com.quabedex.afip.wsfe.business.api;

import ar.com.quabedex.afip.wsfe.service.api.CbteTipo;
import ar.com.quabedex.afip.wsfe.service.api.ConceptoTipo;
import ar.com.quabedex.afip.wsfe.service.api.Cotizacion;
import ar.com.quabedex.afip.wsfe.service.api.DocTipo;
import ar.com.quabedex.afip.wsfe.service.api.DummyResponse;
import ar.com.quabedex.afip.wsfe.service.api.FECAEAGet;
import ar.com.quabedex.afip.wsfe.service.api.FECAEARequest;
import ar.com.quabedex.afip.wsfe.service.api.FECAEAResponse;
import ar.com.quabedex.afip.wsfe.service.api.FECAEASinMov;
import ar.com.quabedex.afip.wsfe.service.api.FECAEASinMovResponse;
import ar.com.quabedex.afip.wsfe.service.api.FECAERequest;
import ar.com.quabedex.afip.wsfe.service.api.FECAEResponse;
import ar.com.quabedex.afip.wsfe.service.api.FECompConsResponse;
import ar.com.quabedex.afip.wsfe.service.api.FECompConsultaReq;
import ar.com.quabedex.afip.wsfe.service.api.IvaTipo;
import ar.com.quabedex.afip.wsfe.service.api.Moneda;
import ar.com.quabedex.afip.wsfe.service.api.OpcionalTipo;
import ar.com.quabedex.afip.wsfe.service.api.PaisTipo;
import ar.com.quabedex.afip.wsfe.service.api.PtoVenta;
import ar.com.quabedex.afip.wsfe.service.api.TributoTipo;

import java.util.List;

public interface WsfeManager {

    public FECompConsResponse feCompConsultar(final FECompConsultaReq feCompConsReq);

    public int feCompTotXRequest();

    public int feCompUltimoAutorizado(final int pointOfSales, final int documentType);

    public DummyResponse feDummy();

    public Cotizacion feParamGetCotizacion(final String monedaId);

    /**
     * The list-returning feParamGet methods take no arguments; only feParamGetCotizacion needs a
     * currency id.
     */
    public List<PtoVenta> feParamGetPtosVenta();

    public List<CbteTipo> feParamGetTiposCbte();

    public List<ConceptoTipo> feParamGetTiposConcepto();

    public List<DocTipo> feParamGetTiposDoc();

    public List<IvaTipo> feParamGetTiposIva();

    public List<Moneda> feParamGetTiposMonedas();

    public List<OpcionalTipo> feParamGetTiposOpcional();

    public List<PaisTipo> feParamGetTiposPaises();

    public List<TributoTipo> feParamGetTiposTributos();

    /**
     * Takes a full FECAERequest and returns a FECAEResponse; the CAEA report in
     * fecaeaRegInformativo uses a separate request and response pair.
     */
    public FECAEResponse fecaeSolicitar(final FECAERequest request);

    public FECAEAGet fecaeaConsultar(final int period, final short order);

    public FECAEAResponse fecaeaRegInformativo(final FECAEARequest request);

    /**
     * The argument order differs from fecaeaSinMovimientoInformar: here the caea String comes
     * first, there the int point of sale does; because the types differ, a swap is a compile
     * error.
     */
    public List<FECAEASinMov> fecaeaSinMovimientoConsultar(final String caea, final int pointOfSale);

    public FECAEASinMovResponse fecaeaSinMovimientoInformar(final int pointOfSale, final String caea);

    /**
     * Takes the same period and order parameters and returns the same FECAEAGet type as
     * fecaeaConsultar.
     */
    public FECAEAGet fecaeaSolicitar(final int period, final short order);

}
