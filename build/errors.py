#!/usr/bin/env python3
"""Files of src/main/java with compile errors in a build log: errors.py <log> [<src root>] -> one path a line."""
import re, sys, os
log = sys.argv[1]; root = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else 'app/target/src-filtered')
pat = re.compile(r'^\[ERROR\] (?:file://)?(/[^:]+\.(?:kt|java)):\[?\d+[,:]\d+\]?\s')
seen = set()
for line in open(log, errors='replace'):
    if 'BUILD FAILURE' in line: break
    m = pat.match(line)
    if m and m.group(1).startswith(root + '/'):
        seen.add(os.path.relpath(m.group(1), root))
print('\n'.join(sorted(seen)))
