#!/usr/bin/env bash
# Links src/main/res with the res of every unzipped AAR (target/aars/*/res) by Debian's aapt:
# writes R.java for the manifest's package, for each package in $2 (':'-joined) and for each
# AAR's package, and the resource APK (target/app.ap_) that Robolectric reads.
# $1: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
fw="$1"; packages="$2"
out=target/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
args=(-S src/main/res)
for d in target/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$fw" --extra-packages "$packages" -A src/main/assets -F target/app.ap_
cp src/main/AndroidManifest.xml target/AndroidManifest.xml
