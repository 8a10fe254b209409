#!/usr/bin/env python3
"""Finds the files of src/main/java that do not compile yet and writes them into pom.xml's list of files left out.

Run from the project's root after `mvn generate-sources`. It compiles everything with javac, leaves out each file that
has an error, and repeats until the rest compiles. `--check` only prints the list."""
import os, re, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = 'src/main/java/'
cp_file = 'target/classpath.txt'
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
cp = open(cp_file).read().strip() + ':target/classes'
sources = []
for top in (SRC, 'stubs/src/main/java/', 'target/r-libs/'):
    for d, _, fs in os.walk(top):
        sources += [os.path.join(d, f) for f in fs if f.endswith('.java')]
out = []
while True:
    files = [s for s in sources if s not in out]
    tmp = tempfile.mkdtemp()
    open(tmp + '/sources.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8', '-cp', cp,
                        '-d', tmp, '@' + tmp + '/sources.txt'], capture_output=True, text=True)
    if r.returncode == 0:
        break
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    own = [b for b in bad if b.startswith(SRC)]
    if not own or bad - set(own):
        sys.exit('errors outside src/main/java:\n' + r.stderr[:5000])
    out += own
out.sort()
print(len(out), 'of', len([s for s in sources if s.startswith(SRC)]), 'files left out')
if '--check' not in sys.argv:
    pom = open('pom.xml').read()
    lines = ''.join('            <exclude>%s</exclude>\n' % f[len(SRC):] for f in out)
    pom = re.sub(r'(<!--LEFT-OUT-->\n).*?(          </excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
