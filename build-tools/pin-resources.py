#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines and that the
first commit's com/ellerix/*/R$*.java name, to the number given there, so the generated R and the
linked resource table carry the numbers that the code also uses as literals.
Run from the project's root after adding or removing resources: python3 build-tools/pin-resources.py"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

RES = 'src/main/res'
OUT = os.path.join(RES, 'values', 'public.xml')

numbers = {}
for f in sorted(glob.glob('src/main/java/com/ellerix/*/R$*.java')):
    rtype = f.rsplit('R$', 1)[1][:-5]
    for m in re.finditer(r'int (\w+) = (\d+);', open(f, encoding='utf-8').read()):
        numbers.setdefault((rtype, m.group(1)), int(m.group(2)))

defined = set()
real_names = {}  # style names keep their dots; R names them with underscores
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals', 'drawable': 'drawable'}
for d in sorted(os.listdir(RES)):
    folder = os.path.join(RES, d)
    kind = d.split('-')[0]
    for f in sorted(os.listdir(folder)):
        path = os.path.join(folder, f)
        if f == 'public.xml':
            continue
        if kind == 'values':
            for el in ET.parse(path).getroot():
                tag, name = el.tag, el.get('name')
                if tag == 'declare-styleable':
                    defined.update(('attr', a.get('name')) for a in el if not a.get('name').startswith('android:'))
                elif tag == 'item' and el.get('type'):
                    defined.add((el.get('type'), name))
                elif tag in VALUE_TAGS and name:
                    defined.add((VALUE_TAGS[tag], name.replace('.', '_')))
                    real_names[(VALUE_TAGS[tag], name.replace('.', '_'))] = name
        else:
            defined.add((kind, f.split('.')[0]))
        if f.endswith('.xml'):
            defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))

pins = sorted((t, n, numbers[(t, n)]) for t, n in defined if (t, n) in numbers)
with open(OUT, 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build-tools/pin-resources.py: each resource defined here that the first commit\'s\n'
              '     R$*.java name, pinned to its number there. -->\n<resources>\n')
    for t, n, v in pins:
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, real_names.get((t, n), n), v))
    out.write('</resources>\n')
print('%d resources pinned' % len(pins))
