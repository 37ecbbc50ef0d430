"""The launch: the public zone's bootstrap (STUB_PUBLICZONE=0 makes it unavailable)."""
import os

from core import new_token, ok, route


@route("GET", r"showcase/bootstrap")
def bootstrap(request):
    return ok({"available": os.environ.get("STUB_PUBLICZONE", "1") != "0", "unauthorizedToken": new_token(), "needAuthOnFavorites": False})
