#!/bin/sh
# Builds the game and starts it under the host stand-in (stubs/host/host/GameHost.java), which
# reads commands from standard input; see README.md.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java $(cat target/jvm.args) -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt)" org.junit.runner.JUnitCore host.GameHost
