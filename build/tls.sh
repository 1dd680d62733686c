#!/usr/bin/env bash
# Makes what the stand-in server needs to answer at the hosts that the app's code names: a hosts file
# mapping them to this machine, the server's key (one SAN entry per host) and a trust store holding
# its certificate. Nothing binary is committed; keytool makes both stores at build time.
set -euo pipefail
cd "$(dirname "$0")/.."
d=target/stubserver
hosts="www.paysite.example www.rechargehub.example www.payapp.example www.pay-server.example
www.app-server.example www.paybackend.example www.docs-host.example www.photo-host.example
www.shop.example www.shopfront.example www.retailhub.example"
mkdir -p $d
echo "127.0.0.1 localhost $(echo $hosts)" > $d/hosts
[ -f $d/server.p12 ] && [ -f $d/trust.p12 ] && exit 0
rm -f $d/server.p12 $d/trust.p12 $d/server.cer
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
  -ext "SAN=$san" -keystore $d/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias stubserver -keystore $d/server.p12 -storepass changeit -file $d/server.cer
keytool -importcert -alias stubserver -file $d/server.cer -keystore $d/trust.p12 -storetype PKCS12 \
  -storepass changeit -noprompt
