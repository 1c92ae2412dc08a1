#!/usr/bin/env python3
"""Writes the R class of each Android library from the R.txt and the manifest package in its AAR.
Usage: aar-r.py <dir of unpacked AARs, one folder each> <output source dir>"""
import os, re, sys
src, out = sys.argv[1], sys.argv[2]
done = set()
ids = {}
for name in sorted(os.listdir(src)):
    d = os.path.join(src, name)
    rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.isfile(manifest)) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if pkg in done:
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            types.setdefault(parts[1], []).append((parts[0], parts[2], parts[3].strip()))
    body = []
    for t, fields in sorted(types.items()):
        body.append(f'  public static final class {t} {{')
        for kind, field, value in fields:
            if kind == 'int[]':
                body.append(f'    public static int[] {field} = {value};')
            elif t == 'id' and int(value, 0) == 0:
                # AARs ship ids as 0; views take ids and tags only from the app's range
                # (View.setTag), so each id name gets one number outside it, the same in every library.
                body.append(f'    public static int {field} = {hex(ids.setdefault(field, 0x7e000001 + len(ids)))};')
            else:
                body.append(f'    public static int {field} = {value};')
        body.append('  }')
    path = os.path.join(out, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')
