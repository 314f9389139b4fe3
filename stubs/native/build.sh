#!/bin/sh
# Builds the JNI libraries the app loads with System.loadLibrary, for this machine's own
# architecture, into target/native (surefire puts it on java.library.path).
# Needs gcc and Debian's libmp3lame-dev, libavformat-dev, libavcodec-dev, libswresample-dev,
# libavutil-dev, libsoundtouch-dev, libwebrtc-audio-processing-dev and a JDK.
# Usage: stubs/native/build.sh [project dir] (default: the current directory)
set -e
ROOT=$(cd "${1:-.}" && pwd)
SRC="$ROOT/stubs/native"
OUT="$ROOT/target/native"
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
CFLAGS="-O2 -fPIC -shared -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
LDX="-Wl,--no-undefined"

build() { # build <lib name> <source> <libs...>
  name=$1; src=$2; shift 2
  out="$OUT/lib$name.so"
  if [ "$out" -nt "$SRC/$src" ] && [ "$out" -nt "$SRC/build.sh" ]; then return 0; fi
  gcc $CFLAGS -o "$out" "$SRC/$src" $LDX "$@"
  echo "built $out"
}

build mp3-lib       mp3lib.c        -lmp3lame
build faac-lib      faaclib.c       $(pkg-config --cflags --libs libavcodec libavutil)
build media-handle  mediahandle.c   $(pkg-config --cflags --libs libavformat libavcodec libswresample libavutil) -lpthread
build soundtouch-lib soundtouchlib.c -lSoundTouchDll
build webrtc-lib    webrtclib.c     -lwebrtc_audio_processing
build security-lib  securitylib.c
