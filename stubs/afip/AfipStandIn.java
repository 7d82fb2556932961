// Stand-in for AFIP's web services that the app's electronic invoicing calls (WSAA loginCms, WSMTXCA, WSFE, the padrón A5 taxpayer lookup), answering on a loopback address with tickets, voucher numbers, CAEs and CAEAs of its own making and taxpayers from padron.json.
package afip;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves, on the paths of AFIP's endpoints (any host: the app's hosts file sends the AFIP hosts here):
 * <ul>
 * <li>/ws/services/LoginCms, WSAA loginCms: reads the CMS it receives (a login ticket request signed with the
 * merchant's certificate), checks the signature, the certificate's dates and the request's times, and issues a ticket
 * (token and sign of its own) for the service named in the request and the CUIT in the certificate's serialNumber
 * ("CUIT 20111111112"), valid 12 hours.</li>
 * <li>/wsmtxca/services/MTXCAService: consultarUltimoComprobanteAutorizado (1502 when there is none yet),
 * autorizarComprobante (number and CAE with its expiry) and informarComprobanteCAEA.</li>
 * <li>/wsfev1/service.asmx: FECompUltimoAutorizado; FECAEASolicitar and FECAEAConsultar (a CAEA of its own per CUIT and
 * fortnight, periodo yyyymm and orden 1 for days 1-15, 2 for the rest, with its validity).</li>
 * <li>/sr-padron/webservices/personaServiceA5: getPersona_v2, from padron.json.</li>
 * </ul>
 * Each service call needs a ticket this stand-in issued for that service, unexpired, for the CUIT it acts for.
 * Vouchers are numbered per CUIT, point of sale and type (one ledger for WSMTXCA and WSFE, in memory). A voucher is
 * refused (resultado R) when its number is not the next one, or when a class A one (or M) does not identify the buyer
 * by CUIT (document type 80), or, informed with a CAEA, when the CAEA is not the one it issued to that CUIT for the
 * fortnight of the voucher's date. Error codes other than 1502 are this stand-in's own.
 *
 * Usage: AfipStandIn address port keystore password   (taxpayers: -Dafip.padron=..., default stubs/afip/padron.json)
 */
public class AfipStandIn extends NanoHTTPD {

    private static final String MTX = "http://impl.service.wsmtxca.afip.gov.ar/service/";
    private static final List<String> SERVICIOS = Arrays.asList("wsmtxca", "wsfe", "ws_sr_constancia_inscripcion");
    private static final List<String> CLASE_A = Arrays.asList("1", "2", "3", "51", "52", "53");
    private static final long TICKET_MS = 12 * 3600 * 1000L;

    private final byte[] secreto = new byte[32];                    // signs the tickets
    /**
     * Numbering lives only in this map, so a restart sends every CUIT, point of sale and type back
     * to 0, whereas AFIP keeps its record of authorised vouchers.
     */
    private final Map<String, Long> ultimos = new HashMap<>();      // "cuit/pv/tipo": last number authorised
    private final Map<String, String> caeas = new HashMap<>();      // "cuit/periodo/orden": the CAEA issued
    private final JsonObject padron;
    private long caes;

    /** A request AFIP refuses, with the reason it gives. */
    private static class Rechazo extends Exception {
        Rechazo(String mensaje) { super(mensaje); }
    }

    public AfipStandIn(String direccion, int puerto, Reader padron) {
        super(direccion, puerto);
        this.padron = JsonParser.parseReader(padron).getAsJsonObject();
        new SecureRandom().nextBytes(secreto);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String ruta = session.getUri().replaceAll("/+$", "");
        try {
            Element pedido = primerHijo(primero(parse(leer(session)).getDocumentElement(), "Body"));
            String respuesta;
            switch (ruta) {
                case "/ws/services/LoginCms": respuesta = loginCms(pedido); break;
                case "/wsmtxca/services/MTXCAService": respuesta = wsmtxca(pedido); break;
                case "/wsfev1/service.asmx": respuesta = wsfe(pedido); break;
                case "/sr-padron/webservices/personaServiceA5": respuesta = padron(pedido); break;
                default: throw new Rechazo("No hay servicio en " + ruta);
            }
            return soap(Response.Status.OK, respuesta);
        } catch (Rechazo e) {
            System.out.println("AFIP stand-in: " + ruta + " refused: " + e.getMessage());
            return soap(Response.Status.INTERNAL_ERROR, "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + esc(e.getMessage()) + "</faultstring></soapenv:Fault>");
        } catch (Exception e) {
            return soap(Response.Status.INTERNAL_ERROR, "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
                    + esc(String.valueOf(e)) + "</faultstring></soapenv:Fault>");
        }
    }

    // ------------------------------------------------------------------ WSAA

    private String loginCms(Element pedido) throws Exception {
        byte[] cms;
        X509Certificate cert;
        byte[] tra;
        try {
            // ContentInfo { signedData, [0] SignedData { version, digests, { data, [0] content }, [0] certificates, signers } }
            cms = Base64.getMimeDecoder().decode(texto(pedido, "in0"));
            ASN1Sequence signedData = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(ASN1Sequence.getInstance(cms).getObjectAt(1)).getExplicitBaseObject());
            tra = ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(ASN1Sequence.getInstance(signedData.getObjectAt(2)).getObjectAt(1)).getExplicitBaseObject()).getOctets();
            ASN1Set certificados = ASN1Set.getInstance(ASN1TaggedObject.getInstance(signedData.getObjectAt(3)), false);
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificados.getObjectAt(0).toASN1Primitive().getEncoded()));
            ASN1Sequence firmante = ASN1Sequence.getInstance(ASN1Set.getInstance(signedData.getObjectAt(signedData.size() - 1)).getObjectAt(0));
            Signature firma = Signature.getInstance("SHA256withRSA");
            firma.initVerify(cert);
            firma.update(tra);
            // Only the signature made with the certificate carried in the CMS is checked, and its
            // issuer is never looked at. Any certificate that verifies its own signature and names
            // a CUIT is accepted here, unlike AFIP's WSAA, which accepts only certificates issued
            // by AFIP's own certificate authority.
            if (!firma.verify(ASN1OctetString.getInstance(firmante.getObjectAt(firmante.size() - 1)).getOctets())) throw new Rechazo("cms.sign.invalid: Firma inválida o algoritmo no soportado");
        } catch (Rechazo e) {
            throw e;
        } catch (Exception e) {
            throw new Rechazo("cms.bad: El CMS no es válido (" + e.getMessage() + ")");
        }
        try {
            cert.checkValidity();
        } catch (Exception e) {
            throw new Rechazo("cms.cert.expired: Certificado expirado o aún no válido");
        }
        Matcher cuit = Pattern.compile("CUIT ?(\\d{11})").matcher(cert.getSubjectX500Principal().toString());
        if (!cuit.find()) throw new Rechazo("cms.cert.untrusted: El certificado no identifica una CUIT (serialNumber=CUIT ...)");
        Element solicitud = parse(new String(tra, StandardCharsets.UTF_8)).getDocumentElement();
        String servicio = texto(solicitud, "service");
        if (!SERVICIOS.contains(servicio)) throw new Rechazo("wsn.unavailable: El servicio " + servicio + " no existe o no está disponible");
        long ahora = System.currentTimeMillis();
        if (fecha(texto(solicitud, "generationTime")) > ahora + 600_000 || fecha(texto(solicitud, "expirationTime")) < ahora) {
            throw new Rechazo("xml.generationTime.invalid: El pedido de ticket está fuera de su período de validez");
        }
        // A new ticket is issued on every request that passes, even while an earlier one for the
        // same service and certificate is still valid. AFIP's WSAA refuses that case with an error
        // saying a valid ticket already exists.
        long vence = ahora + TICKET_MS;
        String token = Base64.getEncoder().encodeToString(("<sso version=\"2.0\"><id unique_id=\"" + texto(solicitud, "uniqueId")
                + "\" gen_time=\"" + ahora / 1000 + "\" exp_time=\"" + vence / 1000 + "\"/><operation type=\"login\" value=\"granted\">"
                + "<login service=\"" + servicio + "\" uid=\"" + esc(cert.getSubjectX500Principal().toString()) + "\" authmethod=\"cms\">"
                + "<relations><relation key=\"" + cuit.group(1) + "\" reltype=\"4\"/></relations></login></operation></sso>").getBytes(StandardCharsets.UTF_8));
        String ticket = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><loginTicketResponse version=\"1.0\"><header>"
                + "<source>CN=wsaa, O=AFIP stand-in</source><destination>" + esc(cert.getSubjectX500Principal().toString()) + "</destination>"
                + "<uniqueId>" + ahora / 1000 + "</uniqueId><generationTime>" + iso(ahora) + "</generationTime><expirationTime>" + iso(vence)
                + "</expirationTime></header><credentials><token>" + token + "</token><sign>" + Base64.getEncoder().encodeToString(hmac(token))
                + "</sign></credentials></loginTicketResponse>";
        System.out.println("AFIP stand-in: WSAA ticket for " + servicio + ", CUIT " + cuit.group(1) + ", until " + iso(vence));
        return "<loginCmsResponse xmlns=\"http://wsaa.view.sua.dvadac.desein.afip.gov\"><loginCmsReturn>" + esc(ticket) + "</loginCmsReturn></loginCmsResponse>";
    }

    /** Refuses a ticket this stand-in did not issue, one for another service, an expired one or one for another CUIT. */
    private void validarTicket(String token, String sign, String servicio, String cuit) throws Rechazo {
        Element sso;
        try {
            if (!MessageDigest.isEqual(hmac(token), Base64.getDecoder().decode(sign))) throw new IllegalArgumentException();
            sso = parse(new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8)).getDocumentElement();
        } catch (Exception e) {
            throw new Rechazo("ValidacionDeToken: No validaron las firmas digitales (token o sign inválidos)");
        }
        if (!servicio.equals(primero(sso, "login").getAttribute("service"))) throw new Rechazo("ValidacionDeToken: El ticket no es para el servicio " + servicio);
        if (Long.parseLong(primero(sso, "id").getAttribute("exp_time")) * 1000 < System.currentTimeMillis()) throw new Rechazo("ValidacionDeToken: El ticket de acceso expiró");
        if (!cuit.equals(primero(sso, "relation").getAttribute("key"))) throw new Rechazo("ValidacionDeToken: No aparece la CUIT " + cuit + " como representada en el ticket");
    }

    // ------------------------------------------------------------------ WSMTXCA

    private String wsmtxca(Element pedido) throws Exception {
        Element auth = primero(pedido, "authRequest");
        String cuit = texto(auth, "cuitRepresentada");
        validarTicket(texto(auth, "token"), texto(auth, "sign"), "wsmtxca", cuit);
        String operacion = pedido.getLocalName().replaceAll("Request$", "");
        // Only these three WSMTXCA operations are answered. Any other operation of AFIP's service
        // gets a SOAP fault here.
        switch (operacion) {
            case "consultarUltimoComprobanteAutorizado": {
                Element c = primero(pedido, "consultaUltimoComprobanteAutorizadoRequest");
                Long ultimo = ultimos.get(cuit + "/" + texto(c, "numeroPuntoVenta") + "/" + texto(c, "codigoTipoComprobante"));
                return mtx(operacion, ultimo == null
                        ? errores("1502", "No existen comprobantes autorizados para el punto de venta y tipo de comprobante consultados")
                        : "<numeroComprobante>" + ultimo + "</numeroComprobante>");
            }
            case "autorizarComprobante":
            case "informarComprobanteCAEA": {
                boolean caea = operacion.equals("informarComprobanteCAEA");
                Element c = primero(pedido, caea ? "comprobanteCAEARequest" : "comprobanteCAERequest");
                String tipo = texto(c, "codigoTipoComprobante"), pv = texto(c, "numeroPuntoVenta");
                String clave = cuit + "/" + pv + "/" + tipo;
                long numero = Long.parseLong(texto(c, "numeroComprobante"));
                long siguiente = ultimos.getOrDefault(clave, 0L) + 1;
                String rechazo = null;
                // Only the numbering, the buyer's document type for classes A and M, and the CAEA
                // are checked. Amounts, dates and the other fields that AFIP validates are
                // accepted as sent.
                if (numero != siguiente) {
                    rechazo = errores("10016", "El número de comprobante informado (" + numero + ") debe ser el siguiente al último autorizado (" + (siguiente - 1) + ") para el punto de venta " + pv + " y el tipo " + tipo);
                } else if (CLASE_A.contains(tipo) && !"80".equals(texto(c, "codigoTipoDocumento"))) {
                    rechazo = errores("10013", "Para comprobantes clase A y M el receptor debe identificarse con CUIT (codigoTipoDocumento 80)");
                } else if (caea && !texto(c, "CAEA").equals(caeas.get(cuit + "/" + quincena(texto(c, "fechaEmision").replace("-", ""))))) {
                    rechazo = errores("10020", "El CAEA informado (" + texto(c, "CAEA") + ") no fue otorgado a la CUIT " + cuit + " para la quincena del " + texto(c, "fechaEmision"));
                }
                if (rechazo != null) {
                    System.out.println("AFIP stand-in: " + operacion + " " + clave + "/" + numero + " refused");
                    return mtx(operacion, "<resultado>R</resultado>" + rechazo);
                }
                ultimos.put(clave, numero);
                String comprobante = "<cuit>" + cuit + "</cuit><codigoTipoComprobante>" + tipo + "</codigoTipoComprobante><numeroPuntoVenta>"
                        + pv + "</numeroPuntoVenta><numeroComprobante>" + numero + "</numeroComprobante>";
                if (caea) {
                    System.out.println("AFIP stand-in: informed " + clave + "/" + numero + " with CAEA " + texto(c, "CAEA"));
                    return mtx(operacion, "<resultado>A</resultado><comprobanteCAEAResponse>" + comprobante + "<CAEA>" + texto(c, "CAEA") + "</CAEA></comprobanteCAEAResponse>");
                }
                String cae = String.format(Locale.US, "7%013d", (System.currentTimeMillis() / 1000 % 100_000_000L) * 10_000 + ++caes % 10_000);
                SimpleDateFormat dia = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String vence = dia.format(new Date(dia.parse(texto(c, "fechaEmision")).getTime() + 10 * 86_400_000L));
                System.out.println("AFIP stand-in: authorised " + clave + "/" + numero + " CAE " + cae + " until " + vence);
                return mtx(operacion, "<resultado>A</resultado><comprobanteResponse>" + comprobante + "<fechaEmision>" + texto(c, "fechaEmision")
                        + "</fechaEmision><CAE>" + cae + "</CAE><fechaVencimientoCAE>" + vence + "</fechaVencimientoCAE></comprobanteResponse>");
            }
            default:
                throw new Rechazo("Operación no disponible en este servicio: " + operacion);
        }
    }

    private static String mtx(String operacion, String contenido) {
        return "<ns2:" + operacion + "Response xmlns:ns2=\"" + MTX + "\">" + contenido + "</ns2:" + operacion + "Response>";
    }

    private static String errores(String codigo, String descripcion) {
        return "<arrayErrores><codigoDescripcion><codigo>" + codigo + "</codigo><descripcion>" + esc(descripcion) + "</descripcion></codigoDescripcion></arrayErrores>";
    }

    // ------------------------------------------------------------------ WSFE

    private String wsfe(Element pedido) throws Exception {
        String operacion = pedido.getLocalName();
        // FECAESolicitar and every other WSFEv1 method besides these three get a SOAP fault here,
        // although AFIP's WSFEv1 answers them.
        if (!Arrays.asList("FECompUltimoAutorizado", "FECAEASolicitar", "FECAEAConsultar").contains(operacion)) throw new Rechazo("Operación no disponible en este servicio: " + operacion);
        Element auth = primero(pedido, "Auth");
        String cuit = texto(auth, "Cuit"), resultado;
        try {
            validarTicket(texto(auth, "Token"), texto(auth, "Sign"), "wsfe", cuit);
            if (operacion.equals("FECompUltimoAutorizado")) {
                String pv = texto(pedido, "PtoVta"), tipo = texto(pedido, "CbteTipo");
                resultado = "<PtoVta>" + pv + "</PtoVta><CbteTipo>" + tipo + "</CbteTipo><CbteNro>" + ultimos.getOrDefault(cuit + "/" + pv + "/" + tipo, 0L) + "</CbteNro>";
            } else {
                resultado = caea(operacion.equals("FECAEASolicitar"), cuit, texto(pedido, "Periodo"), texto(pedido, "Orden"));
            }
        } catch (Rechazo e) {
            resultado = erroresWsfe("600", e.getMessage());
        }
        return "<" + operacion + "Response xmlns=\"http://ar.gov.afip.dif.FEV1/\"><" + operacion + "Result>" + resultado
                + "</" + operacion + "Result></" + operacion + "Response>";
    }

    /** WSFE answers its errors inside the result. */
    private static String erroresWsfe(String codigo, String mensaje) {
        return "<Errors><Err><Code>" + codigo + "</Code><Msg>" + esc(mensaje) + "</Msg></Err></Errors>";
    }

    /** The CAEA of that CUIT's fortnight: a new one of its own when requested (once), the one issued when consulted. */
    private String caea(boolean solicitar, String cuit, String periodo, String orden) throws Exception {
        if (!periodo.matches("\\d{6}") || !orden.matches("[12]")) return erroresWsfe("15001", "Período (yyyymm) u orden (1 o 2) inválidos");
        String clave = cuit + "/" + periodo + "/" + orden, caea = caeas.get(clave);
        if (solicitar && caea != null) return erroresWsfe("15008", "Ya existe un CAEA otorgado para el período " + periodo + " y orden " + orden);
        if (!solicitar && caea == null) return erroresWsfe("602", "No existen datos en nuestros registros para los parámetros ingresados");
        if (caea == null) {
            caea = String.format(Locale.US, "3%013d", Math.floorMod(new SecureRandom().nextLong(), 10_000_000_000_000L));
            caeas.put(clave, caea);
            System.out.println("AFIP stand-in: CAEA " + caea + " issued to CUIT " + cuit + " for " + periodo + "/" + orden);
        }
        SimpleDateFormat dia = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar fecha = Calendar.getInstance();
        fecha.setTime(dia.parse(periodo + (orden.equals("1") ? "01" : "16")));
        String desde = dia.format(fecha.getTime());
        fecha.set(Calendar.DAY_OF_MONTH, orden.equals("1") ? 15 : fecha.getActualMaximum(Calendar.DAY_OF_MONTH));
        String hasta = dia.format(fecha.getTime());
        fecha.add(Calendar.DAY_OF_MONTH, 8);
        return "<ResultGet><CAEA>" + caea + "</CAEA><Periodo>" + periodo + "</Periodo><Orden>" + orden + "</Orden><FchVigDesde>" + desde
                + "</FchVigDesde><FchVigHasta>" + hasta + "</FchVigHasta><FchTopeInf>" + dia.format(fecha.getTime()) + "</FchTopeInf><FchProceso>"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + "</FchProceso></ResultGet>";
    }

    /** "periodo/orden" of the fortnight of a yyyymmdd date. */
    private static String quincena(String fecha) {
        return fecha.substring(0, 6) + "/" + (Integer.parseInt(fecha.substring(6, 8)) <= 15 ? 1 : 2);
    }

    // ------------------------------------------------------------------ padrón A5

    private String padron(Element pedido) throws Exception {
        validarTicket(texto(pedido, "token"), texto(pedido, "sign"), "ws_sr_constancia_inscripcion", texto(pedido, "cuitRepresentada"));
        JsonElement persona = padron.get(texto(pedido, "idPersona"));
        if (persona == null) throw new Rechazo("No existe persona con ese Id");
        return "<ns2:getPersona_v2Response xmlns:ns2=\"http://a5.soap.ws.server.puc.sr/\"><personaReturn>" + xml(persona.getAsJsonObject())
                + "<metadata><fechaHora>" + iso(System.currentTimeMillis()) + "</fechaHora><servidor>afip-stand-in</servidor></metadata>"
                + "</personaReturn></ns2:getPersona_v2Response>";
    }

    /** A JSON object as XML elements: objects nest, arrays repeat their element. */
    private static String xml(JsonObject o) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            Iterable<JsonElement> valores = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : Arrays.asList(e.getValue());
            for (JsonElement v : valores) {
                b.append('<').append(e.getKey()).append('>').append(v.isJsonObject() ? xml(v.getAsJsonObject()) : esc(v.getAsString()))
                        .append("</").append(e.getKey()).append('>');
            }
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ helpers

    private byte[] hmac(String texto) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secreto, "HmacSHA256"));
            return mac.doFinal(texto.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response soap(Response.Status estado, String cuerpo) {
        return newFixedLengthResponse(estado, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + cuerpo
                + "</soapenv:Body></soapenv:Envelope>");
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /** The first element of that local name under e (e itself excluded); throws a refusal when there is none. */
    private static Element primero(Element e, String nombre) throws Rechazo {
        Node n = e.getElementsByTagNameNS("*", nombre).item(0);
        if (n == null) throw new Rechazo("Falta el elemento " + nombre);
        return (Element) n;
    }

    private static String texto(Element e, String nombre) throws Rechazo {
        return primero(e, nombre).getTextContent().trim();
    }

    private static Element primerHijo(Element e) throws Rechazo {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new Rechazo("El cuerpo SOAP está vacío");
    }

    private static long fecha(String iso) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(iso).getTime();
    }

    private static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(ms));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String leer(IHTTPSession session) throws java.io.IOException {
        String largo = session.getHeaders().get("content-length");
        byte[] buf = new byte[largo == null ? 0 : Integer.parseInt(largo.trim())];
        InputStream in = session.getInputStream();
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) break;
            off += n;
        }
        return new String(buf, 0, off, StandardCharsets.UTF_8);
    }

    /** Starts the stand-in over TLS with the key pair in the PKCS12 keystore, taxpayers from the padrón file. */
    public static AfipStandIn iniciar(String direccion, int puerto, String keystore, String clave, String padron) throws Exception {
        AfipStandIn server;
        try (Reader r = new InputStreamReader(new FileInputStream(padron), StandardCharsets.UTF_8)) {
            server = new AfipStandIn(direccion, puerto, r);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, clave.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, clave.toCharArray());
        server.makeSecure(makeSSLSocketFactory(ks, kmf), null);
        server.start(SOCKET_READ_TIMEOUT, false);
        return server;
    }

    public static void main(String[] args) throws Exception {
        String padron = System.getProperty("afip.padron", "stubs/afip/padron.json");
        iniciar(args[0], Integer.parseInt(args[1]), args[2], args[3], padron);
        System.out.println("AFIP stand-in on https://" + args[0] + ":" + args[1] + "/ (taxpayers " + padron + ")");
    }
}
