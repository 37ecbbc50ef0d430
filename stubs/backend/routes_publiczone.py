"""The public zone: events (paged), offers' details, favourites (per token) and booking."""
from core import add_details, fail, ok, page, route

PROJECTS = {1: "ЖК Северный парк", 2: "ЖК Речной квартал"}
OFFERS = []
for i in range(1, 31):
    rooms, project = 1 + i % 3, 1 + i % 2
    OFFERS.append({"id": i, "buildingProjectId": project, "projectTitle": PROJECTS[project], "categoryId": 1 + i % 2,
                   "rooms": rooms, "price": 4_000_000 + rooms * 1_500_000 + i * 37_000,
                   "title": f"{rooms}-комн. квартира, {22 + rooms * 14 + i % 5} м²", "promotionId": 1 if i % 4 == 0 else 0,
                   "description": f"Квартира на {2 + i % 17} этаже, отделка от застройщика.", "booked": False})

KINDS = [("news", "Новость"), ("promotion", "Акция"), ("customerNotifications", "Уведомление")]
EVENTS = []
for i in range(25):
    kind, word = KINDS[i % 3]
    EVENTS.append({"id": str(100 + i), "entityName": kind, "title": f"{word} №{25 - i}", "date": f"{28 - i:02d}.11.2026",
                   "text": f"{word} публичной зоны."})
    add_details(kind, EVENTS[-1])
FAVOURITES = {}  # bearer token -> ids of favourite offers


def favourites(request):
    return FAVOURITES.setdefault(request.headers.get("Authorization", ""), set())


def offer(request, offer_id):
    """The offer with the asker's favourite mark, or None."""
    found = next((o for o in OFFERS if str(o["id"]) == offer_id), None)
    return found and dict(found, isFavorite=found["id"] in favourites(request))


@route("GET", r"showcase/events")
def events(request):
    start = int(request.query.get("fromRow", "0") or 0)
    return ok({"items": page(EVENTS, request), "hasNext": start + 10 < len(EVENTS),
               "placeholder": {"emoji": "📭", "title": "Событий пока нет", "description": "Здесь появятся новости и акции"}})


@route("GET", r"showcase/favourites")
def favourite_list(request):
    ids = favourites(request)
    return ok({"items": [offer(request, str(o["id"])) for o in OFFERS if o["id"] in ids], "hasNext": False,
               "placeholder": {"emoji": "☆", "title": "В избранном пусто", "description": "Отмечайте понравившиеся предложения"}})


@route("GET", r"showcase/offers/(\d+)")
def offer_details(request, offer_id):
    found = offer(request, offer_id)
    return ok(found) if found else fail(404, "Не найдено", "Предложение снято с продажи")


@route("POST", r"showcase/favourites/(\d+)")
@route("DELETE", r"showcase/favourites/(\d+)")
def toggle_favourite(request, offer_id):
    if not offer(request, offer_id):
        return fail(404, "Не найдено", "Предложение снято с продажи")
    (favourites(request).add if request.method == "POST" else favourites(request).discard)(int(offer_id))
    return ok(offer(request, offer_id))


@route("POST", r"showcase/offers/(\d+)/booking")
def booking(request, offer_id):
    found = next((o for o in OFFERS if str(o["id"]) == offer_id), None)
    if not found or found["booked"]:
        return fail(409, "Бронирование", "Это предложение уже забронировано")
    found["booked"] = True
    deal = {"id": f"d{offer_id}", "entityName": "deals", "title": f"Бронирование: {found['title']}",
            "date": "сегодня", "text": f"{found['projectTitle']}. Этап сделки: заявка принята."}
    EVENTS.insert(0, deal)
    add_details("deals", deal)
    return ok({"dealId": deal["id"]})
