#!/usr/bin/env bash
# Builds the app and runs its tests: bash build.sh [maven goals], default "verify".
# The files of src/main/java not built yet are listed in build/not-built.txt.
set -euo pipefail
cd "$(dirname "$0")"
export MAVEN_OPTS="${MAVEN_OPTS_BUILD:--Xmx14g -Xss8m}"
exec mvn -B -Dkotlin.compiler.daemon=false "${@:-verify}"
