"""Lists every R.<type>.<name> that the sources name through an R class that aapt writes
(com.vk.tv.R and the packages in app/pom.xml's r.packages). Output: type<TAB>name<TAB>example file."""
import os, re, sys
root = sys.argv[1]
pom = open(sys.argv[2]).read()
pk = set(re.search(r'<r.packages>(.*?)</r.packages>', pom).group(1).split(':')) | {'com.vk.tv'}
found = {}
for d, _, fs in os.walk(root):
    for f in fs:
        if not f.endswith(('.kt', '.java')): continue
        p = os.path.join(d, f); s = open(p, encoding='utf-8', errors='ignore').read()
        if 'Resource ids, each the R field of the same name.' in s: continue   # made by gen_res.py
        s = re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)
        m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        own = m.group(1) if m else ''
        names = []
        imported_r = False
        for im in re.finditer(r'^\s*import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$', s, re.M):
            if im.group(1) in pk: names.append(im.group(2) or 'R')
            if not im.group(2): imported_r = True
        if own in pk and not imported_r: names.append('R')
        pats = [re.escape(n) for n in set(names)] + [re.escape(q) + r'\.R' for q in pk]
        rx = r'(?<![\w.])(?:' + '|'.join(pats) + r')\.(\w+)\.(\w+)'
        for m in re.finditer(rx, s):
            found.setdefault((m.group(1), m.group(2)), os.path.relpath(p, root))
for (t, n), p in sorted(found.items()): print(t, n, p, sep='\t')
