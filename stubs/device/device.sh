# Sourced by every stand-in in bin/ (the Android device's commands). Finds the device folder
# ($ASSIST_DEVICE_DIR, default /tmp/assist-device), makes what is missing of its layout (see
# README.md) and gives the helpers the commands share.
DEV=${ASSIST_DEVICE_DIR:-/tmp/assist-device}
mkdir -p "$DEV" && DEV=$(cd "$DEV" && pwd) || exit 1
export ASSIST_DEVICE_DIR=$DEV
BIN=$(cd "$(dirname "${BASH_SOURCE[0]}")/bin" && pwd)
mkdir -p "$DEV"/{etc,system,sdcard,data/app,data/anr,data/data/com.evrovan.mobiletoolassist/files,dev/input,log,run}
[ -e "$DEV/etc/hosts" ] || printf '127.0.0.1\tlocalhost\n' >"$DEV/etc/hosts"
[ -e "$DEV/dev/input/event0" ] || touch "$DEV/dev/input/event0" "$DEV/dev/input/event1"
[ -e "$DEV/data/data/com.evrovan.mobiletoolassist/files/busybox" ] || [ -L "$DEV/data/data/com.evrovan.mobiletoolassist/files/busybox" ] ||
	ln -s "$BIN/busybox" "$DEV/data/data/com.evrovan.mobiletoolassist/files/busybox"
for f in packages processes props imes ime_current logcat; do [ -e "$DEV/$f" ] || : >"$DEV/$f"; done
[ -e "$DEV/clock_offset" ] || echo 0 >"$DEV/clock_offset"

# devlog CMD ARGS...: appends one line "ARGS..." to log/CMD
devlog() { local c=$1; shift; echo "$*" >>"$DEV/log/$c"; }
# fail MESSAGE: the message on stderr, exit status 1
fail() { echo "$*" >&2; exit 1; }
# keep FILE AWK-CONDITION [awk -v args]: keeps only the lines of FILE that match the condition
keep() { local f=$1 c=$2; shift 2; awk "$@" "$c" "$f" >"$f.tmp" && mv "$f.tmp" "$f"; }
# drop_procs PKG: the package's processes end (lines named PKG or PKG:xxx leave `processes`)
drop_procs() { keep "$DEV/processes" '$NF != p && index($NF, p ":") != 1' -v p="$1"; }
# monkey_pid: pid of the running `monkey --port` server, if any
monkey_pid() {
	local p; p=$(cat "$DEV/run/monkey.pid" 2>/dev/null) &&
		grep -qa 'assist monkey server' "/proc/$p/cmdline" 2>/dev/null && echo "$p"
}
