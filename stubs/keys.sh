#!/bin/bash
# Makes the stand-in server's self-signed key for garnetix.test and its subdomains, and a trust store
# holding its certificate, in the folder given (never committed). usage: keys.sh <dir>
set -euo pipefail
d=$1; mkdir -p "$d"
[ -s "$d/stub-trust.jks" ] && exit 0
rm -f "$d/stub-keys.jks" "$d/stub.crt"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=garnetix.test \
  -ext SAN=dns:garnetix.test,dns:*.garnetix.test -keystore "$d/stub-keys.jks" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$d/stub-keys.jks" -storepass changeit -file "$d/stub.crt"
keytool -importcert -noprompt -alias stub -file "$d/stub.crt" -keystore "$d/stub-trust.jks" -storepass changeit
