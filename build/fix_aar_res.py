"""Rewrites the unpacked AARs' values files into the form that Debian's aapt (v1) reads:
@macro/ references are replaced by the macro's value, a layout's @id/ becomes @+id/, a percentage dimen becomes a fraction item, and an android: attribute declared
inside a styleable loses the format that would redefine it."""
import glob
import re
import sys

files = glob.glob(sys.argv[1] + '/*/res/*/*.xml')
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if '/layout' in f:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
