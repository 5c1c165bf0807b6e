#!/usr/bin/env bash
# Unpacks each AAR in $1/aar-files to $1/aar/<name>/ and its classes (and libs/*.jar) into $1/classes.
set -euo pipefail
target=$1
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$target/aar/$name"
  (cd "$target/aar/$name" && jar xf "$f")
  for j in "$target/aar/$name/classes.jar" "$target/aar/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
done
rm -rf "$target/classes/META-INF"/*.SF "$target/classes/META-INF"/*.RSA "$target/classes/META-INF"/*.DSA
