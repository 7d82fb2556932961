#!/usr/bin/env python3
"""Works out the build's left-out list (build.leftOut in pom.xml) again. Run from the repository root:
    python3 tools/settle-left-out.py
1. `mvn -Pfull test-compile`: the Kotlin errors of the whole tree (target/full-compile.log; its javac pass checks the
   Java files against the classes of the last default build); a file on which kotlinc crashes is left out and the
   compile runs again;
2. leaves out each file with a Kotlin error, each split piece (A.N.kt) and the lines of the list marked
   `# kept out` (the README names them), then runs the default build (`mvn test-compile`) again and again, leaving
   out each file that fails (javac's errors are judged here), until it compiles;
3. writes the list into pom.xml, a whole folder as `folder/**`."""
import os, re, shutil, subprocess, sys

ROOTS = ['src/main/java', 'stubs', 'src/test/java']
SRC = r'/target/build-(?:test-)?src/'


def mvn(*args):
    subprocess.run(['mvn', '-B', *args, '-l', 'target/settle.log'], capture_output=True)
    return open('target/settle.log', errors='replace').read()


def files():
    out = set()
    for r in ROOTS:
        for d, _, fs in os.walk(r):
            out.update(os.path.relpath(os.path.join(d, f), r) for f in fs if f.endswith(('.kt', '.java')))
    return sorted(out)


def failing(log):
    bad = set(re.findall(r'\[ERROR\] file://\S*?' + SRC + r'(\S+?):\d+:\d+ ', log))
    bad |= set(re.findall(r'\[ERROR\] /\S*?' + SRC + r'(\S+?\.java):\[\d+', log))
    return bad | set(re.findall(r'While analysing /\S*?' + SRC + r'([^:]+)', log))


def write(pom, kept, out, all_files):
    dirs = {}
    for f in all_files:
        d = os.path.dirname(f)
        while d:
            dirs.setdefault(d, []).append(f)
            d = os.path.dirname(d)
    pats, covered = [], []
    for d in sorted(dirs, key=lambda x: (x.count('/'), x)):
        if not any(d.startswith(c + '/') for c in covered) and all(f in out for f in dirs[d]):
            covered.append(d)
            pats.append(d + '/**')
    pats += [f for f in sorted(out) if not any(f.startswith(c + '/') for c in covered)]
    body = '\n'.join('      ' + x for x in kept + [p for p in pats if p not in {k.split('#')[0].strip() for k in kept}])
    text = re.sub(r'(<build.leftOut>\n).*?(\n    </build.leftOut>)', lambda m: m.group(1) + body + m.group(2),
                  open(pom).read(), count=1, flags=re.S)
    open(pom, 'w').write(text)


def main():
    pom = 'pom.xml'
    block = re.search(r'<build.leftOut>\n(.*?)\n    </build.leftOut>', open(pom).read(), re.S).group(1)
    kept = [l.strip() for l in block.split('\n') if '# kept out' in l]
    all_files = files()
    crashed = []
    while True:   # 1.
        log = mvn('-Pfull', 'test-compile', '-Dbuild.leftOut=' + '\n'.join(crashed))
        m = re.search(r'While analysing /\S*?' + SRC + r'([^:]+)', log)
        if not m:
            break
        crashed.append(m.group(1))
    os.replace('target/settle.log', 'target/full-compile.log')
    out = set(re.findall(r'\[ERROR\] file://\S*?' + SRC + r'(\S+?):\d+:\d+ ', log)) | set(crashed)
    out |= {f for f in all_files if re.search(r'\.\d+\.(kt|java)$', f)}
    out |= {k.split('#')[0].strip() for k in kept}
    for _ in range(50):   # 2.
        write(pom, kept, out, all_files)
        for d in ('target/classes', 'target/test-classes'):   # no class of a file now left out may stay
            shutil.rmtree(d, ignore_errors=True)
        log = mvn('test-compile')
        new = failing(log) - out
        if 'BUILD SUCCESS' in log:
            break
        if not new:
            sys.exit('the default build fails for another reason: see target/settle.log')
        out |= new
    print(f'{len(out)} of {len(all_files)} files left out; {len(all_files) - len(out)} in the build')


main()
