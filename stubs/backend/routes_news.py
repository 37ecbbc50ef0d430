"""The LK news feed: general (by type) and service feeds, badges, read-all; items at GET <entity>/<id>."""
from core import add_details, ok, page, route

TYPES = [(1, "Новости", "news", "Новость"), (2, "Опросы", "polls", "Опрос"),
         (3, "Собрания", "generalMeeting", "Собрание")]
PLACEHOLDER = {"title": "Пусто", "description": "Здесь будут новости"}
START = 1767261600  # seconds
GENERAL, SERVICE = [], []
for n in range(14):
    type_id, _, name, one = TYPES[n % 3 if n < 12 else 0]
    GENERAL.append({"id": str(100 + n), "typeId": type_id, "newsFeedTypeName": name, "newsFeedTypeTitle": one,
                    "title": f"{one} №{n + 1}", "preview": "Кратко", "text": f"Текст №{n + 1}.",
                    "date": START - n * 86400, "image": None, "isFinished": False, "viewed": n % 4 == 3})
    add_details("general-meeting" if name == "generalMeeting" else name, GENERAL[-1])
for n in range(3):
    SERVICE.append({"id": str(200 + n), "title": f"Сообщение №{n + 1}", "preview": "Работы",
                    "text": f"Нет воды №{n + 1}.", "date": START - n * 3600, "viewed": False})
    add_details("communications", SERVICE[-1])


def feed(items, request):
    return ok({"items": [dict(i, isViewed=i["viewed"]) for i in page(items, request)], "placeholder": PLACEHOLDER})


@route("GET", r"newsfeed/general/filters")
def filters(request):
    return ok({"newsFeedTypes": [{"id": t[0], "title": t[1]} for t in TYPES]})


@route("GET", r"newsfeed/general")
def general(request):
    type_id = request.query.get("newsFeedTypeId")
    return feed([i for i in GENERAL if not type_id or str(i["typeId"]) == type_id], request)


@route("GET", r"newsfeed/service")
def service(request):
    return feed(SERVICE, request)


@route("GET", r"newsfeed/badges")
def badges(request):
    return ok({"general": sum(not i["viewed"] for i in GENERAL), "service": sum(not i["viewed"] for i in SERVICE)})


@route("POST", r"newsfeed/read-all")
def read_all(request):
    type_id = int(request.query.get("newsFeedTypeId") or 0)
    for item in GENERAL + SERVICE:
        if type_id in (0, item.get("typeId")):
            item["viewed"] = True
    return ok()
