#!/usr/bin/env bash
# Build step called by pom.xml: puts the unpacked AARs' classes into target/classes, then makes R
# (for the app and each library package) and the resource apk that Robolectric reads, with
# Debian's aapt against Android 10's framework-res.apk.
set -euo pipefail
aars=$1
target=$2
gen="$target/generated-sources/r"
mkdir -p "$target/classes/com/android/tools" "$gen"
res=()
pkgs=()
jetify=
for a in "$aars"/*.aar; do
  d="${a%.aar}/"
  if [ ! -f "$d.unpacked" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$target/classes"
    done
    case "$d" in
      */core-0.9.6.0/|*/library-1.4.2/|*/floatingactionbutton-1.3.0/)
        jetify=1
        find "${d}res" -name '*.xml' -exec sed -i 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g; s/android\.support\.v7\.widget\./androidx.appcompat.widget./g' {} + ;;
    esac
    touch "$d.unpacked"
  fi
  [ -d "${d}res" ] && res+=(-S "${d}res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)")
done
if [ -n "$jetify" ]; then
  "${JAVA_HOME:-/usr}/bin/java" -cp "$(ls "$target"/jetify/*.jar | tr '\n' :)" Jetify.java "$target/classes" \
    com/afollestad/materialdialogs me/zhanghai/android/materialprogressbar com/melnykov
fi
mkdir -p src/main/assets
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
here=$(pwd)
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorravex.bongdatructiep
PROPS
