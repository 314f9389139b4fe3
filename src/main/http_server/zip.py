# Writes res/raw/http_server.zip from http_server/HTTPServer/*.html (run from src/main).
import os, zipfile
src = "http_server/HTTPServer"
with zipfile.ZipFile("res/raw/http_server.zip", "w", zipfile.ZIP_DEFLATED) as z:
    for name in sorted(os.listdir(src)):
        info = zipfile.ZipInfo("http_server/HTTPServer/" + name, date_time=(2024, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        with open(os.path.join(src, name), "rb") as f:
            z.writestr(info, f.read())
