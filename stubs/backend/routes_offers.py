"""Offers: the list (paged, narrowed, sorted) and the filter form with its counts."""
from core import ok, page, route
from routes_publiczone import OFFERS, PROJECTS, offer

FIELDS = ("promotionId", "buildingProjectId", "categoryId", "rooms")
SORTS = [("price_asc", "Сначала дешевле"), ("price_desc", "Сначала дороже")]
FORM = [(1, "Проект", "buildingProjectId", [(str(k), v) for k, v in PROJECTS.items()]),
        (2, "Комнаты", "rooms", [(str(n), f"{n}-комн.") for n in (1, 2, 3)])]


def found(query):
    """Offers not booked whose fields take one of the query's comma-separated values."""
    return [o for o in OFFERS if not o["booked"] and all(str(o[k]) in query[k].split(",") for k in FIELDS if query.get(k))]


def sorts(query):
    return [{"title": t, "value": v, "selected": v == query.get("sort", SORTS[0][0])} for v, t in SORTS]


@route("GET", r"showcase/offers")
def offers(request):
    items = sorted(found(request.query), key=lambda o: o["price"], reverse=request.query.get("sort") == "price_desc")
    return ok({"items": [offer(request, str(o["id"])) for o in page(items, request)],
               "hasNext": int(request.query.get("fromRow") or 0) + 10 < len(items),
               "sorts": sorts(request.query), "filters": [{"title": t, "query": f"rooms={v}"} for v, t in FORM[1][3]],
               "placeholder": {"emoji": "🏠", "title": "Ничего не нашлось", "description": "Измените фильтры"}})


@route("GET", r"showcase/filters")
def filters(request):
    query, count = request.query, len(found(request.query))
    form = [{"id": fid, "title": title, "name": name, "values": [
        {"value": v, "title": t, "count": len(found(dict(query, **{name: v}))), "selected": v in query.get(name, "").split(",")}
        for v, t in values]} for fid, title, name, values in FORM]
    return ok({"resultsCount": count, "resultsCountTitle": f"Показать {count} предложений" if count else "Ничего не найдено",
               "resultsQueryString": "&".join(f"{n}={query[n]}" for _, _, n, _ in FORM if query.get(n)),
               "form": {"filters": form}, "sorts": sorts(query)})
