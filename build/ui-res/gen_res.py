"""Writes the resources that the sources name (R.<type>.<name> and the holder classes' members) into
src/main/res, in the plainest form, and the holder classes as Java id tables that point at R.
Usage: gen_res.py rrefs.tsv holders.tsv exclude.txt  (run from the repository root)"""
import os, re, sys, collections
rrefs, holders_tsv, exclude = sys.argv[1:4]
skip = {l.strip() for l in open(exclude) if l.strip() and not l.startswith('#')}
listing = 'build/ui-res/generated.txt'         # the files the last run wrote: removed first
if os.path.exists(listing):
    for f in open(listing).read().split():
        if os.path.exists(f): os.remove(f)
written = []
def write(path, text):
    written.append(path); os.makedirs(os.path.dirname(path), exist_ok=True); open(path, 'w').write(text)
taken = collections.defaultdict(set)          # names other files of src/main/res already define
for d, _, fs in os.walk('src/main/res'):
    for f in fs:
        if f.startswith('ui_') or f == 'public.xml': continue
        p = os.path.join(d, f)
        if '/values' in d:
            for m in re.finditer(r'<(\w[\w-]*)\s+(?:[^>]*\s)?name="([^"]+)"(?:[^>]*type="(\w+)")?', open(p).read()):
                tag, name, typ = m.groups()
                tag = {'string-array': 'array', 'integer-array': 'array', 'item': typ, 'declare-styleable': 'styleable'}.get(tag, tag)
                if tag: taken[tag].add(name)
        else:
            taken[os.path.basename(d).split('-')[0]].add(f.split('.')[0])
res = collections.defaultdict(set)
styleables = collections.defaultdict(list)
def add_styleable_index(arr, attr):
    if attr not in styleables[arr]: styleables[arr].append(attr)
for l in open(rrefs):
    t, n, _ = l.rstrip('\n').split('\t')
    res[t].add(n)
arrays = set(n for n in res.get('styleable', ()) )
idx = [n for n in arrays if any(n.startswith(a + '_') for a in arrays if a != n)]
for n in sorted(idx):
    a = max((a for a in arrays if n.startswith(a + '_') and a != n), key=len)
    add_styleable_index(a, n[len(a) + 1:])
for n in arrays - set(idx): styleables.setdefault(n, [])
res.pop('styleable', None)
# holders
hold = collections.defaultdict(list)
for l in open(holders_tsv):
    h, m, t, call, ntype, ctx, f = l.rstrip('\n').split('\t')
    if h in skip or t == '?': continue
    if t == 'styleable' and "'styleable'" not in ctx: t = 'styleable-index'
    hold[h].append((m, t, call))
# helper methods that some holders have beside their ids: name -> (return type, ContextCompat method)
HELPERS = {'getDrawable': ('android.graphics.drawable.Drawable', 'getDrawable'),
           'loadDrawable': ('android.graphics.drawable.Drawable', 'getDrawable'),
           'getColorStateList': ('android.content.res.ColorStateList', 'getColorStateList')}
helper_holders = {'drawables.DrawableResources', 'resources.DrawableResources', 'resources.ResourceLoader', 'resources.ColorResources'}
helpers = {h: [m for m, _, _ in ms if m in HELPERS] for h, ms in hold.items() if h in helper_holders}
for h in helper_holders:
    if h in hold: hold[h] = [x for x in hold[h] if x[0] not in HELPERS]
calls = {h for h, ms in hold.items() if any(c for _, _, c in ms)}
tables = {}
for h, ms in hold.items():
    if h in calls: continue
    rows = []
    name = h.rsplit('.', 1)[1]
    mnames = [m for m, _, _ in ms]
    arrs = [m for m, t, _ in ms if t == 'styleable' or any(o.startswith(m + '_') for o in mnames)]
    smode = any(t == 'styleable' for _, t, _ in ms) or 'Styleable' in name
    arrs = arrs or [m for m in mnames if any(o != m and o.startswith(m) for o in mnames)] or [name]
    for m, t, _ in ms:
        pre = {a: (a[:-5] if a.endswith('Attrs') else a) for a in arrs}
        if smode and ('Styleable' in name or t.startswith('styleable') or any(m.startswith(pre[a]) for a in arrs)):
            if m in arrs:
                arr = name.replace('Styleable', '') if m == 'styleable' else m
                styleables.setdefault(arr, []); rows.append((m, 'int[]', 'styleable', arr)); continue
            a = max((a for a in arrs if m.startswith(pre[a])), key=lambda a: len(pre[a]), default=None)
            if a is None and len(arrs) > 1: a = next((x for x in arrs if x.lower().startswith(m[:4].lower())), None)
            if a and m.startswith(a + '_'): arr, attr = a, m[len(a) + 1:]
            elif a and m != a: arr, attr = a, m[len(pre[a])].lower() + m[len(pre[a]) + 1:]
            else: arr, attr = (arrs[0] if arrs[0] != 'styleable' else name.replace('Styleable', '')), m
            if arr == 'styleable': arr = name.replace('Styleable', '')
            add_styleable_index(arr, attr); rows.append((m, 'int', 'styleable', arr + '_' + attr)); continue
        res[t].add(m); rows.append((m, 'int', t, m))
    tables[h] = rows
