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
com.veldafen.patrollib com.veldafen.uploadlib com.veldafen.weblib"
# ARouter's compiler knows fragments by the support library's Fragment; Android builds "jetify" it to
# AndroidX. The same rewrite here, of RouteProcessor's class file, which pom.xml puts on the processor path
# before the compiler's jar (argument 1: the local Maven repository).
jet=$T/arouter-jetified/com/alibaba/android/arouter/compiler/processor
if [ ! -f $jet/RouteProcessor.class ]; then
  mkdir -p $T/arouter-jetified
  unzip -q -o "${1:-$HOME/.m2/repository}/com/alibaba/arouter-compiler/1.5.2/arouter-compiler-1.5.2.jar" \
    com/alibaba/android/arouter/compiler/processor/RouteProcessor.class -d $T/arouter-jetified
  perl -0777 -pi -e 's/\x00\x1fandroid\.support\.v4\.app\.Fragment/\x00\x1eandroidx.fragment.app.Fragment/g' $jet/RouteProcessor.class
fi
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() ; pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes
  fi
  case "$name" in support-*) continue;; esac   # their res clash with AndroidX core
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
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
