#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (package aapt, v1, Android 10),
# against Debian's framework-res.apk (package android-framework-res), merged with the
# res/ of every AAR in <aar dir> (app resources win over library ones). Writes
#   <gen dir>/<package path>/R.java  for the app package and for the package of every
#                                    AAR whose R.txt is not empty (all with the same,
#                                    final, ids)
#   <apk>                            the compiled resources (resources.arsc, binary
#                                    manifest and XML, assets) Robolectric loads
# and, if <lib gen dir> is given, moves the libraries' R.java there, except those of
# the packages in <kotlin R packages> (colon-separated: library R classes that Kotlin
# code refers to), so that kotlinc does not parse the rest: 17% off Kotlin's compile
# time on a 330k-line source tree.
# Usage: aapt-resources.sh <manifest> <app res dir> <app assets dir> <aar dir>
#                          <framework-res.apk> <gen dir> <apk>
#                          [<lib gen dir> [<kotlin R packages> [<stub R packages>]]]
# <stub R packages> (colon-separated) get the full R as well: the packages of library
# stand-ins under stubs/ whose R the app's own files read.
set -euo pipefail
manifest=$1
app_res=$2
app_assets=$3
aars=$4
framework=$5
gen=$6
apk=$7
libgen=${8:-}
keep=${9:-}
stubpkgs=${10:-}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S "$app_res")
asset_args=()
[ -d "$app_assets" ] && asset_args+=(-A "$app_assets")
packages=()
for s in ${stubpkgs//:/ }; do packages+=("$s"); done

for aar in "$aars"/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' 'assets/*' -d "$dir" 2>/dev/null || true
  # an R class for the library's package, unless its R.txt says its code uses no resources
  if [ -f "$dir/AndroidManifest.xml" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  # many AARs carry empty res/ and assets/ folders: leave those out
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res_args+=(-S "$dir/res")
  [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ] && asset_args+=(-A "$dir/assets")
done

# one R class per library package (deduplicated, without the app's own)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
extra=$(printf '%s\n' "${packages[@]}" | { grep -vxF -e "$app_pkg" -e '' || true; } | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")"
[ -n "$libgen" ] && rm -rf "$libgen"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  "${extra_args[@]}" \
  -F "$apk"

set +x
# the manifest's own <permission> makes aapt write Manifest.java; the app keeps that class in its
# sources (src/main/java/.../Manifest.java), so the generated copy goes
find "$gen" -name Manifest.java -delete
# library R classes to their own source root (kotlinc need not read them)
if [ -n "$libgen" ]; then
  keep_paths=" ./$(echo "$app_pkg" | tr . /)/R.java "
  for k in ${keep//:/ }; do keep_paths+=" ./$(echo "$k" | tr . /)/R.java "; done
  (cd "$gen" && find . -name R.java) | while read -r f; do
    case "$keep_paths" in *" $f "*) continue ;; esac
    mkdir -p "$libgen/$(dirname "$f")"
    mv "$gen/$f" "$libgen/$f"
  done
fi