# attrs that styleables declare
attrs_in_styleables = {a for v in styleables.values() for a in v if not a.startswith('android_')}
res['attr'] |= attrs_in_styleables
for t in res: res[t] -= taken.get(t, set())
for t in list(styleables):
    if t in taken.get('styleable', set()): del styleables[t]
def esc(s): return s
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Resources that the code names, in their plainest form: empty texts, 0 for numbers, one solid',
       '     colour for colours and art. Made by build/ui-res/gen_res.py. -->', '<resources>']
FMT = 'reference|string|color|dimension|boolean|integer|float|fraction'
for n in sorted(res.get('attr', ())): out.append(f'    <attr name="{n}" format="{FMT}"/>')
for arr in sorted(styleables):
    out.append(f'    <declare-styleable name="{arr}">')
    for a in styleables[arr]:
        out.append(f'        <attr name="{"android:" + a[8:] if a.startswith("android_") else a}"/>')
    out.append('    </declare-styleable>')
simple = {'string': '<string name="{}"></string>', 'dimen': '<dimen name="{}">0dp</dimen>',
          'color': '<color name="{}">#FF808080</color>', 'drawable': '<drawable name="{}">#FF808080</drawable>',
          'id': '<item type="id" name="{}"/>', 'bool': '<bool name="{}">false</bool>', 'integer': '<integer name="{}">0</integer>',
          'plurals': '<plurals name="{}"><item quantity="other"></item></plurals>', 'array': '<array name="{}"/>',
          'style': '<style name="{}"/>', 'layout': '<item type="layout" name="{}">@layout/ui_placeholder</item>',
          'mipmap': '<item type="mipmap" name="{}">#FF808080</item>', 'font': '<item type="font" name="{}">@null</item>',
          'anim': '<item type="anim" name="{}">@anim/ui_placeholder</item>'}
lower = re.compile(r'^[a-z0-9_.]+$')
for n in sorted(res.get('raw', ())):
    if not lower.match(n): out.append(f'    <item type="raw" name="{n}">@raw/ui_placeholder</item>')
for t in sorted(simple):
    for n in sorted(res.get(t, ())): out.append('    ' + simple[t].format(n))
out.append('</resources>')
os.makedirs('src/main/res/values', exist_ok=True)
write('src/main/res/values/ui_resources.xml', '\n'.join(out) + '\n')
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
write('src/main/res/layout/ui_placeholder.xml', f'<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout {NS}\n    android:layout_width="match_parent"\n    android:layout_height="match_parent" />\n')
if res.get('anim'): write('src/main/res/anim/ui_placeholder.xml', f'<?xml version="1.0" encoding="utf-8"?>\n<set {NS} />\n')
for n in res.get('raw', ()):
    if lower.match(n): write(f'src/main/res/raw/{n}', '')
if any(not lower.match(n) for n in res.get('raw', ())): write('src/main/res/raw/ui_placeholder', '')
for n in res.get('menu', ()): write(f'src/main/res/menu/{n}.xml', f'<?xml version="1.0" encoding="utf-8"?>\n<menu {NS} />\n')
for n in res.get('xml', ()): write(f'src/main/res/xml/{n}.xml', f'<?xml version="1.0" encoding="utf-8"?>\n<Keyboard {NS} />\n')
for h, rows in sorted(tables.items()):
    pkg, name = h.rsplit('.', 1)
    doc = '/** Resource ids, each the R field of the same name. */' if rows else '/** Resource lookups through ContextCompat. */'
    body = [f'package {pkg};', '', doc, f'public final class {name} {{']
    for m, jt, t, rn in rows:
        body.append(f'    public static final {jt} {m} = com.vk.tv.R.{t}.{rn};')
    for m in helpers.get(h, []):
        rt, cm = HELPERS[m]
        body.append(f'\n    public static {rt} {m}(android.content.Context context, int id) {{\n'
                    f'        return androidx.core.content.ContextCompat.{cm}(context, id);\n    }}')
    body.append(f'\n    private {name}() {{\n    }}\n}}\n')
    write('src/main/java/' + pkg.replace('.', '/') + f'/{name}.java', '\n'.join(body))
open(listing, 'w').write('\n'.join(sorted(written)) + '\n')
print('tables', len(tables), {t: len(v) for t, v in res.items()}, 'styleables', len(styleables))
