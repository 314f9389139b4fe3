# Writes res/raw/files.zip, the voice-changer pack ChangeVoiceActivity_ unzips to voice_changer/
# (run from src/main). Effect lists and effect files are copied from voice_changer/json and
# voice_changer/effect; each icon is a plain coloured circle and the background track is a
# 4-second soft tone made with ffmpeg.
import os, struct, subprocess, tempfile, zipfile, zlib

ICONS = {"effectImage": {"chipmunk": "E57373", "giant": "7986CB", "fast": "81C784", "echo": "FFB74D"},
         "effectBgmImage": {"tone": "4DB6AC"}}


def png(col, size=96):
    r, g, b = (int(col[i:i + 2], 16) for i in (0, 2, 4))
    rows = b""
    for y in range(size):
        rows += b"\x00" + b"".join(bytes([r, g, b, 255 if (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2
                                          <= (size / 2) ** 2 else 0]) for x in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def tone():
    with tempfile.TemporaryDirectory() as d:
        out = os.path.join(d, "Tone.mp3")
        subprocess.run(["ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                        "sine=frequency=330:duration=4", "-af", "volume=0.3", "-ac", "1", "-ar", "22050",
                        "-b:a", "32k", "-map_metadata", "-1", "-fflags", "+bitexact", "-y", out], check=True)
        return open(out, "rb").read()


files = {}
for sub in ("json", "effect"):
    for name in sorted(os.listdir(os.path.join("voice_changer", sub))):
        files[sub + "/" + name] = open(os.path.join("voice_changer", sub, name), "rb").read()
for folder, icons in ICONS.items():
    for code, col in icons.items():
        files[folder + "/" + code + ".png"] = png(col)
files["effectBgm/Tone.mp3"] = tone()
with zipfile.ZipFile("res/raw/files.zip", "w", zipfile.ZIP_DEFLATED) as z:
    for name in sorted(files):
        info = zipfile.ZipInfo("voice_changer/" + name, date_time=(2024, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, files[name])
