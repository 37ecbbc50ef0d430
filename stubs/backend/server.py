#!/usr/bin/env python3
"""Stand-in backend for the app: JSON over HTTP on a local port, seed data and in-memory state.

Usage: python3 stubs/backend/server.py [port]   (default 8765)
Each routes_*.py beside this file adds the endpoints of one part of the app.
"""
import glob
import importlib
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import core  # noqa: E402

for path in sorted(glob.glob(os.path.join(os.path.dirname(os.path.abspath(__file__)), "routes_*.py"))):
    importlib.import_module(os.path.basename(path)[:-3])


class Request:
    def __init__(self, method, path, query, headers, raw):
        self.method, self.path, self.query, self.headers, self.raw = method, path, query, headers, raw
        try:
            self.json = json.loads(raw) if raw else {}
        except ValueError:
            self.json = {}


class Handler(BaseHTTPRequestHandler):
    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        request = Request(self.command, path, dict(parse_qsl(url.query)), self.headers, raw)
        for method, pattern, handler in core.ROUTES:
            match = pattern.fullmatch(path)
            if method == self.command and match:
                status, body = handler(request, *match.groups())
                break
        else:
            item = core.DETAILS.get(path) if self.command == "GET" else None
            if item is not None:
                item["viewed"] = True
                status, body = core.ok(item)
            else:
                status, body = core.fail(404, "Не найдено", "Нет такого адреса: " + path)
        image = isinstance(body, bytes)  # an uploaded photo; anything else is the JSON envelope
        data = body if image else json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "image/jpeg" if image else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = handle_any


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print(f"stub backend on http://127.0.0.1:{port}/", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
