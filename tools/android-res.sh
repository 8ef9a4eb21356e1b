#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# dependency:copy-dependencies has copied every AAR to target/aar/*.aar.
#  - unpacks each AAR to target/aar/<name>/
#  - copies each AAR's classes.jar (and libs/*.jar) into target/classes  (compile + test classpath)
#  - runs Debian's aapt once over app res + every AAR's res (overlays) -> R.java for the app
#    package and, via --extra-packages, for every AAR package; plus target/resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK_RES=$3
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
APK=$TARGET/resources.ap_
CFG=$TARGET/test-classes/com/android/tools/test_config.properties

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$GEN"; mkdir -p "$GEN" "$CLASSES" "$(dirname "$CFG")"

unz() { # zip $1 -> dir $2
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
# keep META-INF/services etc. (ServiceLoader), drop manifests and jar signatures
extract() { unz "$1" "$CLASSES"; rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.{SF,RSA,DSA,EC}; }

res_args=(); pkgs=()
shopt -s nullglob
for aar in "$AAR_DIR"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unz "$aar" "$d"
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar"
  for j in "$d"/libs/*.jar; do extract "$j"; done
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2 shorthand that Debian's aapt (v1) rejects: <id name="x"/> -> <item type="id" name="x"/>
    for v in "$d"/res/values*/*.xml; do sed -i 's/<id name=/<item type="id" name=/g' "$v"; done
    res_args+=(-S "$d/res"); pkgs+=("$pkg")
  fi
done
app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASEDIR/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK" ${extra:+--extra-packages "$extra"}

cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-res: ${#pkgs[@]} AAR resource packages, R for $app_pkg${extra:+:$extra}"
