#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar
#     into target/classes, res/ (fixed for Debian's aapt2 by androidres.py fix) compiled to target/android/lib/
#  2. compiles src/main/res, links everything with --stable-ids taken from the hand-written R.java
#     (so every value in R.java keeps its number) into target/android/resources.ap_
#  3. writes R.java for the library packages only (target/generated-sources/r), and
#     com/android/tools/test_config.properties for Robolectric in target/test-classes.
# Each step is skipped when its output is newer than its inputs.
set -euo pipefail
cd "$(dirname "$0")/.."
APP=app.task.wallet.instant.payout
AAPT2=/usr/bin/aapt2
FW=/usr/share/android-framework-res/framework-res.apk
PY="python3 scripts/androidres.py"
T=target/android
RJAVA=src/main/java/app/task/wallet/instant/payout/R.java
mkdir -p $T/aar $T/lib target/classes/.aars target/generated-sources/r target/test-classes/com/android/tools

newer() { # newer OUT IN... : true when OUT is missing or an input (file or dir) is newer
  [ -e "$1" ] || return 0
  local out=$1; shift
  [ -n "$(find "$@" -newer "$out" -print -quit 2>/dev/null)" ]
}

libs=(); rlibs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  if newer $d/.done "$aar"; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    [ -d "$d/res" ] && $PY fix "$d/res"
    touch $d/.done
  fi
  if newer target/classes/.aars/$name $d/.done; then
    c=$T/classes-tmp; rm -rf $c; mkdir -p $c
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $c -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? = 11 ]; }
    done
    [[ $name == expandablerecyclerview-* ]] && $PY support-to-androidx $c
    cp -r $c/. target/classes/ && rm -rf $c
    touch target/classes/.aars/$name
  fi
  if [ -d "$d/res" ] && newer $T/lib/$name.zip $d/.done; then
    $AAPT2 compile --dir "$d/res" -o $T/lib/$name.zip
  fi
  [ -d "$d/res" ] && libs+=("$name")
  [ -s "$d/R.txt" ] && rlibs+=("$name")
done

if [ -d src/main/res ] && newer $T/app.zip src/main/res; then
  rm -f $T/app.zip; $AAPT2 compile --dir src/main/res -o $T/app.zip
fi

# Link: later overlays win: the libraries in name order, then material, then the app's res.
overlays=()
for name in "${libs[@]}"; do
  [[ $name == material-* ]] || overlays+=(-R $T/lib/$name.zip)
done
for name in "${libs[@]}"; do
  if [[ $name == material-* ]]; then overlays+=(-R $T/lib/$name.zip); fi
done
[ -f $T/app.zip ] && overlays+=(-R $T/app.zip)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if newer $T/resources.ap_ $T/lib $T/app.zip src/main/AndroidManifest.xml $RJAVA ${assets[1]:-} scripts; then
  $PY stable-ids $RJAVA $APP > $T/stable-ids.txt
  $AAPT2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids $T/stable-ids.txt --no-version-vectors \
    --output-text-symbols $T/R.txt "${assets[@]}" "${overlays[@]}" \
    2> >(grep -v "generated id 'android:id/icon2'" >&2)
  $PY check-ids $RJAVA $T/R.txt || { rm -f $T/resources.ap_; exit 1; }
  for name in "${rlibs[@]}"; do
    $PY trim-r $T/aar/$name/R.txt "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)" $T/R.txt target/generated-sources/r
  done
fi

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
PROPS
