#!/usr/bin/env bash
# Unzips each AAR that Maven copied to target/aar, puts its classes into target/classes and
# makes R (app package and every library package) and target/resources.ap_ with Debian's aapt.
set -euo pipefail
t=target
rm -rf "$t/aar-unzipped" "$t/generated-sources/r"
mkdir -p "$t/aar-unzipped" "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    d="$t/aar-unzipped/$(basename "$aar" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "../../../$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$t/classes" && jar xf "../../$j")
    done
    rm -rf "$t/classes/META-INF"
    if [ -d "$d/res" ]; then
        # aapt 1 reads no short <id name="x"/> form
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
