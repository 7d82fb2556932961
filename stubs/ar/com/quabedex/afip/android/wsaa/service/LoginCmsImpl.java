// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSAA loginCms call: signs the login ticket request with the setup's certificate and key (CMS), sends it and returns the access ticket
package ar.com.quabedex.afip.android.wsaa.service;

import ar.com.quabedex.afip.android.common.service.SoapCaller;
import ar.com.quabedex.afip.wsaa.business.api.Service;
import ar.com.quabedex.afip.wsaa.data.api.Setup;
import ar.com.quabedex.afip.wsaa.data.api.SetupDao;
import ar.com.quabedex.afip.wsaa.service.api.Credentials;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class LoginCmsImpl {
  private static final String NAMESPACE = "https://wsaa.afip.gov.ar/ws/services/LoginCms/";
  private final SoapCaller caller;
  private final SetupDao setupDao;
  private final String serviceId;

  public LoginCmsImpl(SoapCaller caller, SetupDao setupDao, String serviceId) {
    this.caller = caller;
    this.setupDao = setupDao;
    this.serviceId = serviceId;
  }

  public String getServiceId() { return serviceId; }

  public String loginCms(String cmsBase64) throws IOException {
    return caller.call(NAMESPACE + "loginCms", "<wsaa:loginCms xmlns:wsaa=\"" + NAMESPACE + "\"><wsaa:in0>"
        + cmsBase64 + "</wsaa:in0></wsaa:loginCms>");
  }

  /**
   * Logs in to WSAA for the service: a login ticket request (valid ten minutes either side of now) signed in a CMS
   * with the setup's certificate and private key, sent through loginCms; returns the ticket's token, sign and expiry.
   */
  public Credentials login() throws Exception {
    Setup setup = setupDao.readSetup(service());
    if (setup.getCertificate() == null || setup.getCertificate().isEmpty() || setup.getPrivateKey() == null || setup.getPrivateKey().isEmpty()) {
      throw new IllegalStateException("Falta el certificado o la clave privada de AFIP");
    }
    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    long now = System.currentTimeMillis();
    String tra = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><loginTicketRequest version=\"1.0\"><header><uniqueId>" + now / 1000
        + "</uniqueId><generationTime>" + iso.format(new Date(now - 600_000)) + "</generationTime><expirationTime>"
        + iso.format(new Date(now + 600_000)) + "</expirationTime></header><service>" + serviceId + "</service></loginTicketRequest>";
    byte[] cms = sign(tra.getBytes(StandardCharsets.UTF_8), setup.getCertificate(), setup.getPrivateKey());
    // loginCmsReturn carries the ticket's XML as text
    String ticket = text(loginCms(Base64.getEncoder().encodeToString(cms)), "loginCmsReturn");
    // AFIP writes the times with milliseconds (2024-05-01T12:00:00.000-03:00)
    return new Credentials(text(ticket, "token"), text(ticket, "sign"), iso.parse(text(ticket, "expirationTime").replaceFirst("\\.\\d+", "")));
  }

  private Service service() {
    for (Service s : Service.values()) {
      if (s.getId().equals(serviceId)) return s;
    }
    return Service.WSFE;
  }

  /** CMS SignedData (RFC 5652; SHA-256 with RSA, no signed attributes) that carries the content and the signer's certificate. */
  private static byte[] sign(byte[] content, String certificatePem, String keyPem) throws Exception {
    byte[] der = Base64.getMimeDecoder().decode(keyPem.replaceAll("-----[^-]+-----", ""));
    if (keyPem.contains("RSA PRIVATE KEY")) {   // PKCS#1, as openssl genrsa writes it
      der = new PrivateKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), RSAPrivateKey.getInstance(der)).getEncoded();
    }
    PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    Certificate cert = Certificate.getInstance(CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(certificatePem.getBytes(StandardCharsets.US_ASCII))).getEncoded());
    Signature signature = Signature.getInstance("SHA256withRSA");
    signature.initSign(key);
    signature.update(content);
    AlgorithmIdentifier sha256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
    // SignerInfo: version 1, issuer and serial number of the certificate, digest, signature algorithm, signature
    DERSequence signer = seq(new ASN1Integer(1), seq(cert.getIssuer(), cert.getSerialNumber()), sha256,
        new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), new DEROctetString(signature.sign()));
    // SignedData: version 1, digests, the content (id-data), [0] the certificate, the signer
    DERSequence signed = seq(new ASN1Integer(1), new DERSet(sha256),
        seq(PKCSObjectIdentifiers.data, new DERTaggedObject(true, 0, new DEROctetString(content))),
        new DERTaggedObject(false, 0, new DERSet(cert)), new DERSet(signer));
    return seq(PKCSObjectIdentifiers.signedData, new DERTaggedObject(true, 0, signed)).getEncoded("DER");
  }

  private static DERSequence seq(ASN1Encodable... items) { return new DERSequence(items); }

  /** Text of the first element of that local name in the XML. */
  private static String text(String xml, String name) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    if (d.getElementsByTagNameNS("*", name).getLength() == 0) throw new IOException("WSAA: la respuesta no tiene " + name);
    return d.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
  }
}
