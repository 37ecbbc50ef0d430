"""The launch: the public zone's bootstrap."""
from core import new_token, ok, route


@route("GET", r"showcase/bootstrap")
def bootstrap(request):
    return ok({"available": True, "unauthorizedToken": new_token(), "needAuthOnFavorites": False})
