#!/usr/bin/env python3
"""Build helpers for scripts/resources.sh (library resources for Debian's aapt2, stable ids, R classes).

  fix RES_DIR             rewrite an AAR's res/ so that aapt2 2.19 (API 29 platform) accepts it
  stable-ids R_JAVA PKG > ids   pin every value of the hand-written R.java
  support-to-androidx DIR rename android.support class references in the .class files under DIR
  check-ids R_JAVA R_TXT   fail when a linked resource lost its R.java number
  trim-r R_TXT PKG ALL_R_TXT OUT_DIR   write PKG's R.java holding only the names its R.txt lists
"""
import os, re, shutil, sys

ANDROID_NS_ATTR = re.compile(r'(<attr\b[^>]*\bname="android:[^"]+"[^>]*?)\s+format="[^"]*"')


def fix(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) > 29:  # the -I platform is API 29
            shutil.rmtree(os.path.join(res, d))
    files = [os.path.join(dp, f) for dp, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for t in texts.values():
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = val.strip()
    for f, t in texts.items():
        o = t
        values = os.path.basename(os.path.dirname(f)).startswith('values')
        if macros:
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            for _ in range(5):
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
        if values:
            t = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
            t = ANDROID_NS_ATTR.sub(r'\1', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)


def r_java_values(path):
    cls, out = None, []
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and cls != 'styleable':
            out.append((cls, m.group(1), int(m.group(2), 0)))
    return out


def stable_ids(r_java, pkg):
    # aapt2 accepts pinned names that no resource has yet, and keeps their numbers free
    for typ, name, val in r_java_values(r_java):
        print(f'{pkg}:{typ}/{name} = 0x{val:08x}')


def check_ids(r_java, r_txt):
    """Fail when a resource that R.java names was linked under another number."""
    linked = {}
    for line in open(r_txt, encoding='utf-8'):
        p = line.split(' ', 3)
        if p[0] == 'int':
            linked[(p[1], p[2])] = int(p[3], 0)
    bad = [f'{t}/{n}: R.java 0x{v:08x}, linked 0x{linked[(t, n)]:08x}'
           for t, n, v in r_java_values(r_java) if linked.get((t, n), v) != v]
    if bad:
        sys.exit('resource ids differ from R.java:\n  ' + '\n  '.join(bad))


def support_to_androidx(d):
    pairs = [(b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
             (b'android/support/annotation/', b'androidx/annotation/')]
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.class'):
                p = os.path.join(dp, f)
                data = open(p, 'rb').read()
                if any(a in data for a, _ in pairs):
                    open(p, 'wb').write(rename_class(data, pairs))


def rename_class(data, pairs):
    """Rewrite the CONSTANT_Utf8 entries of a class file's constant pool."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    i, k = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            s = data[i + 3:i + 3 + n]
            for a, b in pairs:
                s = s.replace(a, b)
            out += bytes([1]) + len(s).to_bytes(2, 'big') + s
            i += 3 + n
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def trim_r(r_txt, pkg, all_r_txt, out_dir):
    """Library R.java with the final ids from aapt2's R.txt, limited to the names the library declares."""
    values = {}
    for line in open(all_r_txt, encoding='utf-8'):
        parts = line.split(' ', 3)
        values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    want = set()
    for line in open(r_txt, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            want.add((parts[1], parts[2]))
    classes = {}
    for (typ, name), (jt, v) in sorted(values.items()):
        if (typ, name) in want or (typ == 'styleable' and (typ, name.split('_')[0]) in want):
            classes.setdefault(typ, []).append(f'    public static {jt} {name} = {v};')
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    src = f'package {pkg};\n\npublic final class R {{\n' + ''.join(
        f'  public static final class {t} {{\n' + '\n'.join(ls) + '\n  }\n' for t, ls in sorted(classes.items())) + '}\n'
    p = os.path.join(d, 'R.java')
    if not os.path.exists(p) or open(p, encoding='utf-8').read() != src:
        open(p, 'w', encoding='utf-8').write(src)


if __name__ == '__main__':
    cmd, args = sys.argv[1], sys.argv[2:]
    if cmd == 'fix':
        fix(args[0])
    elif cmd == 'stable-ids':
        stable_ids(args[0], args[1])
    elif cmd == 'check-ids':
        check_ids(*args)
    elif cmd == 'support-to-androidx':
        support_to_androidx(args[0])
    elif cmd == 'trim-r':
        trim_r(*args)
