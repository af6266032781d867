#!/bin/bash
# Builds src/main/assets/calendar.db and city_201201.db from the SQL files beside this script.
set -e
cd "$(dirname "$0")"
mkdir -p ../../src/main/assets
for n in calendar city_201201; do
  rm -f ../../src/main/assets/$n.db
  sqlite3 ../../src/main/assets/$n.db < $n.sql
done
