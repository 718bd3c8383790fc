#!/usr/bin/env python3
"""Stand-in for the month-sheet server that MonthImage fetches from (the real one can't be had).

Serves GET /<city>/<month>.png with a placeholder sheet: a solid 300x400 PNG whose red and blue
come from the city (Aurangabad, Nanded, Parbhani, matched case-insensitively within the name)
and whose green is 20 x month. Unknown cities and months outside 1-12 get 404.

    python3 stubs/sheet_server.py [port]    # default 8765; 0 picks a free port

Prints "port N" once listening. The app's default server is http://127.0.0.1:8765.
"""
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

CITIES = {"aurangabad": (200, 40), "nanded": (40, 200), "parbhani": (120, 120)}


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = unquote(self.path).strip("/").split("/")
        colour = None
        if len(parts) == 2 and parts[1].endswith(".png") and parts[1][:-4].isdigit():
            month = int(parts[1][:-4])
            city = next((v for k, v in CITIES.items() if k in parts[0].lower()), None)
            if city and 1 <= month <= 12:
                colour = (city[0], 20 * month, city[1])
        if colour is None:
            self.send_error(404)
            return
        body = png(300, 400, colour)
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print("port", server.server_address[1], flush=True)
    server.serve_forever()
