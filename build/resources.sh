#!/usr/bin/env bash
# Unpacks the AARs' classes for javac and surefire, then runs Debian's aapt once over the app's
# and the AARs' resources: it writes every R class (final ids) and the resource apk Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
rm -rf "$target/aar-res"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r"
res_args=() packages=
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  case "$aar" in */test/*) [ -e "$target/aars/main/$name.aar" ] && continue; out=test-classes;; *) out=classes;; esac
  dir="$target/aar-res/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/$out"
  done
  [ "$out" = classes ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case ":$packages:" in *":$pkg:"*) ;; *) packages="${packages:+$packages:}$pkg";; esac
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/app-res.apk"
