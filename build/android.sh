#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars (classes.jar into target/classes, on the compile and test class paths), then runs Debian's aapt
# over src/main/res and the AARs' res/ to generate R.java for the app and every R package the code imports,
# and to pack the resource APK that Robolectric reads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports; the first commit's own R.java files (bgxcommon, mtopsdk.extra, ...) stay as they are
PACKAGES=com.jaldedor.android.lite.common:com.jaldedor.android.lite.windvane:com.jaldedor.android.biz:com.jaldedor.android.ui
PACKAGES=$PACKAGES:com.jaldedor.android.base:com.milavan.middleware.common:com.milavan.android.cnwhapp.base:com.milavan.android.weex
PACKAGES=$PACKAGES:com.milavan.base:com.milavan.wireless.sdk.uikit:com.alibaba.security.biometrics.facelivenesssdk

mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
RES=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$T/classes" -x "META-INF/*" >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES=$PACKAGES:$pkg
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I "$FRAMEWORK" --extra-packages "$PACKAGES" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jaldedor.android.lite
PROPS
