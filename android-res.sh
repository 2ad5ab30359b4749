#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied to
# target/aars-main and target/aars-test, puts their classes on the class path, and has aapt
# compile the app's resources with theirs into target/resources.ap_ and the libraries' R classes.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aapt" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
for scope in main test; do
  classes="$t/classes"
  [ "$scope" = test ] && classes="$t/test-classes"
  for aar in "$t/aars-$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -f "$t/aars-main/$name.aar" ] && continue
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt v1 wants ids declared as items.
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
# framework-res.apk is Android 10's, which has no android:dataExtractionRules (Android 12).
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$t/aapt/AndroidManifest.xml"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'androidx.core' | sort -u | paste -sd:)
# --custom-package keeps aapt from writing a second R for the app, whose R.java is committed.
aapt package -f -m --auto-add-overlay -M "$t/aapt/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$t/generated-sources/r" --custom-package androidx.core --extra-packages "$extra" \
  -F "$t/resources.ap_"
