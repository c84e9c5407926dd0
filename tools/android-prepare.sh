#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs to target/aar/*.aar (compile scope) and target/aar-test/*.aar (other scopes).
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) -> target/classes resp. target/test-classes
#  2. aapt: app res + AAR res -> target/generated-sources/r (R.java of the app and of every
#     library with resources) and target/app-res.apk (read by Robolectric, see test_config.properties)
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
JAR=${JAR:-jar}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # extract <zip> <dir>   (unzip is faster; the JDK's jar is always there)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}
unpack() { # unpack <dir-with-aars> <class-output-dir>
  local aar dir key j stamp
  for dir in "$1"/*/; do [ -f "${dir%/}.aar" ] || rm -rf "$dir"; done   # dependency removed
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}; key=$(cksum < "$aar"); stamp="$2/.aar-stamps/$(basename "$dir")"
    [ -d "$dir" ] && [ "$(cat "$stamp" 2>/dev/null)" = "$key" ] && continue   # unchanged
    rm -rf "$dir"; extract "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$2"; done
    rm -f "$2/META-INF/MANIFEST.MF"
    mkdir -p "$2/.aar-stamps"; echo "$key" > "$stamp"
  done
}
unpack "$TARGET/aar" "$TARGET/classes"
unpack "$TARGET/aar-test" "$TARGET/test-classes"

# Resource dirs: the app's first (it wins), then each library that has resources.
res=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$TARGET"/aar/*/; do
  d=${d%/}
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  [ -n "$has_res" ] && res+=(-S "$d/res")
  # like the Android Gradle plugin: an R class for every library with resources or a non-empty R.txt
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
IFS=: read -r -a own <<< "${EXTRA_R_PACKAGES:-}"    # app packages that need their own R too
extra=$(printf '%s\n' "${own[@]}" "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/app-res.apk"
