#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under src/main/res (and the
AARs' res unpacked under target/aar, for the attrs that R.java names) pinned to its value in
src/main/java/com/solnerio/R.java, so that aapt's table matches the first commit's R.
Also writes values/ids.xml with every id of R.java. Run it after adding resources."""
import glob, os, re, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
r_values = {}
kind = None
for line in open(os.path.join(ROOT, 'src/main/java/com/solnerio/R.java')):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-f]+);', line)
    if m and kind != 'styleable':
        r_values.setdefault(kind, {})[m.group(1)] = m.group(2)

defined = {}
def scan(res_dir):
    for d in glob.glob(os.path.join(res_dir, '*')):
        base = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            if base != 'values':
                n = os.path.basename(f).split('.')[0]
                defined[(base, n)] = n
                continue
            if f.endswith(('public.xml', 'ids.xml')):
                continue
            for el in ET.parse(f).getroot().iter():
                name = el.get('name')
                if not name:
                    continue
                tag = el.tag
                if tag == 'item' and el.get('type'):
                    tag = el.get('type')
                if tag in ('string-array', 'integer-array', 'array'):
                    tag = 'array'
                if tag == 'attr' and name.startswith('android:'):
                    continue
                defined[(tag, name.replace('.', '_'))] = name

scan(RES)
for res in glob.glob(os.path.join(ROOT, 'target/aar/*/res')):
    before = dict(defined)
    scan(res)
    # from the libraries only their attrs are pinned
    defined = {**before, **{k: v for k, v in defined.items() if k not in before and k[0] == 'attr'}}

names = {}
for (kind, name), xml_name in defined.items():
    if kind == 'declare-styleable':
        continue
    value = r_values.get(kind, {}).get(name)
    if value:
        names[(kind, xml_name)] = value
for name, value in r_values.get('id', {}).items():
    names[('id', name)] = value

with open(os.path.join(RES, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(names.items(), key=lambda kv: kv[1]):
        out.write('    <public type="%s" name="%s" id="%s" />\n' % (kind, name, value))
    out.write('</resources>\n')
with open(os.path.join(RES, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(r_values.get('id', {})):
        out.write('    <item type="id" name="%s" />\n' % name)
    out.write('</resources>\n')
