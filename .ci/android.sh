#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs' classes, makes R with Debian's aapt and
# builds the resource APK that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" && mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"
res=() pkgs=()
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar/$(basename "$a" .aar) out=$T/classes
  case $a in "$T"/test-aars/*) out=$T/test-classes ;; esac
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/android/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.edu.sytenix.jlnujwchelper\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/android/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
