"""Does for ARouter what the Android build's Jetifier does for an AndroidX app: rewrites the names of
the old support-library classes in ARouter's class files (its API and its compiler's constants) to
their AndroidX names, so that its routes to androidx fragments are recognised and given their extras.
Usage: jetify.py CLASSFILE..."""
import struct, sys

NAMES = {
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/annotation/': 'androidx/annotation/',
}
NAMES.update({k.replace('/', '.'): v.replace('/', '.') for k, v in NAMES.items()})
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n, changed = [data[:10]], 10, 1, False
    while n < count:
        tag = data[i]
        if tag == 1:
            size = struct.unpack('>H', data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + size]
            try:
                text = raw.decode('utf-8')
                new = text
                for old, rep in NAMES.items():
                    new = new.replace(old, rep)
                if new != text:
                    raw, changed = new.encode('utf-8'), True
            except UnicodeDecodeError:
                pass
            out.append(bytes([1]) + struct.pack('>H', len(raw)) + raw)
            i += 3 + size
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    if changed:
        open(path, 'wb').write(b''.join(out) + data[i:])
