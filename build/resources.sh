#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that copy-dependencies left in target/aars, puts their classes into target/classes,
# and runs Debian's aapt over src/main/res and the AARs' res/ to make R for every module package and
# the resources apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
MODULES="com.veldafen.baselib com.veldafen.splashlib com.veldafen.loginlib com.veldafen.updatelib com.veldafen.homelib
com.veldafen.noticelib com.veldafen.minelib com.veldafen.usermanagerlib com.veldafen.registerchecklib com.veldafen.signlib
com.veldafen.tasklib com.veldafen.carlib com.veldafen.personlib com.veldafen.cluelib com.veldafen.cluedisposelib
com.veldafen.patrollib com.veldafen.uploadlib com.veldafen.weblib com.veldafen.maplib"
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() ; pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes
    case "$name" in arouter-api-*) python3 build/jetify.py $(find $T/classes/com/alibaba/android/arouter -name '*.class');; esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# ARouter's compiler, jetified as the Android build does: its patched classes come first on the class path.
if [ ! -d $T/classes/com/alibaba/android/arouter/compiler ]; then
  unzip -q -o "$(tr ':' '\n' < $T/cp.txt | grep arouter-compiler)" 'com/*' -d $T/classes
  python3 build/jetify.py $(find $T/classes/com/alibaba/android/arouter/compiler -name '*.class')
fi
extra=$(echo $MODULES "${pkgs[@]}" | tr ' ' ':')
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra"
mkdir -p $T/merged-assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/${assets[1]:-$T/merged-assets}
android_custom_package=com.veldafen.people
PROPS
