#!/usr/bin/env bash
# Resource step of the app's build (run by app/pom.xml in generate-sources): links src/main/res with
# the res/ of every Android library unpacked by build/android-libs, using Debian's aapt against
# Debian's framework-res.apk. Makes R for the app and for each library package, BuildConfig, the
# packaged resources Robolectric reads (binary resource mode) and its test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/app/target
aars=$root/build/android-libs/target/aars
gen=$out/generated-sources/aapt
cfg=$out/generated-test-resources/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$cfg"

args=(-S "$root/src/main/res")
pkgs=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${args[@]}" -I "$framework" \
    -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/xts.ap_"

mkdir -p "$gen/com/arhamshare/xts"
cat > "$gen/com/arhamshare/xts/BuildConfig.java" <<JAVA
package com.arhamshare.xts;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.arhamshare.xts";
    public static final String FLAVOR = "";
}
JAVA

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/xts.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.arhamshare.xts
PROPS
