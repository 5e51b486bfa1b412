#!/bin/bash
# Starts the stand-in chat server (Debian's prosody with prosody.cfg.lua beside this script) in the
# background, unless it runs already; data, log and pid file are in /tmp/xx-prosody. Stop it with
# "prosodyctl --config stubs/prosody/prosody.cfg.lua stop".
set -e
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
mkdir -p /tmp/xx-prosody
if prosodyctl --config "$cfg" status >/dev/null 2>&1; then
    exit 0
fi
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    echo "start.sh: another process holds 127.0.0.1:5222 (ss -ltnp | grep 5222); stop it first" >&2
    exit 1
fi
prosodyctl --config "$cfg" start
