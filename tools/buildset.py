#!/usr/bin/env python3
"""Finds the largest set of source files that compiles, and (with --write) writes the rest
into pom.xml's exclusion list (between the BUILDSET markers).

Works outside Maven's target/ so that several people can run it at once:
  python3 tools/buildset.py [--work DIR] [--show PATH_PREFIX ...] [--write]
It runs tools/PublicIds.java and aapt into DIR, then javac again and again, each time leaving
out the files that have errors, until the rest compiles. --show prints the first errors of
the files under the given prefixes (relative to src/main/java or stubs/java).
Needs `mvn initialize dependency:build-classpath -Dmdep.outputFile=target/cp.txt` once.
"""
import argparse, glob, os, re, subprocess, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_ROOTS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs/java')]
TABLE = os.path.join(ROOT, 'src/main/java/com/cytavo/business/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--work', default='/tmp/buildset-%d' % os.getuid())
    ap.add_argument('--show', nargs='*', default=[])
    ap.add_argument('--write', action='store_true')
    a = ap.parse_args()
    work = a.work
    os.makedirs(work, exist_ok=True)
    cp_file = os.path.join(ROOT, 'target/cp.txt')
    if not os.path.exists(cp_file) or not os.path.exists(os.path.join(ROOT, 'target/aar-res')):
        r = run(['mvn', '-q', 'initialize', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], cwd=ROOT)
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    cp = open(cp_file).read().strip() + ':' + os.path.join(ROOT, 'target/classes')

    pub, gen = os.path.join(work, 'public-res'), os.path.join(work, 'gen')
    r = run(['java', os.path.join(ROOT, 'tools/PublicIds.java'), TABLE, os.path.join(ROOT, 'src/main/res'), pub])
    if r.returncode:
        sys.exit(r.stderr)
    run(['rm', '-rf', gen])
    os.makedirs(gen)
    packages = re.search(r'<r.packages>(.*?)</r.packages>', open(os.path.join(ROOT, 'pom.xml')).read()).group(1)
    r = run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '--extra-packages', packages,
             '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
             '-S', os.path.join(ROOT, 'src/main/res'), '-S', pub, '-I', FRAMEWORK,
             *sum([['-S', d] for d in sorted(glob.glob(os.path.join(ROOT, 'target/aar-res/*')))], []),
             '-A', os.path.join(ROOT, 'src/main/assets'),
             '-F', os.path.join(work, 'resources.ap_')])
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)

    files = []
    for root in SRC_ROOTS:
        for d, _, fs in os.walk(root):
            files += [os.path.join(d, f) for f in fs if f.endswith('.java') and os.path.join(d, f) != TABLE]
    gen_files = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    pom_text = open(os.path.join(ROOT, 'pom.xml')).read()
    on_purpose = re.findall(r'<exclude>(.*?)</exclude>', re.search(r'LEFT OUT BEGIN.*?LEFT OUT END', pom_text, re.S).group(0))
    files = [f for f in files if os.path.relpath(f, SRC_ROOTS[0]) not in on_purpose]
    live, out, errors = set(files), set(), collections.defaultdict(list)
    classes = os.path.join(work, 'classes')
    while True:
        run(['rm', '-rf', classes])
        os.makedirs(classes)
        argfile = os.path.join(work, 'sources.txt')
        open(argfile, 'w').write('\n'.join(sorted(live) + gen_files))
        r = run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                 '--release', '17', '-cp', cp, '-d', classes, '@' + argfile])
        bad, last = set(), None
        for line in (r.stdout + r.stderr).split('\n'):
            m = re.match(r'^(/.+?\.java):(\d+): error: (.*)', line)
            if m and m.group(1) in live:
                bad.add(m.group(1))
                last = errors[m.group(1)]
                last.append('%s: %s' % (m.group(2), m.group(3)))
            elif last and line.strip().startswith(('symbol:', 'location:')):
                last[-1] += '  [' + line.strip() + ']'
            elif m:
                last = None
        if r.returncode == 0 or not bad:
            if r.returncode:
                sys.exit('javac failed without file errors:\n' + r.stderr[-3000:])
            break
        live -= bad
        out |= bad
        print('left out %d, %d compile so far' % (len(out), len(live)), file=sys.stderr)

    rel = lambda f: os.path.relpath(f, [s for s in SRC_ROOTS if f.startswith(s)][0])
    print('compiles: %d files; left out: %d' % (len(live), len(out)))
    for f in sorted(out):
        if any(rel(f).startswith(p) for p in a.show):
            print('--', rel(f))
            for e in errors[f][:8]:
                print('   ', e)
    if a.write:
        write_pom(sorted(rel(f) for f in out), sorted(rel(f) for f in live))


def write_pom(out, live):
    """Whole folders where nothing under them compiles, single files otherwise."""
    live_dirs = set()
    for f in live:
        parts = f.split('/')[:-1]
        for i in range(1, len(parts) + 1):
            live_dirs.add('/'.join(parts[:i]))
    lines, done = [], set()
    for f in out:
        parts = f.split('/')[:-1]
        top = None
        for i in range(1, len(parts) + 1):
            if '/'.join(parts[:i]) not in live_dirs:
                top = '/'.join(parts[:i])
                break
        pattern = top + '/**' if top else f
        if pattern not in done:
            done.add(pattern)
            lines.append('            <exclude>%s</exclude>' % pattern)
    pom = os.path.join(ROOT, 'pom.xml')
    text = open(pom).read()
    text = re.sub(r'(<!-- BUILDSET BEGIN[^\n]*\n).*?(\s*<!-- BUILDSET END)',
                  lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text, flags=re.S)
    open(pom, 'w').write(text)


if __name__ == '__main__':
    main()
