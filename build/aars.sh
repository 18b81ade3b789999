#!/usr/bin/env bash
# Build step run by maven-antrun-plugin at generate-sources: Maven puts no AAR on a class path, so this unpacks
# each AAR that maven-dependency-plugin copied under target/aars/{main,test} (its classes.jar and libs/*.jar into
# target/classes or target/test-classes, its res/ for aapt), then runs Debian's aapt over src/main/res and the
# AARs' res to make R, and writes the config through which Robolectric finds the app.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/aar-res"
res_args=()
pkgs=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  [ -d "$aars/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#$aars/$scope/}
    key=$(echo "${rel%.aar}" | tr '/' '_')
    work=$target/aar-res/$key
    stamp=$work/.unpacked
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
      rm -rf "$work"
      mkdir -p "$work"
      unzip -qo "$aar" -d "$work"
      touch "$stamp"
    fi
    for jar in "$work/classes.jar" "$work"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" || [ $? -eq 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
      res_args+=(-S "$work/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done < <(find "$aars/$scope" -name '*.aar' | sort)
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_custom_package=cn.belreren.eds"
} > "$conf/test_config.properties"
