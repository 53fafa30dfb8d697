#!/usr/bin/env bash
# Installs the Debian packages the build and tests need (aapt v1 and the framework resources it links against; ffmpeg, which the FFmpegKit stand-in runs).
set -euo pipefail
pkgs="aapt android-framework-res ffmpeg"
missing=$(for p in $pkgs; do dpkg -s "$p" >/dev/null 2>&1 || echo "$p"; done)
if [ -n "$missing" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi
