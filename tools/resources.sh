#!/bin/bash
# Resource step of the build (run by maven-antrun in generate-sources):
# unpacks the AARs that maven-dependency copied to target/aars, puts their classes
# on the class path, runs Debian's aapt over res/ and the AARs' res, compiles the
# libraries' R classes (not com.solnerio's: src/main/java/com/solnerio/R.java is the
# app's R, matched by res/values/public.xml) and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/aapt $T/aapt-r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt $T/aapt-r
res_args=()
packages=()
for aar in $(find $T/aars -name '*.aar' | sort); do
    rel=${aar#$T/aars/}
    dir=$T/aar/$(dirname "$(dirname "$rel")" | tr / .)
    unzip -q -o "$aar" -d "$dir"
    out=$T/classes
    case "$aar" in */androidx/test/*) out=$T/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK ${extra:+--extra-packages "$extra"} \
    -J $T/aapt-r -F $T/resources.ap_
(cd $T/aapt-r && find . -name R.java ! -path './com/solnerio/R.java' -exec cp --parents {} ../generated-sources/aapt/ \;)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solnerio
PROPS
