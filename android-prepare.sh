#!/bin/bash
# AARs and Android resources for a Maven build without Gradle or the Android SDK.
# Run by exec-maven-plugin (phase generate-sources) from the project directory:
#   bash android-prepare.sh MANIFEST EXTRA_OWN_PACKAGES OWN_RES_DIR...
#   EXTRA_OWN_PACKAGES: own packages besides the manifest's, ':'-separated ("" for none)
#   OWN_RES_DIR...:     own res folders, highest priority first; a folder named assets is taken as assets
# in : target/aar-files/*.aar        every AAR dependency, transitive (dependency:copy-dependencies)
# out: target/aar/NAME/              each AAR unpacked
#      target/classes/               classes of every AAR (classes.jar, libs/*.jar), so javac and surefire see them
#      target/generated-sources/r/   R.java for the manifest package, the extra own packages and every AAR package
#                                    that has resources (non-empty R.txt), all with the ids of resources.ap_
#      target/resources.ap_          resources + manifest compiled by aapt; Robolectric loads it (test_config.properties)
# Needs only aapt and framework-res.apk (Debian: apt-get install aapt android-framework-res); unzip if present, else jar.
set -euo pipefail
manifest=$1 packages=$2
shift 2
framework=/usr/share/android-framework-res/framework-res.apk
t=target

unz() {  # unz ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else local f; f=$(realpath "$1"); mkdir -p "$2"; (cd "$2" && jar xf "$f"); fi
}

rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=()
for r in "$@"; do
  case "$r" in */assets) res+=(-A "$r") ;; *) res+=(-S "$r") ;; esac
done
for aar in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  unz "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" "$t/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$manifest" -I "$framework" "${res[@]}" \
  --extra-packages "${packages#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
