"""Shared parts of the stand-in backend: routing, the envelope, and the signed-in customers."""
import re
import uuid

ROUTES = []          # (method, compiled path pattern, handler)
TOKENS = {}          # token -> customer id (tokens handed out by auth and by the bootstrap)
DETAILS = {}         # "entityName/id" -> item dict, served by GET entityName/id (NewsfeedDetailsActivity)


def add_details(entity_name, item):
    """Makes item readable at GET entity_name/item["id"]; reading it sets item["viewed"]."""
    DETAILS[f"{entity_name}/{item['id']}"] = item


def route(method, pattern):
    """Registers handler(request, *path_groups) for METHOD and a path regex (no leading slash)."""
    def register(handler):
        ROUTES.append((method, re.compile(pattern), handler))
        return handler
    return register


def ok(data=None):
    return 200, {"success": True, "data": data if data is not None else {}}


def fail(status, title, message):
    return status, {"success": False, "userTitle": title, "userMessages": [message]}


def new_token(customer_id=None):
    token = uuid.uuid4().hex
    TOKENS[token] = customer_id
    return token


def customer(request):
    """The customer id the request's bearer token names, or None."""
    auth = request.headers.get("Authorization", "")
    return TOKENS.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None


def page(items, request, size=10):
    """Items from the query's fromRow on, size at a time."""
    start = int(request.query.get("fromRow", "0") or 0)
    return items[start:start + size]
