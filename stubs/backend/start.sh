#!/usr/bin/env bash
# Starts the back-end stand-in (BackendStandIn) over TLS on 127.0.0.1 for the app's fixed https hosts.
# Usage (from the repository root): bash stubs/backend/start.sh CLASSPATH [PORT]   (PORT 443 unless given;
# below 1024 needs root or CAP_NET_BIND_SERVICE). Makes, under target/backend/: a hosts file mapping to 127.0.0.1
# the api.* hosts that network/Sincro.kt and Licencias/Licencia.kt name and the back-end's api.*.example hosts
# that Constants.kt, clover/ and mercadopago/ name (not Clover's or Mercado Pago's own), a key pair for those
# names (keytool, made again when the names change) and a trust store holding its certificate; then prints the
# JVM flags that point the app at it.
set -euo pipefail
CP="$1"; PORT="${2:-443}"; OUT=target/backend; PASS=changeit
J=src/main/java/com/rallenix/posberry
mkdir -p "$OUT/classes"
HOSTS=$( { grep -ohE 'https://api\.[a-z.-]+' "$J/network/Sincro.kt" "$J/Licencias/Licencia.kt"
  grep -rohE 'https://api\.[a-z-]+\.example' "$J/Constants.kt" "$J/clover" "$J/mercadopago"; } | sed 's#https://##' | sort -u)
printf '127.0.0.1 %s\n' $HOSTS localhost "$(hostname)" > "$OUT/hosts"   # with jdk.net.hosts.file only these resolve
SAN=$(printf 'dns:%s,' $HOSTS localhost); SAN="${SAN}ip:127.0.0.1"
if [ "$(cat "$OUT/san" 2>/dev/null)" != "$SAN" ]; then
  rm -f "$OUT/backend.p12" "$OUT/truststore.p12"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 365 -dname CN=backend-stand-in \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore "$OUT/backend.p12" -storepass $PASS -keypass $PASS
  keytool -exportcert -alias backend -keystore "$OUT/backend.p12" -storepass $PASS -file "$OUT/backend.crt"
  keytool -importcert -noprompt -alias backend -file "$OUT/backend.crt" -storetype PKCS12 \
    -keystore "$OUT/truststore.p12" -storepass $PASS
  echo "$SAN" > "$OUT/san"
fi
javac -d "$OUT/classes" -cp "$CP" stubs/backend/BackendStandIn.java
echo "App JVM flags: -Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"
exec java -Dbackend.data=stubs/backend/data.json -cp "$OUT/classes:$CP" backend.BackendStandIn "$PORT" "$OUT/backend.p12" $PASS
