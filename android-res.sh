#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class path, and has Debian's aapt make R and the
# resource package from the app's and the AARs' resources. Robolectric reads them back
# through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
X=$T/aar-x
rm -rf "$X" "$T/gen-r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/gen-r"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$X/$name
  unzip -qo "$aar" -d "$d"
  case $name in
    androidx.test*) out=$T/test-classes ;;
    *) out=$T/classes ;;
  esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
manifest=$PWD/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/gen-r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app_pkg
PROPS
