#!/usr/bin/env bash
# Installs aapt, unzip, ffmpeg and the framework resources where missing.
# Unpacks the AndroidX, Glide and ExoPlayer AARs onto the class path and makes R for the app and each library with aapt.
set -euo pipefail
need=()
for p in aapt:aapt unzip:unzip ffmpeg:ffmpeg; do command -v "${p%%:*}" >/dev/null || need+=("${p#*:}"); done
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then apt-get update -qq && apt-get install -y -qq --no-install-recommends "${need[@]}"; fi

rm -rf target/classes target/aar target/generated-sources/r
mkdir -p target/classes target/aar target/generated-sources/r
res=() packages=()
for aar in $(grep -oE '/[^ ]+\.aar' target/aars.txt | sort -u); do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$extra" -F target/resources.ap_
