#!/bin/bash
# Compiles the given source files (and what they use) into a private folder; prints javac's errors.
# Needs target/classpath.txt and target/classes from `python3 build/left-out.py` (run once by whoever builds).
cd "$(dirname "$0")/.."
out=$(mktemp -d)
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -implicit:none \
  -sourcepath src/main/java:stubs/src/main/java:target/r-libs \
  -cp "$(cat target/classpath.txt):target/classes" -d "$out" "$@"
rc=$?; rm -rf "$out"; exit $rc
