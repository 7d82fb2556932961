#!/usr/bin/env bash
# Starts the AFIP stand-in (AfipStandIn: WSAA, WSMTXCA, WSFE, padrón A5) over TLS on 127.0.0.2:443 for the AFIP
# hosts the app names. Start the back-end stand-in first (stubs/backend/start.sh): the app's JVM takes one hosts file
# and one trust store, so this script makes, under target/afip/, a hosts file with the back-end's lines plus the AFIP
# hosts that facturaelectronica/ and padron/ name (mapped to 127.0.0.2), a key pair for those names (keytool) and a
# trust store holding both stand-ins' certificates; then prints the JVM flags that point the app at both.
# Usage (from the repository root): bash stubs/afip/start.sh CLASSPATH   (port 443: root or CAP_NET_BIND_SERVICE)
set -euo pipefail
CP="$1"; OUT=target/afip; PASS=changeit; ADDR=127.0.0.2
J=src/main/java/com/rallenix/posberry
mkdir -p "$OUT/classes"
HOSTS=$(grep -ohE 'https://[a-z0-9.-]+\.afip\.go[bv]\.ar' "$J"/facturaelectronica/*.kt "$J"/padron/*.kt | sed 's#https://##' | grep -v '^www\.' | sort -u)
{ cat target/backend/hosts 2>/dev/null || echo "127.0.0.1 localhost"; printf "$ADDR %s\n" $HOSTS; } > "$OUT/hosts"
if [ ! -f "$OUT/afip.p12" ]; then
  SAN=$(printf 'dns:%s,' $HOSTS); SAN="${SAN}ip:$ADDR"
  keytool -genkeypair -alias afip -keyalg RSA -keysize 2048 -validity 365 -dname CN=afip-stand-in \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore "$OUT/afip.p12" -storepass $PASS -keypass $PASS
  keytool -exportcert -alias afip -keystore "$OUT/afip.p12" -storepass $PASS -file "$OUT/afip.crt"
fi
rm -f "$OUT/truststore.p12"
keytool -importcert -noprompt -alias afip -file "$OUT/afip.crt" -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass $PASS
if [ -f target/backend/backend.crt ]; then
  keytool -importcert -noprompt -alias backend -file target/backend/backend.crt -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass $PASS
fi
javac -d "$OUT/classes" -cp "$CP" stubs/afip/AfipStandIn.java
echo "App JVM flags: -Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"
exec java -Dafip.padron=stubs/afip/padron.json -cp "$OUT/classes:$CP" afip.AfipStandIn $ADDR 443 "$OUT/afip.p12" $PASS
