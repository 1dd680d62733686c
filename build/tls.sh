#!/usr/bin/env bash
# Makes what the stand-in server needs to answer at the hosts that the app's code names: a hosts file
# mapping them to this machine, the server's key (one SAN entry per host) and a trust store holding
# its certificate. Nothing binary is committed; keytool makes both stores at build time.
set -euo pipefail
cd "$(dirname "$0")/.."
d=target/stubserver
# every https server host of the code's own (the .example hosts; BASE_URL's among them)
hosts=$(grep -rhoE "https://[a-z0-9.-]+\.example" src/main/java | sed 's|https://||' | sort -u)
mkdir -p $d
echo "127.0.0.1 localhost $(echo $hosts)" > $d/hosts
[ -f $d/server.p12 ] && [ -f $d/trust.p12 ] && [ "$(cat $d/hosts.sig 2>/dev/null)" = "$(echo $hosts)" ] && exit 0
rm -f $d/server.p12 $d/trust.p12 $d/server.cer
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
  -ext "SAN=$san" -keystore $d/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias stubserver -keystore $d/server.p12 -storepass changeit -file $d/server.cer
keytool -importcert -alias stubserver -file $d/server.cer -keystore $d/trust.p12 -storetype PKCS12 \
  -storepass changeit -noprompt
echo $hosts > $d/hosts.sig
