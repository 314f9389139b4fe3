#!/usr/bin/env bash
# Build step run by Maven (generate-sources):
#  0. unpacks the AARs that maven-dependency-plugin copied to target/aar-files;
#  1. copies src/main/java and stubs/java into target/built-sources, leaving out the files named in
#     build/excluded.txt (one path a line, relative to src/main/java, a # starts its reason);
#  2. compiles src/main/res and the AARs' res with Debian's aapt into the R classes and a packaged
#     resources file, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
mkdir -p "$t/built-sources" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools" "$t/res"

rm -rf "$t/built-sources"
cp -a "$root/src/main/java" "$t/built-sources"
if [ -d "$root/stubs/java" ]; then cp -a "$root/stubs/java/." "$t/built-sources/"; fi
sed 's/#.*//; s/[[:space:]]*$//' "$root/build/excluded.txt" | grep . | while read -r f; do rm -f "$t/built-sources/$f"; done

for f in "$t"/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  [ -f "$d/classes.jar" ] && [ "$d/classes.jar" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f"); touch "$d/classes.jar"; }
done

args=() packages=()
for dir in "$t"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  name=$(basename "$dir")
  # aapt1 does not take <id name="x"/>: rewrite it to <item type="id" .../> in a copy
  if [ ! -d "$t/res/$name" ] || [ "$dir/classes.jar" -nt "$t/res/$name" ]; then
    rm -rf "$t/res/$name"; cp -r "$dir/res" "$t/res/$name"
    find "$t/res/$name" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  args+=(-S "$t/res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
