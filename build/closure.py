#!/usr/bin/env python3
"""Files that can't build while others are left out: closure.py <src root> <list in> <list out>.
A file is left out when it refers (by import, or by a name of its own package or of a
star import) to a top-level name that only left-out files declare. Run to a fixpoint."""
import os, re, sys, collections
root, lin, lout = sys.argv[1:4]
mods = r'(?:(?:public|internal|private|protected|data|sealed|abstract|open|enum|annotation|inline|value|fun|final|static|expect|actual|inner|operator|infix|suspend|tailrec|external|const|lateinit|override)\s+)*'
decl_re = re.compile(r'^' + mods + r'(?:class|interface|object|typealias|@interface|enum|record)\s+`?(\w+)', re.M)
fun_re = re.compile(r'^' + mods + r'(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?`?(\w+)`?', re.M)
pkg_re = re.compile(r'^\s*package\s+([\w.`]+)', re.M)
imp_re = re.compile(r'^\s*import\s+(?:static\s+)?([\w.`]+)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
tok_re = re.compile(r'\b[A-Za-z_]\w*\b')
files = {}
decls = collections.defaultdict(set)   # (pkg, name) -> files
for d, _, fs in os.walk(root):
    for f in fs:
        if not f.endswith(('.kt', '.java')): continue
        p = os.path.join(d, f); rel = os.path.relpath(p, root)
        s = open(p, encoding='utf-8', errors='replace').read()
        m = pkg_re.search(s); pkg = m.group(1).replace('`', '') if m else ''
        names = set(decl_re.findall(s)) | (set(fun_re.findall(s)) if f.endswith('.kt') else set())
        body = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', ' ', s, flags=re.S)
        imps = imp_re.findall(s)
        files[rel] = (pkg, names, imps, set(tok_re.findall(body)))
        for n in names: decls[(pkg, n)].add(rel)
out = set(l.strip() for l in open(lin) if l.strip() and not l.startswith('#'))
pkg_names = collections.defaultdict(set)
for (pkg, n) in decls: pkg_names[pkg].add(n)
def dead(pkg, n):
    fs = decls.get((pkg, n))
    return fs is not None and fs <= out
changed = True
while changed:
    changed = False
    for rel, (pkg, names, imps, toks) in files.items():
        if rel in out: continue
        bad = False
        for fq, star in imps:
            fq = fq.replace('`', ''); parts = fq.split('.')
            if star:
                if any(dead(fq, t) for t in toks & pkg_names.get(fq, set())): bad = True; break
                continue
            for i in range(len(parts) - 1, 0, -1):
                q = ('.'.join(parts[:i]), parts[i])
                if q in decls:
                    if dead(*q): bad = True
                    break
            if bad: break
        if not bad:
            imported = set(fq.replace('`', '').split('.')[-1] for fq, star in imps if not star)  # explicit imports shadow the package's own names
            for t in toks & pkg_names.get(pkg, set()):
                if t not in names and t not in imported and dead(pkg, t): bad = True; break
        if bad: out.add(rel); changed = True
open(lout, 'w').write(''.join(f + '\n' for f in sorted(out)))
print(len(out), 'left out of', len(files))
