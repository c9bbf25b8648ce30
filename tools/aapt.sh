#!/usr/bin/env bash
# Makes R for the app and every library AAR, and the packaged resource table that Robolectric
# reads, with Debian's aapt (v1). Called by the pom: aapt.sh <project dir> <build dir>.
# The dependency plugin copied the AARs into <build dir>/aars; each is unpacked here, and its
# classes go into the class output folder, so that the compiler and the tests see them.
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-res" "$out/test-classes/com/android/tools"
res_args=()
packages=()
for file in "$out"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar="$out/aars/$name"
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$out/classes"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # aapt v1 wants ids in values files as <item type="id" name="x"/>.
        rm -rf "$out/aar-res/$name"
        cp -r "$aar/res" "$out/aar-res/$name"
        find "$out/aar-res/$name" -name '*.xml' -path '*values*' -exec \
            sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$out/aar-res/$name")
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d "$base/src/main/assets" ]; then
    assets=(-A "$base/src/main/assets")
fi
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    "${assets[@]}" --extra-packages "$extra" -I "$framework" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=au.com.evnelia.graha.app
PROPS
