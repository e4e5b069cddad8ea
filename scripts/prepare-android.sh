#!/usr/bin/env bash
# Unpacks the AARs, makes R and the resource package with aapt, writes Robolectric's test config
# and builds the native library bozi. Run by Maven in generate-sources from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/native"

unpack() { # aar, dir where its classes go
  local dir="${1%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then mkdir -p "$2" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$2"; fi
}

RES_ARGS=()
PACKAGES=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  dir="${aar%.aar}"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/aars/test/classes"; done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
RES=()
[ -d src/main/res ] && RES=(-S src/main/res)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fendabex.livestreaming
PROPS

if ls src/main/cpp/*.c >/dev/null 2>&1; then
  JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}"
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$T/native/libbozi.so" src/main/cpp/*.c
fi
