#!/usr/bin/env bash
# The start: the stand-in server on port 8080, then the app's launcher activity under Robolectric (HomeStart).
cd "$(dirname "$0")/.."
java stubs/StandInServer.java 8080 stubs/data &
trap "kill $!" EXIT
sleep 3
mvn -B test -Dtest=HomeStart -Dappupdater.json=http://127.0.0.1:8080/update.json
