#!/usr/bin/env python3
"""Writes the binary files of the content server stand-in (stubs/content):

- XyCalendar/skin/xys/starry.xys: a sample skin archive, a zip with setting.xml at its root
  (the built-in skin's src/main/res/raw/setting.xml, renamed 星空), folder entries (as zip tools
  write them) and small PNGs in month/, year/, day/, clock/, setting/ plus preview.png, made
  with tools/make_placeholders.py; the month background is a dark blue strip with a few stars
  (PNG data under the name bg.jpg: the app decodes it by content) and the dates are light blue.
- XyCalendar/advt/logo/weather, notes and XyCalendar/skin/logo/starry: logos, PNG files
  without extension (the server sends them as application/octet-stream).

usage: python3 stubs/make-sample-skin.py
"""
import os
import shutil
import sys
import tempfile
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.join(HERE, "..")
sys.path.insert(0, os.path.join(ROOT, "tools"))
import make_placeholders as art  # noqa: E402

CONTENT = os.path.join(HERE, "content", "XyCalendar")

FOLDERS = {
    "month": ["wa%d" % i for i in range(7)] + ["ma%d" % i for i in range(1, 13)]
    + ["mb%d" % i for i in range(1, 13)]
    + ["%s%d" % (p, i) for p in ("ya", "da", "db", "dc", "dt") for i in range(10)]
    + ["mv_setting", "mv_setting_new", "rest", "overtime", "today"],
    "year": ["yb%d" % i for i in range(10)] + ["mc%d" % i for i in range(1, 13)]
    + ["yc%d" % i for i in range(1, 13)],
    "day": ["day_fg"],
    "clock": ["analog_ta_am", "analog_ta_pm", "analog_ta_hour", "analog_ta_minute", "analog_top"],
    "setting": ["sv_bg_up", "sv_bg_mid", "sv_bg_down"],
}


def starry_bg(path):
    c = art.Canvas(2400, 1280, (10, 16, 48, 255))
    for i in range(60):
        x, y = (i * 397) % 2400, (i * 211) % 1280
        c.fill_rect(x, y, x + 4, y + 4, (250, 250, 210, 255))
    c.save(path)


def main():
    tmp = tempfile.mkdtemp()
    try:
        art.make_all(tmp)
        starry_bg(os.path.join(tmp, "starry_bg.png"))
        for i in range(10):  # light blue dates, to tell the skin from the built-in one
            art.rect(os.path.join(tmp, "da%d.png" % i), 30, 40, (150, 200, 255, 255))
        art.rect(os.path.join(tmp, "preview.png"), 158, 158, (10, 16, 48, 255))
        with open(os.path.join(ROOT, "src", "main", "res", "raw", "setting.xml"), encoding="utf-8") as f:
            setting = f.read().replace('Name="默认皮肤" Author="日历" Description="内置默认皮肤"',
                                       'Name="星空" Author="日历" Description="深蓝星空主题"')
        out = os.path.join(CONTENT, "skin", "xys", "starry.xys")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        stamp = (2014, 1, 1, 0, 0, 0)
        with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
            z.writestr(zipfile.ZipInfo("setting.xml", stamp), setting.encode("utf-8"), zipfile.ZIP_DEFLATED)
            for d in FOLDERS:  # folder entries first, as zip tools write them
                z.writestr(zipfile.ZipInfo(d + "/", stamp), b"")
            entries = [("preview.png", "preview.png"), ("month/bg.jpg", "starry_bg.png")]
            entries += [("%s/%s.png" % (d, n), n + ".png") for d, names in FOLDERS.items() for n in names]
            for name, source in entries:
                with open(os.path.join(tmp, source), "rb") as f:
                    z.writestr(zipfile.ZipInfo(name, stamp), f.read(), zipfile.ZIP_DEFLATED)
        for folder, name, colour in (("advt", "weather", (60, 150, 230, 255)), ("advt", "notes", (230, 160, 60, 255)),
                                     ("skin", "starry", (10, 16, 48, 255))):
            os.makedirs(os.path.join(CONTENT, folder, "logo"), exist_ok=True)
            art.rect(os.path.join(CONTENT, folder, "logo", name), 98, 98, colour)
        print("wrote %s (%d bytes) and 3 logos" % (os.path.normpath(out), os.path.getsize(out)))
    finally:
        shutil.rmtree(tmp)


if __name__ == "__main__":
    main()
