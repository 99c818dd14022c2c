#!/bin/sh
# Unpacks each AAR (runtime ones onto the main class path, test-only ones onto the test class
# path), has Debian's aapt make R and the resource package, and points Robolectric at them.
set -e
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=""; pkgs=""
for a in $t/aar/all/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/x/$n
  unzip -q -o "$a" -d "$d"
  if [ -f "$t/aar/main/$n.aar" ]; then c=$t/classes; else c=$t/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $c; fi
  done
  if [ "$c" = $t/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res="$res -S $d/res"; fi
  if [ "$c" = $t/classes ] && [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/app.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
