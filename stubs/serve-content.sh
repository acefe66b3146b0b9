#!/bin/sh
# Stand-in for the app's content server (UrlConfig primaryHost/backupHost): serves the folder
# content/ next to this script (recommend lists, logos, skin archives under XyCalendar/) over
# plain HTTP on 127.0.0.1 only. Point the app's hosts at it with
# UrlConfig.primaryHost = UrlConfig.backupHost = "127.0.0.1:PORT" (StartApp does that).
# usage: bash stubs/serve-content.sh PORT
exec python3 -m http.server "${1:?usage: serve-content.sh PORT}" --bind 127.0.0.1 --directory "$(dirname "$0")/content"
