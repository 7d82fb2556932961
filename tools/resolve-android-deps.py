#!/usr/bin/env python3
"""Resolve the Android runtime closure of AndroidX/Material/Compose roots the way Gradle would
(Gradle module metadata, android variants, 'available-at' redirects, highest version wins,
dependency constraints), and print a flat Maven <dependencies> block in which every entry
has <type> aar|jar and excludes all transitives.  Maven's own transitive resolution of these
POMs fails (untyped AAR deps, [x] ranges, 'unspecified' versions, nearest-wins).

Usage: resolve-android-deps.py roots.txt [--repo ~/.m2/repository] [--scope compile] > deps.xml
roots.txt: one group:artifact:version per line ('#' comments); a line 'pin g:a:v' forces a version;
a line 'exclude g:a' leaves that module out of the graph; a line 'bom g:a:v' applies that BOM's dependencyManagement like Gradle's platform(): it raises the
versions of the modules that are in the graph (e.g. bom androidx.compose:compose-bom:2024.12.01).
Fetches .pom/.module files with mvn (dependency:resolve on a throw-away pom, in batches).
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

args = sys.argv[1:]
roots_file = args[0]
repo = os.path.expanduser('~/.m2/repository')
scope = 'compile'
if '--repo' in args: repo = os.path.abspath(os.path.expanduser(args[args.index('--repo') + 1]))
if '--scope' in args: scope = args[args.index('--scope') + 1]

def log(*a): print(*a, file=sys.stderr)

def vkey(v):
    parts = re.split(r'[.\-+]', v)
    key = []
    for p in parts:
        if p.isdigit(): key.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            q = (m.group(1).lower() if m else p.lower())
            rank = {'dev': 0, 'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3, 'rc': 4, 'cr': 4}.get(q, 1)
            key.append((0 if rank < 5 else 1, rank, int(m.group(2)) if m and m.group(2) else 0))
    key.append((1, 0, 0))  # a release sorts above its own qualifiers
    return key

def path(g, a, v, ext):
    return os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.{ext}')

fetched = set()
def fetch(items):
    """items: list of (g,a,v,ext); fetch those not in the local repo with one mvn run."""
    need = [i for i in items if not os.path.exists(path(*i)) and i not in fetched]
    if not need: return
    for i in need: fetched.add(i)
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{e}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v, e in need)
    d = tempfile.mkdtemp()
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version>'
        f'<dependencies>{deps}</dependencies></project>')
    log(f'  fetching {len(need)} files ...')
    r = subprocess.run(['mvn', '-q', '-B', f'-Dmaven.repo.local={repo}', '-fae', 'dependency:resolve'],
                       cwd=d, capture_output=True, text=True)
    if r.returncode != 0:
        missing = [i for i in need if not os.path.exists(path(*i))]
        log('  mvn could not fetch: ' + ', '.join(':'.join(i) for i in missing))

def pom_info(g, a, v):
    p = path(g, a, v, 'pom')
    if not os.path.exists(p): return None
    t = open(p, encoding='utf-8').read()
    return t

modules = {}
def module(g, a, v):
    k = (g, a, v)
    if k in modules: return modules[k]
    t = pom_info(g, a, v)
    if t is None:
        fetch([(g, a, v, 'pom')]); t = pom_info(g, a, v)
    if t is None:
        log(f'WARNING no POM for {g}:{a}:{v}'); modules[k] = None; return None
    if 'published-with-gradle-metadata' in t:
        mp = path(g, a, v, 'module')
        if not os.path.exists(mp): fetch([(g, a, v, 'module')])
        if os.path.exists(mp):
            modules[k] = ('module', json.load(open(mp, encoding='utf-8'))); return modules[k]
    modules[k] = ('pom', t); return modules[k]

def prefetch(keys):
    keys = [k for k in keys if k not in modules]
    fetch([(g, a, v, 'pom') for g, a, v in keys])
    mods = []
    for g, a, v in keys:
        t = pom_info(g, a, v)
        if t and 'published-with-gradle-metadata' in t: mods.append((g, a, v, 'module'))
    fetch(mods)

def pick_variant(md, platform=False):
    vs = md.get('variants', [])
    def ok(v):
        at = v.get('attributes', {})
        cat = at.get('org.gradle.category', 'library')
        if platform: return cat in ('platform', 'enforced-platform') and at.get('org.gradle.usage', 'java-runtime') == 'java-runtime'
        return cat == 'library' and at.get('org.gradle.usage') == 'java-runtime' and 'org.gradle.docstype' not in at
    cands = [v for v in vs if ok(v)]
    if not cands: return None
    def score(v):
        at = v.get('attributes', {})
        s = 0
        if at.get('org.jetbrains.kotlin.platform.type') == 'androidJvm' or at.get('org.gradle.jvm.environment') == 'android': s += 4
        elif at.get('org.jetbrains.kotlin.platform.type') == 'jvm' or at.get('org.gradle.jvm.environment') == 'standard-jvm': s += 2
        if 'stubs' in v.get('name', '').lower(): s -= 3
        if at.get('org.gradle.libraryelements', 'jar') in ('jar', 'aar'): s += 1
        if 'release' in v.get('name', '').lower(): s += 1
        return s
    return max(cands, key=score)

def ver_of(vspec):
    if not vspec: return None
    return vspec.get('strictly') or vspec.get('requires') or vspec.get('prefers')

def pom_deps(t):
    t2 = re.sub(r'<!--.*?-->', '', t, flags=re.S)
    t2 = re.sub(r'<(dependencyManagement|build|profiles|reporting)>.*?</\1>', '', t2, flags=re.S)  # not the module's own
    props = dict(re.findall(r'<properties>.*?</properties>', t2, re.S) and
                 re.findall(r'<([\w.\-]+)>([^<]*)</\1>', re.search(r'<properties>(.*?)</properties>', t2, re.S).group(1)) or [])
    pv = re.search(r'<version>(.*?)</version>', re.sub(r'<parent>.*?</parent>|<dependencies>.*', '', t2, flags=re.S))
    if pv: props['project.version'] = pv.group(1)
    out = []
    for m in re.finditer(r'<dependency>(.*?)</dependency>', t2, re.S):
        d = m.group(1)
        f = lambda k: ((re.search(f'<{k}>(.*?)</{k}>', d, re.S) or [None, ''])[1]).strip()
        if f('scope') in ('test', 'provided', 'system') or f('optional') == 'true': continue
        v = re.sub(r'\$\{([^}]+)\}', lambda mm: props.get(mm.group(1), mm.group(0)), f('version'))
        v = v.strip('[]()') if re.fullmatch(r'\[[^,]+\]', v) else v
        out.append((f('groupId'), f('artifactId'), v))
    return out

def pom_packaging(t):
    t2 = re.sub(r'<parent>.*?</parent>|<dependencies>.*|<dependencyManagement>.*', '', t, flags=re.S)
    m = re.search(r'<packaging>(.*?)</packaging>', t2)
    p = m.group(1) if m else 'jar'
    return {'bundle': 'jar', 'pom': None}.get(p, p)

roots, pins, boms, excludes = [], {}, [], set()
for line in open(roots_file):
    line = line.split('#')[0].strip()
    if not line: continue
    if line.startswith('pin '):
        g, a, v = line[4:].strip().split(':'); pins[(g, a)] = v
    elif line.startswith('exclude '):
        excludes.add(tuple(line[8:].strip().split(':')))
    elif line.startswith('bom '):
        g, a, v = line[4:].strip().split(':')
        t = pom_info(g, a, v)
        if t is None: fetch([(g, a, v, 'pom')]); t = pom_info(g, a, v)
        if t is None: sys.exit(f'ERROR no POM for BOM {g}:{a}:{v}')
        dm = re.search(r'<dependencyManagement>(.*?)</dependencyManagement>', t, re.S)
        for m in re.finditer(r'<dependency>(.*?)</dependency>', dm.group(1) if dm else '', re.S):
            f = lambda k: ((re.search(f'<{k}>(.*?)</{k}>', m.group(1), re.S) or [None, ''])[1]).strip()
            boms.append((f('groupId'), f('artifactId'), f('version')))
    else:
        g, a, v = line.split(':'); roots.append((g, a, v))

selected = {}
for g, a, v in roots: selected[(g, a)] = v
for k, v in pins.items(): selected[k] = v

missing_modules = set()
def walk():
    """Walk the graph with the current selection; return requested versions and the artifacts."""
    req, artifacts, seen, redirect = {}, {}, set(), {}
    for g, a, v in boms: req.setdefault((g, a), set()).add(v)
    frontier = [(g, a) for g, a, _ in roots]
    while frontier:
        prefetch([(g, a, selected[(g, a)]) for g, a in frontier if (g, a) in selected])
        nxt = []
        for g, a in frontier:
            if (g, a) in seen: continue
            seen.add((g, a)); v = selected[(g, a)]
            m = module(g, a, v)
            if m is None: missing_modules.add(f'{g}:{a}:{v}'); continue
            deps, cons = [], []
            if m[0] == 'module':
                var = pick_variant(m[1])
                if var is None:
                    pv = pick_variant(m[1], platform=True)
                    if pv: cons += [(c['group'], c['module'], ver_of(c.get('version'))) for c in pv.get('dependencyConstraints', [])]
                else:
                    at = var.get('available-at')
                    if at:
                        tgt = (at['group'], at['module'])
                        req.setdefault(tgt, set()).add(at['version']); redirect[(g, a)] = tgt
                        if tgt not in selected: selected[tgt] = at['version']
                        nxt.append(tgt); continue
                    for f in var.get('files', []):
                        ext = f['name'].rsplit('.', 1)[-1]
                        if ext in ('jar', 'aar'): artifacts[(g, a)] = ext
                    for d in var.get('dependencies', []):
                        dv = ver_of(d.get('version'))
                        if d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
                            pm = module(d['group'], d['module'], dv) if dv else None
                            if pm and pm[0] == 'module':
                                pv = pick_variant(pm[1], platform=True)
                                if pv: cons += [(c['group'], c['module'], ver_of(c.get('version'))) for c in pv.get('dependencyConstraints', [])]
                            continue
                        ex = [e for e in d.get('excludes', []) if not re.match(r'kotlin-(stdlib|test)', e.get('module', ''))]
                        if ex: log(f'note: {g}:{a}:{v} -> {d["group"]}:{d["module"]} has excludes {ex} (ignored)')
                        deps.append((d['group'], d['module'], dv))
                    cons += [(c['group'], c['module'], ver_of(c.get('version'))) for c in var.get('dependencyConstraints', [])]
            else:
                ext = pom_packaging(m[1])
                if ext: artifacts[(g, a)] = ext
                deps = pom_deps(m[1])
            for dg, da, dv in deps:
                if (dg, da) in excludes: continue
                if not dv or dv == 'unspecified' or '$' in dv:
                    if (dg, da) not in selected: log(f'WARNING {g}:{a}:{v} -> {dg}:{da} has no usable version ({dv})')
                else:
                    req.setdefault((dg, da), set()).add(dv)
                    if (dg, da) not in selected: selected[(dg, da)] = dv
                if (dg, da) in selected: nxt.append((dg, da))
            for cg, ca, cv in cons:
                if cv: req.setdefault((cg, ca), set()).add(cv)
        frontier = nxt
    return req, artifacts, seen, redirect

for it in range(30):
    req, artifacts, seen, redirect = walk()
    changed = False
    for k in seen:
        if k in pins: continue
        cands = set(req.get(k, set()))
        if k in selected: cands.add(selected[k])
        best = max(cands, key=vkey)
        if best != selected[k]:
            log(f'  {k[0]}:{k[1]} {selected[k]} -> {best}'); selected[k] = best; changed = True
    if not changed: break

rows = sorted((g, a, selected[(g, a)], artifacts[(g, a)]) for (g, a) in seen if (g, a) in artifacts)
for g, a, v, ext in rows:
    low = [x for x in req.get((g, a), ()) if vkey(x) > vkey(v)]
    if low: log(f'WARNING {g}:{a} pinned at {v} below requested {low}')
final_missing = [x for x in missing_modules if tuple(x.split(':')[:2]) in seen and selected.get(tuple(x.split(':')[:2])) == x.split(':')[2]]
if final_missing and '--allow-missing' not in args:
    sys.exit('ERROR the registry has no POM for: ' + ', '.join(sorted(final_missing)) +
             ' (add a "pin" or "bom" line with a served version, or pass --allow-missing)')
print('<!-- generated by tools/resolve-android-deps.py: %d artifacts -->' % len(rows))
for g, a, v, ext in rows:
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
          + (f'<type>{ext}</type>' if ext != 'jar' else '')
          + (f'<scope>{scope}</scope>' if scope != 'compile' else '')
          + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
