#!/bin/bash
# Unpacks the AARs onto the class path and links the app's and the AARs' resources with aapt2.
# Writes aapt2's stable ids from src/main/java/com/caltano/R.java, so the ids given there stay.
set -euo pipefail
AAPT2=$1; FRAMEWORK=$2
cd "$(dirname "$0")/.."
T=${3:-target}; O=${OUT:-$T}; mkdir -p $T/classes $T/test-classes $T/res $O/r-gen $T/r-libs
packages=(); resargs=(); assets=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  dest=$T/classes; [ "$name" = test-monitor ] && dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$dest" >/dev/null
  done
  [ "$name" = test-monitor ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ $T/res/$name.zip -nt "$aar" ] || "$AAPT2" compile --dir "$dir/res" -o $T/res/$name.zip
    resargs+=(-R $T/res/$name.zip); packages+=("$pkg")
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
done
# stable ids: "com.caltano:type/name = 0x7f..." for every int field of R's nested classes
awk '/static final class [a-z]+ *\{/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
     /static final int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+;/ && type != "" && type != "styleable" {
       line = $0; sub(/.*static final int /, "", line); split(line, kv, /[ =;]+/);
       v = kv[2]; if (v !~ /^0x/) v = sprintf("0x%08x", v);
       print "com.caltano:" type "/" kv[1] " = " v }' src/main/java/com/caltano/R.java > $O/stable-ids.txt
rm -f $O/app.zip; "$AAPT2" compile --dir src/main/res -o $O/app.zip
[ -d src/main/assets ] && assets+=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $O/r-gen/*
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --stable-ids $O/stable-ids.txt \
  -o $O/app.apk --java $O/r-gen --extra-packages "$extra" "${resargs[@]}" "${assets[@]}" --auto-add-overlay $O/app.zip
[ "$O" != "$T" ] && exit 0  # OUT=dir: a check of the resources only
# the library packages' R classes are compiled; com.caltano.R stays the project's own R.java (the generated one is a check)
rm -rf $T/r-libs; mkdir -p $T/r-libs; cp -r $T/r-gen/. $T/r-libs/; rm -rf $T/r-libs/com/caltano
