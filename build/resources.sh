#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aar/<scope>/, puts their classes on the
# main (compile scope) or test (test scope) class path, and runs aapt over the app's and the AARs' resources:
# R.java for the app, the framework and the support packages, and the .ap_ that Robolectric reads.
set -e
target=$1
framework_res=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(-S src/main/res)
for scope in compile test; do
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-unpacked/$scope/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    out="$target/classes"
    [ $scope = test ] && out="$target/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ $scope = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages com.lanravio.framework:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:de.hdodenhof.circleimageview \
  -J "$target/generated-sources/r" -F "$target/anjuwang.ap_"
