#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (target/aar, target/aar-test): their classes go on the
# class path, their res into Debian aapt, which writes R.java for the app and every library and target/app.ap_.
set -e
T=$PWD/target; rm -rf $T/aar-x; mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { unzip -qo "$1" classes.jar 'libs/*.jar' -d "$2" 2>/dev/null || true; for j in "$2"/classes.jar "$2"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done; return 0; }
for a in $T/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" $T/aar-x/t "$T/test-classes" && rm -rf $T/aar-x/t; done
res=() pkgs=com.ralledex.weather.hd:com.kwad.sdk
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unpack "$a" "$d" "$T/classes"
  unzip -qo "$a" AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values*/*.xml 2>/dev/null || true; res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.ralledex.weatherhd\n' \
  $PWD/src/main/AndroidManifest.xml $T/app.ap_ $PWD/src/main/assets > $T/test-classes/com/android/tools/test_config.properties
