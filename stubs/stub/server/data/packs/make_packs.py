# Builds the camera resource packs: the built-in ones in src/main/assets (filter/camera_classic,
# filter/camera_normal, camera1) and the ones the stand-in server hands out (packs/<code>).
# Pack format (CameraResourceUtil): a 2-byte big-endian version, 8 spare bytes, then a 7z archive
# without its first two bytes ("7z"). The archive holds one folder with config.json (the filter
# chain, FilterMapping names), palette_config.json, extra_other.json, base_line.json, the LUT and
# frame/ (frame.json and the frame images).
# Run from the project root: python3 stubs/stub/server/data/packs/make_packs.py (needs 7z).
import json, os, shutil, struct, subprocess, tempfile, zlib

def png(path, w, h, pixel, channels):
    raw = b''
    for y in range(h):
        row = b''.join(bytes(pixel(x, y)) for x in range(w))
        # "Sub" filter: gradients compress to a few bytes.
        raw += b'\x01' + bytes((row[i] - (row[i - channels] if i >= channels else 0)) & 0xff for i in range(len(row)))
    def chunk(t, b): return struct.pack('>I', len(b)) + t + b + struct.pack('>I', zlib.crc32(t + b) & 0xffffffff)
    colour = 2 if channels == 3 else 6
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, colour, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def lut(path, curve):
    # 512x512 lookup table, 8x8 tiles of 64x64 (red along x, green along y, blue by tile).
    def pixel(x, y):
        r, g, b = (x % 64) * 255 // 63, (y % 64) * 255 // 63, ((y // 64) * 8 + x // 64) * 255 // 63
        return [max(0, min(255, int(v))) for v in curve(r, g, b)]
    png(path, 512, 512, pixel, 3)

def frame(path, w, h, border):
    # Placeholder frame: a cream border around a transparent window. Its size is the photo's: a
    # photo is drawn into the window and saved at the frame's size.
    def pixel(x, y):
        inside = border <= x < w - border and border <= y < h - border
        return (245, 235, 210, 0 if inside else 255)
    png(path, w, h, pixel, 4)

# The default frame (isDefault) is the one a photo wears while no other is chosen.
BORDER = 48
FRAMES = [{"code": "cream", "name": "米色框", "isDefault": True, "items": {
    key: {"file": f"cream_{key[6:]}.png", "position": {"width": w, "height": h, "lx": BORDER, "ly": BORDER, "rx": w - BORDER, "ry": h - BORDER}}
    for key, w, h in [("frame_3x4", 1200, 1600), ("frame_1x1", 1200, 1200), ("frame_9x16", 900, 1600)]}}]
# Drawn once, copied into every pack.
frames = tempfile.mkdtemp()
for item in FRAMES[0]["items"].values():
    frame(os.path.join(frames, item["file"]), item["position"]["width"], item["position"]["height"], BORDER)

def write_pack(out, folder, version, chain, curve, palette):
    work = tempfile.mkdtemp()
    d = os.path.join(work, folder)
    shutil.copytree(frames, os.path.join(d, "frame"))
    def put(name, data): open(os.path.join(d, name), 'w').write(json.dumps(data, ensure_ascii=False, indent=1))
    put("config.json", {"filters": chain})
    put("palette_config.json", {"enable": True, "lut": {"resource": "lut.png"}} if palette else {"enable": False})
    put("extra_other.json", {"default_extra": {"baseLine": "0"}})
    put("base_line.json", {"0": {k: 0 for k in ["exposure", "front_exposure", "saturation", "front_saturation",
                                                "contrast", "front_contrast", "high", "front_high", "shadow", "front_shadow"]}})
    if curve:
        lut(os.path.join(d, "lut.png"), curve)
    put("frame/frame.json", FRAMES)
    archive = os.path.join(work, "pack.7z")
    subprocess.run(["7z", "a", "-t7z", "-m0=lzma2", "-mx=9", archive, folder], cwd=work, check=True, stdout=subprocess.DEVNULL)
    body = open(archive, 'rb').read()
    assert body[:2] == b'7z'
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'wb').write(struct.pack('>H', version) + b'\0' * 8 + body[2:])
    shutil.rmtree(work)

def lut_item(intensity):
    return {"name": "LutFilter", "filterkey": "lut", "parameter": {"resource": "lut.png", "intensity": intensity}}

# Capture-only items carry "is_real_preview": false: the preview leaves them out, photos keep them.
def vignette(intensity):
    return {"name": "DarkVignetteFilter", "is_real_preview": False, "parameter": {"intensity": intensity}}

def contrast(v): return {"name": "VitaContrastFilter", "parameter": {"contrast": v}}

assets = "src/main/assets"
packs = "stubs/stub/server/data/packs"
warm = lambda r, g, b: (r * 1.06 + 6, g * 1.0 + 2, b * 0.88 + 8)
write_pack(f"{assets}/filter/camera_classic", "camera_classic", 3, [[lut_item(0.9), contrast(1.08), vignette(0.5)]], warm, True)
write_pack(f"{assets}/filter/camera_normal", "camera_normal", 1, [[{"name": "GPUImageFilter"}]], None, False)
write_pack(f"{assets}/camera1", "camera1", 1, [[{"name": "GPUImageFilter"}]], None, False)
# The server hands out the two built-in cameras too (the first free camera is fetched when missing).
shutil.copyfile(f"{assets}/filter/camera_classic", f"{packs}/zNpOPUFG")
shutil.copyfile(f"{assets}/filter/camera_normal", f"{packs}/xXBPeNOE")
servers = {
    "ixus0001": ("ixus", lambda r, g, b: (r * 0.92 + 4, g * 0.98 + 6, b * 1.05 + 10), 1.1, 0.4),
    "fxnr0001": ("fxnr", lambda r, g, b: (r * 1.1, g * 1.02, b * 0.9), 1.2, 0.6),
    "ccd00001": ("ccd", lambda r, g, b: (r * 0.95 + 12, g * 1.04 + 8, b * 1.08 + 14), 0.95, 0.3),
    "gz500001": ("gz5", lambda r, g, b: (r * 1.02 + 10, g * 0.96 + 6, b * 0.85), 1.05, 0.7),
    # Colour variants (cameras.json: parent and schema): FXNR's and GZ5's second colour.
    "fxnr0002": ("fxnr_c1", lambda r, g, b: (r * 0.9, g * 1.0, b * 1.1 + 10), 1.2, 0.6),
    "gz500002": ("gz5_c1", lambda r, g, b: (r * 0.9 + 4, g * 1.04 + 6, b * 1.1 + 8), 1.05, 0.7),
    "5sr00001": ("5sr", lambda r, g, b: ((r + g + b) / 3 * 1.05, (r + g + b) / 3 * 1.0, (r + g + b) / 3 * 0.95), 1.15, 0.5),
}
for code, (folder, curve, c, v) in servers.items():
    write_pack(f"{packs}/{code}", folder, 1, [[lut_item(1.0), contrast(c), vignette(v)]], curve, True)
shutil.rmtree(frames)
