#!/bin/sh
# Builds the database from tssc_data.sql and cuts it into the 13 asset parts tssc_data.3h0 .. 3h12.
set -e
cd "$(dirname "$0")"
rm -f tssc_data.db part.*
sqlite3 tssc_data.db < tssc_data.sql
split -n 13 -d -a 2 tssc_data.db part.
for i in $(seq 0 12); do
	mv "part.$(printf %02d "$i")" "../src/main/assets/tssc_data.3h$i"
done
rm tssc_data.db
