#!/usr/bin/env bash
# Stand-in servers' setting: writes OUT/hosts (a -Djdk.net.hosts.file mapping each host of
# hosts.txt, localhost and this machine's name to a loopback address) and OUT/stub.p12, a PKCS12 key store
# (password changeit) with a new self-signed certificate for those hosts. The loopback address is
# 127.0.0.N with N taken from OUT_DIR's path, so that checkouts side by side can test at once. StubServer serves it;
# the test JVM takes the same file as trust store (pom.xml, surefire argLine).
#
# usage: make-setting.sh OUT_DIR [KEYTOOL]
set -euo pipefail
out=$1 keytool=${2:-keytool}
hosts=$(grep -v '^#' "$(dirname "$0")/hosts.txt" | xargs)
mkdir -p "$out"
ip=127.0.0.$(( $(echo -n "$out" | cksum | cut -d" " -f1) % 250 + 2 ))
echo "$ip localhost ${HOSTNAME:-} $hosts" > "$out/hosts"
rm -f "$out/stub.p12"
"$keytool" -genkeypair -keystore "$out/stub.p12" -storetype PKCS12 -storepass changeit \
  -alias stub -keyalg RSA -keysize 2048 -validity 30 -dname "CN=stand-in servers" \
  -ext "SAN=$(echo $hosts | sed 's/\([^ ]*\)/dns:\1/g; s/ /,/g')" 2>/dev/null
