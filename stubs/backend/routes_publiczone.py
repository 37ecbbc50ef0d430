"""The public zone: events (paged), offers' details, favourites (per token) and booking."""
from core import add_details, fail, ok, page, route

PROJECTS = {1: "ЖК Северный", 2: "ЖК Речной"}
OFFERS = [{"id": i, "buildingProjectId": 1 + i % 2, "projectTitle": PROJECTS[1 + i % 2], "categoryId": 1 + i % 2,
           "rooms": 1 + i % 3, "price": 5_500_000 + i % 3 * 1_500_000 + i * 37_000, "promotionId": int(i % 4 == 0),
           "title": f"{1 + i % 3}-комн. квартира, {36 + i % 3 * 14 + i % 5} м²", "booked": False,
           "description": f"{2 + i % 17} этаж, с отделкой."} for i in range(1, 31)]
KINDS = [("news", "Новость"), ("promotion", "Акция"), ("customerNotifications", "Уведомление")]
EVENTS = [{"id": str(300 + i), "entityName": KINDS[i % 3][0], "title": f"{KINDS[i % 3][1]} №{25 - i}",
           "date": f"{28 - i:02d}.11.2026", "text": "Текст события."} for i in range(25)]
for event in EVENTS:
    add_details(event["entityName"], event)
FAVOURITES = {}  # bearer token -> ids of favourite offers


def favourites(request):
    return FAVOURITES.setdefault(request.headers.get("Authorization", ""), set())


def offer(request, offer_id):
    """The offer with the asker's favourite mark, or None."""
    found = next((o for o in OFFERS if str(o["id"]) == offer_id), None)
    return found and dict(found, isFavorite=found["id"] in favourites(request))


@route("GET", r"showcase/events")
def events(request):
    return ok({"items": page(EVENTS, request), "hasNext": int(request.query.get("fromRow") or 0) + 10 < len(EVENTS),
               "placeholder": {"emoji": "📭", "title": "Событий нет", "description": "Здесь будут новости и акции"}})


@route("GET", r"showcase/favourites")
def favourite_list(request):
    return ok({"items": [offer(request, str(i)) for i in sorted(favourites(request))],
               "placeholder": {"emoji": "☆", "title": "Избранного нет", "description": "Отмечайте предложения звёздочкой"}})


@route("GET", r"showcase/offers/(\d+)")
def offer_details(request, offer_id):
    return ok(offer(request, offer_id)) if offer(request, offer_id) else fail(404, "Не найдено", "Предложение снято с продажи")


@route("POST", r"showcase/favourites/(\d+)")
@route("DELETE", r"showcase/favourites/(\d+)")
def toggle_favourite(request, offer_id):
    if not offer(request, offer_id):
        return fail(404, "Не найдено", "Предложение снято с продажи")
    (favourites(request).add if request.method == "POST" else favourites(request).discard)(int(offer_id))
    return ok(offer(request, offer_id))


@route("POST", r"showcase/offers/(\d+)/booking")
def booking(request, offer_id):
    """Books the offer and opens its deal: first of the events, read at deals/d<id>."""
    found = next((o for o in OFFERS if str(o["id"]) == offer_id), None)
    if not found or found["booked"]:
        return fail(409, "Бронирование", "Это предложение уже забронировано")
    found["booked"] = True
    deal = {"id": f"d{offer_id}", "entityName": "deals", "title": f"Бронирование: {found['title']}", "date": "сегодня",
            "text": f"{found['projectTitle']}. Этап сделки: заявка принята."}
    EVENTS.insert(0, deal)
    add_details("deals", deal)
    return ok({"dealId": deal["id"]})
