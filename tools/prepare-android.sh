#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the androidx AARs' classes on the class path, packages
# src/main/res with their res through Debian's aapt into target/resources.ap_, compiles the libraries'
# R classes, and writes the keys Robolectric reads. The app's R stays the hand-written R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/gen"
mkdir -p "$T/aar" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"

extract() { # aar, classes dir
  local dir="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  true
}

res_args=() packages=()
for aar in $(tr ':' ' ' < "$T/aars-main.txt"); do
  extract "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads neither <id name=".."/> nor the API 31 attribute android:lStar.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  grep -qF "$aar" "$T/aars-main.txt" || extract "$aar" "$T/test-classes"
done

target_sdk=$(sed -n 's/.*android:targetSdkVersion="\([0-9]*\)".*/\1/p' src/main/AndroidManifest.xml)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" --min-sdk-version 24 --target-sdk-version "$target_sdk" -J "$T/gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --output-text-symbols "$T" -F "$T/resources.ap_"

# The app's ids are pinned by res/values/public.xml: R.java must match what aapt assigned.
grep -o 'int [a-zA-Z_]* = 0x[0-9a-f]*' src/main/java/com/example/oneappdock/R.java | while read -r _ name _ id; do
  grep -q " $name $id\$" "$T/R.txt" || { echo "R.java: $name $id differs from aapt's R.txt" >&2; exit 1; }
done
rm -rf "$T/gen/com/example/oneappdock"
find "$T/gen" -name R.java -exec sed -i \
  's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \3;/' {} +
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.oneappdock
PROPS
