#!/usr/bin/env bash
# Copies the sources that the build compiles into one folder: src/main/java and the stand-ins in
# stubs/android/java, less every path that excluded-sources.txt lists (one path or glob a line,
# relative to src/main/java; '#' starts a comment). Those files don't compile yet; see README.md.
#
# usage: stage-sources.sh PROJECT_DIR OUT_DIR
set -euo pipefail
root=$1 out=$2
rm -rf "$out" && mkdir -p "$out"
cp -a "$root/src/main/java/." "$out/"
[ -d "$root/stubs/android/java" ] && cp -a "$root/stubs/android/java/." "$out/"
shopt -s globstar nullglob
n=0
if [ -f "$root/excluded-sources.txt" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    for f in "$out"/$line; do rm -rf "$f"; n=$((n+1)); done
  done < "$root/excluded-sources.txt"
fi
echo "stage-sources: $(find "$out" -type f | wc -l) files staged, $n excluded -> $out"
