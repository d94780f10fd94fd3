#!/usr/bin/env bash
# Android build steps Maven has no plugin for. exec-maven-plugin runs this in generate-sources,
# from the project directory, after maven-dependency-plugin has copied every AAR to $T/aar.
# Usage: android-res.sh <build dir> <java>
#   1. installs Debian's aapt (v1) and android-framework-res (API 29) if missing
#   2. unpacks each AAR: classes.jar (+ libs/*.jar) into $T/classes; res/ and package for aapt
#   3. aapt: R.java for the app and every library package, and the resource apk for Robolectric
#   4. writes Robolectric's com/android/tools/test_config.properties into $T/test-classes
set -euo pipefail
T=$(realpath -m "${1:-target}")
JAVA=${2:-java}
MIN_SDK=21 TARGET_SDK=35
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

# 1 -------------------------------------------------------------------------------------------
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res: installing aapt and android-framework-res with apt-get" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt_install() { apt-get install -y -q --no-install-recommends aapt android-framework-res >/dev/null; }
  apt_install 2>/dev/null || { apt-get update -q >/dev/null && apt_install; }
fi

# 2 -------------------------------------------------------------------------------------------
res_args=() pkgs=()
mkdir -p "$T/classes/META-INF/aars" "$T/aar-unpacked"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-unpacked/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    # what aapt2 accepts and aapt v1 rejects: <id name=".."/>, a format on android: attrs,
    # references to ids that are declared further down the same layout
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    fi
    rm -f "$T/classes/META-INF/aars/$name"
  fi
  if [ ! -f "$T/classes/META-INF/aars/$name" ]; then
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes"
    done
    touch "$T/classes/META-INF/aars/$name"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# stand-ins whose code reads its own R: pickmedialib (R.id.bannerView), magicshow (its res/)
res_args=(-S stubs/magicshow/res "${res_args[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" com.quexin.pickmedialib com.zero.magicshow | sort -u | grep -vxF "$APP_PKG" | paste -sd: -)

# 3 -------------------------------------------------------------------------------------------
# Gradle puts uses-sdk into the merged manifest; Robolectric reads targetSdk from the text manifest
MANIFEST=$T/AndroidManifest.xml
gen=$T/generated-sources/r
assets=() && [ -d src/main/assets ] && assets=(-A src/main/assets)
if [ ! -f "$T/resources.ap_" ] || [ ! -d "$gen" ] ||
   [ -n "$(find src/main/AndroidManifest.xml src/main/res stubs/*/res "${assets[@]:1}" "$T/aar" -newer "$T/resources.ap_" | head -1)" ]; then
  if grep -q '<uses-sdk' src/main/AndroidManifest.xml; then cp src/main/AndroidManifest.xml "$MANIFEST"; else
    sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" />\n    <application#" \
      src/main/AndroidManifest.xml > "$MANIFEST"
  fi
  rm -rf "$gen" && mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$FW" \
    --extra-packages "$extra" -J "$gen" -F "$T/resources.ap_"
fi

# 4 -------------------------------------------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF

