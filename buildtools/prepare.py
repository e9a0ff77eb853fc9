#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Mirrors src/main/java and stubs/ into target/app-src, leaving out what excluded-sources.txt lists.
2. Unpacks each AAR that Maven copied to target/aars/{main,test}: its classes.jar and libs/*.jar go
   into target/classes (test-only AARs into target/test-classes), its res into target/aar-res.
3. Runs Debian's aapt2 over src/main/res and the libraries' res: R.java for the app's R packages and
   every library package, compiled by javac into target/classes, and target/resources.ap_.
4. Writes the config through which Robolectric finds the manifest and the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'jp.zenraren.android.player'
APP_R_PACKAGES = ['app', 'app.player', 'app.player.ui', 'jp.zenraren.android.common',
                  'jp.zenraren.android.app.core', 'jp.zenraren.android.player.ui', 'com.valvotia.android.sdk']


def mirror_sources():
    excluded = set()
    with open(os.path.join(ROOT, 'excluded-sources.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                excluded.add(line.rstrip('/'))
    out = os.path.join(T, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    for top in ('src/main/java', 'stubs'):
        base = os.path.join(ROOT, top)
        for d, _, names in os.walk(base):
            for n in names:
                if not n.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(d, n), ROOT)
                parts = rel.split('/')
                if any('/'.join(parts[:i]) in excluded for i in range(1, len(parts) + 1)):
                    continue
                dst = os.path.join(out, top.replace('/', '_'), os.path.relpath(os.path.join(d, n), base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.link(os.path.join(d, n), dst)


def filter_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        return re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text


def copy_res(src, dst):
    macros = {}
    for d in os.listdir(src):
        if d.startswith('values'):
            for n in os.listdir(os.path.join(src, d)):
                with open(os.path.join(src, d, n), encoding='utf-8') as f:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    for d in os.listdir(src):
        if re.search(r'-v3\d', d):
            continue
        for n in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, n)
            q = os.path.join(dst, d, n)
            os.makedirs(os.path.dirname(q), exist_ok=True)
            if n.endswith('.xml'):
                with open(p, encoding='utf-8') as f:
                    text = f.read()
                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
                if d.startswith('values'):
                    text = filter_values(text)
                else:
                    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                    if d.startswith('layout'):
                        text = text.replace('"@id/', '"@+id/')
                with open(q, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(p, q)


def unpack_aars():
    """Returns [(package, res dir)] of the runtime AARs."""
    libs = []
    main = sorted(os.listdir(os.path.join(T, 'aars', 'main')))
    test = [a for a in sorted(os.listdir(os.path.join(T, 'aars', 'test'))) if a not in main]
    for kind, names in (('main', main), ('test', test)):
        classes = os.path.join(T, 'classes' if kind == 'main' else 'test-classes')
        for name in names:
            x = os.path.join(T, 'aar', name[:-4])
            if not os.path.exists(os.path.join(x, '.done')):
                shutil.rmtree(x, ignore_errors=True)
                with zipfile.ZipFile(os.path.join(T, 'aars', kind, name)) as z:
                    z.extractall(x)
                jars = [os.path.join(x, 'classes.jar')]
                if os.path.isdir(os.path.join(x, 'libs')):
                    jars += [os.path.join(x, 'libs', j) for j in os.listdir(os.path.join(x, 'libs'))]
                for j in jars:
                    if os.path.exists(j):
                        with zipfile.ZipFile(j) as z:
                            for e in z.namelist():
                                if not e.startswith('META-INF/') or e.endswith('.kotlin_module'):
                                    z.extract(e, classes)
                open(os.path.join(x, '.done'), 'w').close()
            if kind != 'main':
                continue
            with open(os.path.join(x, 'AndroidManifest.xml'), encoding='utf-8') as f:
                pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
            res = os.path.join(x, 'res')
            filtered = os.path.join(T, 'aar-res', name[:-4])
            if os.path.isdir(res) and os.listdir(res):
                if not os.path.isdir(filtered):
                    copy_res(res, filtered)
                libs.append((pkg, filtered))
            else:
                libs.append((pkg, None))
    return libs


def run_aapt(libs):
    """aapt2 from Debian's aapt package: unlike aapt 1 it places types as the code's numeric ids need."""
    flat = os.path.join(T, 'flat')
    os.makedirs(flat, exist_ok=True)
    overlays = []
    for _, res in libs:
        if res:
            z = os.path.join(flat, os.path.basename(res) + '.zip')
            if not os.path.exists(z):
                subprocess.run(['aapt2', 'compile', '--dir', res, '-o', z], check=True)
            overlays += ['-R', z]
    app = os.path.join(flat, 'app.zip')
    subprocess.run(['aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app], check=True)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    cmd = ['aapt2', 'link', '-o', os.path.join(T, 'resources.ap_'), '-I', FRAMEWORK, '--auto-add-overlay',
           '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '--java', gen,
           '--extra-packages', ':'.join(APP_R_PACKAGES)] + overlays + ['-R', app]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('aapt2 failed')
    sources = []
    for d, _, names in os.walk(gen):
        for n in names:
            sources.append(os.path.join(d, n))
            with open(sources[-1], encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'/\*\*.*?\*/', '', text, flags=re.S).replace('public static final class', 'public static class')
            # androidx.core reads ColorStateListItem_android_lStar, which the API 29 framework lacks
            text = re.sub(r'(public static final int ColorStateListItem_lStar=(\d+);)',
                          r'\1\n    public static final int ColorStateListItem_android_lStar=\2;', text)
            with open(sources[-1], 'w', encoding='utf-8') as f:
                f.write(text)
    # Each library's R extends the app's, whose fields hold every library's resources.
    with open(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'), encoding='utf-8') as f:
        types = re.findall(r'public static class (\w+) ', f.read())
    for pkg in sorted(set(p for p, _ in libs) - set(APP_R_PACKAGES) - {APP_PACKAGE}):
        p = os.path.join(gen, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'w', encoding='utf-8') as f:
            f.write('package %s;\npublic final class R {\n%s}\n' % (pkg, ''.join(
                '    public static final class %s extends %s.R.%s {}\n' % (t, APP_PACKAGE, t) for t in types)))
        sources.append(p)
    subprocess.run(['javac', '-J-Xmx2g', '-nowarn', '-proc:none', '-d', os.path.join(T, 'classes')] + sources,
                   check=True)


def write_test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.join(ROOT, 'src/main/AndroidManifest.xml'), os.path.join(T, 'resources.ap_'), APP_PACKAGE))


if __name__ == '__main__':
    mirror_sources()
    run_aapt(unpack_aars())
    write_test_config()
