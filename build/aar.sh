#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar (their classes into target/classes), then runs Debian's aapt on the app's res and
# assets plus the libraries' res, giving R under target/generated-sources/r and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-x
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes

# The support library's res goes before androidx's: the first -S wins.
res=(-S src/main/res)
for aar in $(ls target/aar/com.android.support.*.aar) $(ls target/aar/*.aar | grep -v '/com.android.support\.'); do
  dir="$out/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

# aapt v1 refuses a second definition of an enum or flag attr: later ones become references.
perl -0pi -e 'BEGIN { %seen = () }
  s{(<attr\b([^>]*[^/])>.*?</attr>)}{ my $all = $1; my ($n) = $2 =~ /name="([^"]+)"/; $seen{$n}++ ? "<attr name=\"$n\"/>" : $all }gse' \
  $(for ((i = 3; i < ${#res[@]}; i += 2)); do ls "${res[i]}"/values/values.xml 2>/dev/null; done)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.appcompat:android.support.v7.recyclerview:androidx.appcompat:androidx.appcompat.resources:androidx.core:com.jsibbold.zoomage
