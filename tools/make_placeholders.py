#!/usr/bin/env python3
"""Writes the placeholder art of the app (MAP 5.5, 5.6) into src/main/res/drawable-nodpi/.

Every picture is one solid shape (a rectangle, a circle or the whole canvas) in one colour,
written as an RGBA PNG with the standard library only (zlib + struct). The help start button
also carries the word 开始, drawn from a tiny bitmap font of just those two characters.

usage: python3 tools/make_placeholders.py [output-dir]
"""
import os
import struct
import sys
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_OUT = os.path.join(HERE, "..", "src", "main", "res", "drawable-nodpi")

# ---------------------------------------------------------------- colours (R, G, B, A)
LIGHT = (240, 240, 240, 255)      # digits and labels
SOFT = (200, 200, 200, 255)       # secondary labels
WEEKEND = (255, 110, 110, 255)    # weekend digits (db) and weekend headers
OTHER = (140, 140, 140, 255)      # other-month digits (dc)
TODAY = (255, 208, 64, 255)       # today (dt, today, w_today)
REST = (80, 200, 120, 255)
WORK = (230, 60, 60, 255)
NORMAL = (130, 130, 130, 255)     # *_normal
FOCUS = (60, 150, 230, 255)       # *_focus, *_press
PRESS = (30, 100, 190, 255)
WHITE = (255, 255, 255, 255)
DARK_TEXT = (40, 40, 40, 255)


def alpha(colour, a):
    return colour[:3] + (a,)


# ---------------------------------------------------------------- PNG writer
def _chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)


def write_png(path, width, height, row_at):
    """row_at(y) gives the RGBA bytes of row y; equal rows may be the same object."""
    comp = zlib.compressobj(9)
    parts = []
    for y in range(height):
        parts.append(comp.compress(b"\x00" + row_at(y)))
    parts.append(comp.flush())
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n")
        f.write(_chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0)))
        f.write(_chunk(b"IDAT", b"".join(parts)))
        f.write(_chunk(b"IEND", b""))


def _px(colour):
    return bytes(colour)


CLEAR = (0, 0, 0, 0)


# ---------------------------------------------------------------- shapes
class Canvas:
    """A small RGBA canvas; rows are kept as bytearrays."""

    def __init__(self, w, h, colour=CLEAR):
        self.w, self.h = w, h
        self.rows = [bytearray(_px(colour) * w) for _ in range(h)]

    def fill_rect(self, x0, y0, x1, y1, colour):
        x0, y0 = max(0, x0), max(0, y0)
        x1, y1 = min(self.w, x1), min(self.h, y1)
        if x0 >= x1:
            return
        run = _px(colour) * (x1 - x0)
        for y in range(y0, y1):
            self.rows[y][x0 * 4:x1 * 4] = run

    def fill_circle(self, cx, cy, r, colour):
        for y in range(max(0, int(cy - r)), min(self.h, int(cy + r) + 1)):
            dy = y + 0.5 - cy
            if dy * dy > r * r:
                continue
            half = (r * r - dy * dy) ** 0.5
            self.fill_rect(int(round(cx - half)), y, int(round(cx + half)), y + 1, colour)

    def save(self, path):
        rows = [bytes(r) for r in self.rows]
        write_png(path, self.w, self.h, lambda y: rows[y])


def solid(path, w, h, colour):
    """The whole canvas in one colour (backgrounds, frames, lines)."""
    row = _px(colour) * w
    write_png(path, w, h, lambda y: row)


