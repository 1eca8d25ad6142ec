#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): compiles the stand-in for the
# native indicator engine (stubs/indicore) with gcc into target/native/libindicore3.jni.so, which
# the tests and the start command load through java.library.path.
set -euo pipefail
base=$(cd "$1" && pwd)
out=$base/target/native
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O1 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libindicore3.jni.so" "$base"/stubs/indicore/*.c -lm
