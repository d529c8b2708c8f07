#!/usr/bin/env bash
# Build step for the Android app on a plain JVM (run by Maven in generate-sources and generate-test-sources).
# - unpacks each AAR that Maven copied (target/aars, or target/test-aars with "test") and puts its classes
#   into target/classes (or target/test-classes), since Maven puts no AAR on a class path;
# - links the app's res with each AAR's res through Debian's aapt into target/resources.ap_ and the R classes;
# - merges the assets (src/main/assets and 002_evrovan's update_checker.jar) into target/assets;
# - writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of .aar files, $2 classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}

if [ "${1:-}" = test ]; then
  unpack "$T/test-aars" "$T/test-classes"
  exit 0
fi

unpack "$T/aars" "$T/classes"

res_args=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
rm -rf "$T/assets"; mkdir -p "$T/assets"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi
if [ -f ../002_evrovan/target/update_checker.jar ]; then cp ../002_evrovan/target/update_checker.jar "$T/assets/"; fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A "$T/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}


base=$(pwd)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_merged_assets=$base/$T/assets
android_custom_package=com.evrovan.mobiletoolassist
PROPS
