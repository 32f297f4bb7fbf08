#!/usr/bin/env bash
# Starts the stand-in servers (StandIn.java) on 127.0.0.1:443, runs the given command, then stops
# them by the pid the stand-in wrote itself. Port 443 needs root.
# Usage (from the project root): bash stubs/run.sh mvn -B test
set -u
cd "$(dirname "$0")/.."
work=stubs/work
pw=standin
mkdir -p "$work"
if [ ! -f "$work/truststore.p12" ]; then
  rm -f "$work/server.p12" "$work/server.pem"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=survey-api.example \
    -ext SAN=dns:survey-api.example,dns:forms.example,dns:dp.geoportal.example,dns:localhost,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$work/server.p12" -storepass $pw -keypass $pw >/dev/null 2>&1
  keytool -exportcert -rfc -alias standin -keystore "$work/server.p12" -storepass $pw -file "$work/server.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file "$work/server.pem" -storetype PKCS12 \
    -keystore "$work/truststore.p12" -storepass $pw >/dev/null 2>&1
fi
rm -f "$work/standin.pid"
java -Ddata=stubs/data stubs/StandIn.java "$work/server.p12" $pw "$work/standin.pid" > "$work/standin.log" 2>&1 &
for _ in $(seq 1 100); do [ -s "$work/standin.pid" ] && break; sleep 0.2; done
if [ ! -s "$work/standin.pid" ]; then cat "$work/standin.log"; echo "stand-in did not start"; exit 1; fi
"$@"
status=$?
kill "$(cat "$work/standin.pid")" 2>/dev/null
exit $status
