#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class path, compiles
the app's and the libraries' resources with Debian's aapt v1, checks the kept R.java against
aapt's ids, writes one R class per library package, and tells Robolectric where the resources are.
Argument: the local Maven repository (android-all's android.R gives the API 30+ framework ids)."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = 'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
PACKAGE = 'com.peltemex.phoice'
KEPT_R = os.path.join(ROOT, 'src/main/java/com/peltemex/phoice/R.java')
LEGACY = ('com.android.support.', 'android.arch.', 'com.afollestad.', 'me.zhanghai.')


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit('%s failed:\n%s%s' % (cmd[0], p.stdout, p.stderr))
    return p.stdout


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def extract_classes(aar_dir, dest):
    for jar in [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])


def unpack(kind, classes):
    """Unzips each AAR of target/aar/<kind>; the legacy support libraries first, so that the
    AndroidX copies of the classes both define win."""
    names = sorted(os.listdir(os.path.join(T, 'aar', kind)), key=lambda n: (not n.startswith(LEGACY), n))
    out = []
    for name in names:
        d = os.path.join(T, 'aar-x', name[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(T, 'aar', kind, name)) as z:
                z.extractall(d)
            extract_classes(d, classes)
        out.append(d)
    return out


ATTR = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)


def fix_values(text, macros, seen):
    """The rewrites aapt v1 needs in a library's values file; attrs that an earlier library
    defined already become plain references (in a styleable) or are dropped (top level)."""
    text = re.sub(r'<id\s+name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id\s+name=("[^"]+")\s*>\s*</id>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<macro\s+name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen\s+name=("[^"]+")>([^<]*%)</dimen>', r'<item type="dimen" name=\1>\2</item>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    own = set()

    def attr(m, in_styleable):
        name = m.group(1)
        if name.startswith('android:'):
            return m.group(0)
        tag = m.group(0).split('>', 1)[0]
        defines = 'format=' in tag or '</attr>' in m.group(0) or not in_styleable
        if not defines:
            return m.group(0)
        if name in seen:
            return '<attr name="%s"/>' % name if in_styleable else ''
        own.add(name)
        return m.group(0)

    parts, last = [], 0
    for s in STYLEABLE.finditer(text):
        parts.append(ATTR.sub(lambda m: attr(m, False), text[last:s.start()]))
        parts.append(ATTR.sub(lambda m: attr(m, True), s.group(0)))
        last = s.end()
    parts.append(ATTR.sub(lambda m: attr(m, False), text[last:]))
    seen |= own
    text = ''.join(parts)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    return text


def library_res(aar_dirs):
    macros = {}
    for d in aar_dirs:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            for name, value in re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
    seen, out = set(), []
    for d in aar_dirs:
        src = os.path.join(d, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(T, 'res-lib', os.path.basename(d))
        shutil.rmtree(dst, ignore_errors=True)
        for dirpath, _, files in os.walk(src):
            for fn in files:
                f = os.path.join(dirpath, fn)
                target = os.path.join(dst, os.path.relpath(f, src))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                if not fn.endswith('.xml'):
                    shutil.copy(f, target)
                    continue
                text = open(f, encoding='utf-8').read()
                if os.path.basename(dirpath).startswith('values'):
                    text = fix_values(text, macros, seen)
                else:
                    text = re.sub(r'="@id/', '="@+id/', text)
                    for name, value in macros.items():
                        text = text.replace('@macro/' + name, value)
                write(target, text)
        out.append(dst)
    return out


def android_extra(repo):
    """A package named android holding the API 30+ framework names that Debian's framework-res
    (API 29) lacks, under their real public ids; Robolectric's SDK 35 supplies the real values."""
    apk = os.path.join(T, 'android-extra.apk')
    if os.path.exists(apk):
        return apk
    jar = os.path.join(repo, ANDROID_ALL)
    res = os.path.join(T, 'android-extra', 'res', 'values')
    values, public = [], []
    for cls, keep in (('attr', lambda n: n == 'lStar'), ('color', lambda n: n.startswith('system_'))):
        for name, value in re.findall(r'int (\w+) = (-?\d+);', run('javap', '-constants', '-cp', jar, 'android.R$' + cls)):
            if keep(name):
                values.append('<attr name="%s" format="float"/>' % name if cls == 'attr'
                              else '<color name="%s">#ff000000</color>' % name)
                public.append('<public type="%s" name="%s" id="0x%08x"/>' % (cls, name, int(value) & 0xffffffff))
    write(os.path.join(res, 'values.xml'), '<resources>\n%s\n</resources>\n' % '\n'.join(values))
    write(os.path.join(res, 'public.xml'), '<resources>\n%s\n</resources>\n' % '\n'.join(public))
    manifest = os.path.join(T, 'android-extra', 'AndroidManifest.xml')
    write(manifest, '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt', 'package', '-f', '-x', '-M', manifest, '-S', os.path.dirname(res), '-F', apk)
    return apk


def kept_ids():
    """(type, name) -> value of every int field in the kept R.java, and its styleable arrays."""
    ids, arrays, kind = {}, {}, None
    for line in open(KEPT_R):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m:
            ids[(kind, m.group(1))] = int(m.group(2), 0)
        m = re.search(r'static int\[\] (\w+) = \{([^}]*)\}', line)
        if m:
            arrays[m.group(1)] = [int(v, 0) for v in m.group(2).replace(' ', '').split(',') if v]
    return ids, arrays


def defined(res):
    """(type, R name) -> resource name, for each resource the app's res folder defines."""
    out = {}
    for dirpath, _, files in os.walk(res):
        kind = os.path.basename(dirpath).split('-')[0]
        for fn in files:
            f = os.path.join(dirpath, fn)
            if kind != 'values':
                out[(kind, fn.split('.')[0])] = fn.split('.')[0]
                if fn.endswith('.xml'):
                    out.update({('id', i): i for i in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read())})
                continue
            text = open(f, encoding='utf-8').read()
            for tag, t2, name in re.findall(r'<(\w+(?:-\w+)?)\s+(?:type="(\w+)"\s+)?name="([^"]+)"', text):
                if tag == 'item' and not t2:
                    continue
                kind2 = t2 or {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                out[(kind2, name.replace('.', '_'))] = name
    return out


def app_res(ids):
    """src/main/res plus the pins of the kept R.java's ids for what it defines."""
    src, dst = os.path.join(ROOT, 'src/main/res'), os.path.join(T, 'res-app')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    have = defined(dst)
    pins, items = [], []
    for (kind, name), value in sorted(ids.items()):
        if kind == 'styleable' or (kind, name) not in have and kind != 'id':
            continue
        if kind == 'id':
            items.append('<item type="id" name="%s"/>' % name)
        pins.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, have.get((kind, name), name), value))
    write(os.path.join(dst, 'values', 'zz_public.xml'), '<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(items), '\n'.join(pins)))


def read_rtxt(path):
    out = {}
    for line in open(path):
        typ, kind, name, value = line.rstrip('\n').split(' ', 3)
        out[(kind, name)] = (typ, value)
    return out


def check(ids, arrays, symbols):
    bad = []
    for (kind, name), value in ids.items():
        if kind == 'styleable':
            continue
        got = symbols.get((kind, name))
        if got and int(got[1], 16) != value:
            bad.append('%s/%s: R.java 0x%08x, aapt %s' % (kind, name, value, got[1]))
    for name, values in arrays.items():
        got = symbols.get(('styleable', name))
        if got and [int(v, 16) for v in re.findall(r'0x[0-9a-f]+', got[1])] != values:
            bad.append('styleable/%s: R.java %s, aapt %s' % (name, values, got[1]))
    if bad:
        sys.exit('The kept R.java and aapt disagree:\n' + '\n'.join(bad))


def library_r(aar_dirs, symbols):
    """One R class per library package: the names of its R.txt, the values aapt gave them."""
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    done = {PACKAGE}
    for d in aar_dirs:
        rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if pkg in done:
            continue
        done.add(pkg)
        classes = {}
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in symbols:
                continue
            typ, value = symbols[(parts[1], parts[2])]
            field = ('public static int[] %s = { %s };' % (parts[2], value.strip('{} ')) if typ == 'int[]'
                     else 'public static final int %s = %s;' % (parts[2], value))
            classes.setdefault(parts[1], []).append(field)
        body = ''.join('  public static final class %s {\n    %s\n  }\n' % (k, '\n    '.join(v)) for k, v in classes.items())
        write(os.path.join(gen, *pkg.split('.'), 'R.java'), 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


def main():
    repo = sys.argv[1]
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    os.makedirs(os.path.join(T, 'tmp'), exist_ok=True)  # java.io.tmpdir of the tests
    aars = unpack('main', classes)
    unpack('test', test_classes)
    libs = library_res(sorted(aars, key=lambda d: os.path.basename(d).startswith(LEGACY)))
    ids, arrays = kept_ids()
    app_res(ids)
    gen = os.path.join(T, 'aapt')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(T, 'res-app')]
    for d in libs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-I', android_extra(repo), '-J', gen, '--output-text-symbols', gen, '-F', apk]
    run(*cmd)
    symbols = read_rtxt(os.path.join(gen, 'R.txt'))
    check(ids, arrays, symbols)
    library_r(aars, symbols)
    write(os.path.join(test_classes, 'com/android/tools/test_config.properties'),
          'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
          % (apk, os.path.join(ROOT, 'src/main/AndroidManifest.xml'), assets, PACKAGE))


main()
