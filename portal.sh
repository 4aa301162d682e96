#!/bin/sh
# Starts the program as README's command does, from the repository root. File > New runs it (the
# branding's Executable) after handing over the terminal's address in temp.data; then nothing reads
# its output, which Debug > Show Log shows.
[ -t 1 ] || exec >/dev/null 2>&1
exec java -Djava.util.prefs.systemRoot=001_unnamed/src/main/help/prefs \
     -Djava.util.prefs.userRoot=001_unnamed/target/prefs \
     -cp '001_unnamed/target/classes:002_reflection/target:001_unnamed/target/lib/*' \
     wmt.radiodist.app.RadioWmtBuilder "$@"
