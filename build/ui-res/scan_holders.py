"""For each holder class named on the command line (fully qualified), lists the members the sources
use as Holder.member with the resource type the call around each use implies.
Output: holder<TAB>member<TAB>type<TAB>example file"""
import os, re, sys, collections
root = sys.argv[1]; holders = [l.strip() for l in open(sys.argv[2]) if l.strip() and not l.startswith('#')]
files = {}
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            p = os.path.join(d, f); files[os.path.relpath(p, root)] = open(p, encoding='utf-8', errors='ignore').read()
CTX = [
    ('raw', r'(soundPool\.load\([^,]*,|openRawResource|RawRes\w*|setAnimation|LottieCompositionSpec\.RawRes)\s*\(?\s*$'),
    ('style', r'(setTextAppearance\([^,]*,?|TextAppearance\w*|ContextThemeWrapper\([^,]*,|setStyle\([^,]*,)\s*\(?\s*$'),
    ('plurals', r'(getQuantityString|pluralStringResource|QuantityString|plural)\s*\(\s*(id\s*=\s*)?$'),
    ('string', r'(getString|stringResource|getText|setText|setTitle|setMessage|Button|Hint|hint|contentDescription|Toast\.makeText\([^,]*,|Text|String|title|text|Title|Description|label|Label|message|Message)\s*[(=]\s*(id\s*=\s*|resId\s*=\s*)?$'),
    ('styleable', r'obtainStyledAttributes\([^()]*$'),
    ('drawable', r'(Drawable|drawable|ImageResource|BackgroundResource|painterResource|vectorResource|Image|Icon|icon|loadDrawable|getDrawableCompat|setCompoundDrawable|setTintAttr|Painter|painter)\w*\s*[(=]\s*(id\s*=\s*)?$'),
    ('layout', r'(inflate|setContentView|setDropDownViewResource|ArrayAdapter<[^>]*>\([^,]*,|layoutRes|layoutId)\s*[(=]?\s*$'),
    ('id', r'(findViewById\w*|getTag|setTag|requireViewById|findViewById<[\w.<>?]+>|id)\s*[(=]\s*$'),
    ('attr', r'(resolveColor|AttrColor|getThemeColor|ColorAttr|Attr\w*|resolveAttr\w*|getAttr\w*|ThemeUtils\.\w+|ThemeColors\.\w+)\s*\([^()]*$'),
    ('dimen', r'(getDimension\w*|dimensionResource|Dimen\w*)\s*\(\s*$'),
    ('color', r'(colorResource|ContextCompat\.getColor\([^,]*,|getColor\([^,]*,|getColorStateList)\s*\(?\s*$'),
    ('bool', r'getBoolean\s*\(\s*$'),
    ('integer', r'getInteger\s*\(\s*$'),
]
NAME = [('plurals', r'Plural'), ('string', r'Str|Format'), ('layout', r'Layout'), ('styleable', r'Styleable'),
        ('style', r'Style|Theme$'), ('dimen', r'Dimen'), ('attr', r'Attr'), ('color', r'Color'),
        ('drawable', r'Drawable|Icon|Image|Painter'), ('id', r'Id|Tag|Key')]
out = []
for fq in holders:
    pkg, name = fq.rsplit('.', 1)
    ntype = next((t for t, rx in NAME if re.search(rx, name)), '?')
    mem = collections.OrderedDict()
    for p, s in files.items():
        m = re.search(r'^\s*import\s+' + re.escape(fq) + r'(?:\s+as\s+(\w+))?\s*;?\s*$', s, re.M)
        if not m: continue
        alias = m.group(1) or name
        for u in re.finditer(r'(?<![\w.])' + re.escape(alias) + r'\.(\w+)(\s*[(.]\s*\w?)?', s):
            mname = u.group(1); tail = u.group(2) or ''
            before = s[max(0, u.start() - 80):u.start()].split('\n')[-1]
            if re.fullmatch(r'\s*id\s*=\s*', before):   # a named id argument on its own line: the call above
                before = re.sub(r'\s+', ' ', s[max(0, u.start() - 120):u.start()])
            ctype = next((t for t, rx in CTX if re.search(rx, before)), None)
            e = mem.setdefault(mname, {'ctx': collections.Counter(), 'call': False, 'file': p})
            if ctype: e['ctx'][ctype] += 1
            if tail.strip().startswith('(') or (tail.strip().startswith('.') and not re.match(r'\.\s*(toString|let|also)', tail.strip())): e['call'] = True
    for k, e in mem.items():
        t = e['ctx'].most_common(1)[0][0] if e['ctx'] else ntype
        out.append((fq, k, t, 'CALL' if e['call'] else '', ntype, dict(e['ctx']), e['file']))
for o in out: print(*o, sep='\t')
