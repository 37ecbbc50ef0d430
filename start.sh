#!/usr/bin/env bash
# Starts the stub backend on a local port and launches an Activity under Robolectric against it.
# Usage: ./start.sh [Activity] [key=value ...]      (default WelcomeActivity; string extras)
set -e
cd "$(dirname "$0")"
port=${STUB_PORT:-8765}
python3 stubs/backend/server.py "$port" > target-stub.log 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
activity=${1:-WelcomeActivity}
shift || true
extras=$(IFS=';'; echo "$*")
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlaunch.api="http://127.0.0.1:$port/" -Dlaunch.activity="$activity" -Dlaunch.extras="$extras" \
  -Dlaunch.png="$PWD/screen.png" | grep -v "^\[Robolectric\]" || true
echo "== stub backend log (target-stub.log):"
cat target-stub.log