def rect(path, w, h, colour):
    """A rectangle filling most of a transparent canvas."""
    mx, my = max(1, w // 12), max(1, h // 12)
    clear = _px(CLEAR) * w
    band = _px(CLEAR) * mx + _px(colour) * (w - 2 * mx) + _px(CLEAR) * mx
    write_png(path, w, h, lambda y: band if my <= y < h - my else clear)


def circle(path, size, colour, radius=None):
    c = Canvas(size, size)
    r = radius if radius is not None else size * 0.46
    c.fill_circle(size / 2.0, size / 2.0, r, colour)
    c.save(path)


def hand(path, size, width, length, colour):
    """A clock hand: a bar from the centre upwards on a transparent square (rotates about the centre)."""
    c = Canvas(size, size)
    mid = size // 2
    c.fill_rect(mid - width // 2, mid - length, mid - width // 2 + width, mid + width, colour)
    c.save(path)


# ---------------------------------------------------------------- 开始 on the help button
# 16 x 16 hand-made glyphs.
GLYPH_KAI = [
    "................",
    "..############..",
    ".....#....#.....",
    ".....#....#.....",
    ".....#....#.....",
    ".....#....#.....",
    ".....#....#.....",
    "################",
    ".....#....#.....",
    ".....#....#.....",
    "....#.....#.....",
    "....#.....#.....",
    "...#......#.....",
    "..#.......#.....",
    ".#........#.....",
    "................",
]
GLYPH_SHI = [
    "................",
    "..#........#....",
    "..#.......#.....",
    ".#.......#......",
    ".#......#....#..",
    "#######.########",
    ".#...#..........",
    ".#...#...######.",
    "..#.#....#....#.",
    "...#.....#....#.",
    "...#.....#....#.",
    "..#.#....#....#.",
    ".#...#...#....#.",
    "#.....#..######.",
    "................",
    "................",
]


def button_with_text(path, w, h, colour, text_colour):
    c = Canvas(w, h, colour)
    scale = max(1, (h * 6 // 10) // 16)
    glyph = 16 * scale
    gap = scale * 3
    x = (w - (2 * glyph + gap)) // 2
    y = (h - glyph) // 2
    for g in (GLYPH_KAI, GLYPH_SHI):
        for gy, line in enumerate(g):
            for gx, ch in enumerate(line):
                if ch == "#":
                    # one pixel wider than the grid step, so the strokes look bolder
                    c.fill_rect(x + gx * scale, y + gy * scale,
                                x + (gx + 1) * scale + 1, y + (gy + 1) * scale + 1, text_colour)
        x += glyph + gap
    c.save(path)


# ---------------------------------------------------------------- the list
def make_all(out):
    os.makedirs(out, exist_ok=True)
    count = [0]

    def p(name):
        count[0] += 1
        return os.path.join(out, name + ".png")

    def rects(prefix, numbers, w, h, colour_of):
        for n in numbers:
            rect(p("%s%d" % (prefix, n)), w, h, colour_of(n))

    def const(colour):
        return lambda n: colour

    def week(colour, weekend):
        # 0 = Sunday, 6 = Saturday
        return lambda n: weekend if n in (0, 6) else colour

    digits, months, days = range(10), range(1, 13), range(7)

    # --- start-up and help
    solid(p("splash"), 800, 1280, (20, 40, 80, 255))
    for i, colour in enumerate([(30, 60, 110, 255), (30, 100, 80, 255),
                                (100, 50, 90, 255), (110, 80, 30, 255)]):
        solid(p("help%d" % i), 800, 1280, colour)
    button_with_text(p("help_btn_start"), 240, 80, FOCUS, WHITE)
    button_with_text(p("help_btn_start_press"), 240, 80, PRESS, WHITE)
    circle(p("help_indicator_normal"), 16, NORMAL)
    circle(p("help_indicator_highlight"), 16, WHITE)

    # --- month page (690 x 1150 design)
    solid(p("bg"), 2400, 1280, (22, 34, 58, 255))
    solid(p("month_fg"), 690, 1150, (0, 0, 0, 90))
    circle(p("mv_setting"), 64, alpha(LIGHT, 220))
    circle(p("mv_setting_new"), 20, WORK)
    circle(p("today"), 80, alpha(TODAY, 130))
    rect(p("rest"), 24, 24, REST)
    rect(p("overtime"), 24, 24, WORK)
    rects("wa", days, 60, 36, week(LIGHT, WEEKEND))
    rects("ma", months, 140, 100, const(LIGHT))
    rects("mb", months, 200, 40, const(SOFT))
    rects("ya", digits, 30, 40, const(LIGHT))
    rects("da", digits, 30, 40, const(LIGHT))
    rects("db", digits, 30, 40, const(WEEKEND))
    rects("dc", digits, 30, 40, const(OTHER))
    rects("dt", digits, 40, 56, const(TODAY))

    # --- clock (all parts one square size)
    circle(p("analog_ta_am"), 120, alpha(LIGHT, 220))
    circle(p("analog_ta_pm"), 120, (120, 130, 150, 220))
    hand(p("analog_ta_hour"), 120, 6, 32, DARK_TEXT)
    hand(p("analog_ta_minute"), 120, 4, 48, (70, 70, 70, 255))
    circle(p("analog_top"), 120, WORK, radius=6)

    # --- day view
    solid(p("day_fg"), 690, 1150, (0, 0, 0, 140))

    # --- year view
    rect(p("year_logo"), 200, 60, LIGHT)
    solid(p("year_fg"), 690, 1150, (0, 0, 0, 90))
    rects("yb", digits, 36, 50, const(LIGHT))
    rects("mc", months, 160, 160, const(alpha(LIGHT, 200)))
    for n in months:
        circle(p("yc%d" % n), 120, TODAY)

    # --- settings
    rect(p("sv_home"), 64, 48, SOFT)
    for tab in ("skin", "set", "recommand"):
        rect(p("sv_tab_%s_normal" % tab), 150, 110, NORMAL)
        rect(p("sv_tab_%s_focus" % tab), 150, 110, FOCUS)
    solid(p("sv_split_line"), 690, 4, (120, 120, 120, 255))
    solid(p("sv_bg_up"), 690, 220, (28, 32, 44, 235))
    solid(p("sv_bg_mid"), 690, 600, (36, 40, 54, 235))
    solid(p("sv_bg_down"), 690, 100, (28, 32, 44, 235))
    circle(p("skin_item_select"), 80, NORMAL)
    circle(p("skin_item_using"), 80, FOCUS)
    rect(p("skin_item_del"), 80, 60, WORK)
    solid(p("skin_item_preview_bg"), 180, 180, (90, 90, 90, 255))
    solid(p("skin_item_package_bg"), 100, 100, (90, 90, 90, 255))
    solid(p("recommand_logo_bg"), 100, 100, (90, 90, 90, 255))
    rect(p("skin_item_install"), 120, 80, FOCUS)
    divider = Canvas(600, 20)  # stretched to the row's divider height: a thin line in the middle
    divider.fill_rect(0, 9, 600, 11, (110, 110, 110, 255))
    divider.save(p("skin_list_child_divider"))
    for i, colour in enumerate([(60, 150, 230, 255), (80, 200, 120, 255), (230, 160, 60, 255),
                                (200, 90, 160, 255), (120, 120, 220, 255)]):
        rect(p("skin_item_uninstall_logo%d" % i), 98, 98, colour)
    rect(p("skin_item_default_preview"), 158, 158, (36, 54, 90, 255))
    rect(p("recommand_default_logo"), 98, 98, (170, 170, 170, 255))

    # --- widgets: shared
    rect(p("w_today"), 70, 115, alpha(TODAY, 140))
    solid(p("widget_bg_4x2"), 700, 400, (30, 40, 60, 230))
    solid(p("widget_bg_4x4"), 700, 840, (40, 70, 110, 220))
    solid(p("widget_bg_4x4_black"), 700, 840, (20, 20, 20, 230))
    rects("w_ya", digits, 40, 40, const(LIGHT))
    rects("w_ma", months, 60, 60, const(LIGHT))
    rects("w_mb", months, 120, 30, const(SOFT))
    rects("w_da", digits, 24, 40, const(LIGHT))
    rects("w_db", digits, 24, 40, const(WEEKEND))
    rects("w_dc", digits, 24, 40, const(OTHER))
    rects("w_wa", days, 40, 30, week(LIGHT, WEEKEND))

    # --- widgets: 8x4 (two 700 x 840 halves)
    gold = (255, 220, 120, 255)
    solid(p("w_8x4bg_god_left"), 700, 840, (120, 30, 30, 230))
    solid(p("w_8x4bg_god_right"), 700, 840, (110, 25, 25, 230))
    rects("w_8x4w_god", days, 40, 30, week(gold, WEEKEND))
    rect(p("w_8x4colon_god"), 20, 90, gold)
    rect(p("w_8x4am_god"), 50, 30, gold)
    rect(p("w_8x4pm_god"), 50, 30, gold)
    rects("w_8x4t_god", digits, 60, 90, const(gold))
    rects("w_8x4da_god", digits, 24, 40, const(LIGHT))
    rects("w_8x4m_god", months, 100, 50, const(gold))
    rects("w_8x4d_god", digits, 50, 80, const(gold))

    # --- widgets: 4x2 cartoon (700 x 400)
    brown = (90, 60, 30, 255)
    solid(p("w_4x2w_cartoon_bg"), 700, 400, (250, 200, 120, 230))
    rects("w_4x2w_cartoon", days, 80, 40, week(brown, WORK))
    rects("w_4x2t_cartoon", digits, 64, 110, const(brown))
    rect(p("w_4x2colon_cartoon"), 24, 110, brown)
    rects("w_4x2m_cartoon", months, 100, 50, const(brown))
    rects("w_4x2d_cartoon", digits, 30, 50, const(brown))

    # --- widgets: 4x2 LCD (700 x 400)
    lcd = (120, 230, 160, 255)
    solid(p("w_4x2bg_black"), 700, 400, (20, 20, 20, 230))
    rects("w_4x2t_black", digits, 130, 200, const(lcd))
    rect(p("w_4x2colon_black"), 50, 200, lcd)
    rects("w_4x2y_black", digits, 36, 56, const(lcd))
    rect(p("w_4x2dot_black"), 12, 12, lcd)
    rects("w_4x2m_black", months, 70, 56, const(lcd))
    rects("w_4x2d_black", digits, 36, 56, const(lcd))
    rects("w_4x2w_black", days, 120, 56, const(lcd))

    # --- widgets: 4x1 clear water (700 x 200, blue background)
    solid(p("w_4x1bg_blue"), 700, 200, (40, 110, 190, 230))
    rects("w_4x1t_blue", digits, 80, 120, const(LIGHT))
    rect(p("w_4x1colon_blue"), 30, 120, LIGHT)
    rects("w_4x1m_blue", months, 56, 36, const(LIGHT))
    rects("w_4x1d_blue", digits, 40, 44, const(LIGHT))
    rects("w_4x1w_blue", days, 100, 40, const(LIGHT))

    # --- widgets: 4x1 cloud (700 x 200, no background, dark figures)
    rect(p("w_4x1am_black"), 40, 20, DARK_TEXT)
    rect(p("w_4x1pm_black"), 40, 20, DARK_TEXT)
    rects("w_4x1t_black", digits, 60, 90, const(DARK_TEXT))
    rect(p("w_4x1colon_black"), 24, 90, DARK_TEXT)
    rects("w_4x1m_black", months, 70, 40, const(DARK_TEXT))
    rects("w_4x1d_black", digits, 22, 36, const(DARK_TEXT))
    rects("w_4x1w_black", days, 60, 40, const(DARK_TEXT))

    return count[0]


if __name__ == "__main__":
    target = sys.argv[1] if len(sys.argv) > 1 else DEFAULT_OUT
    n = make_all(target)
    print("wrote %d PNGs to %s" % (n, os.path.normpath(target)))
