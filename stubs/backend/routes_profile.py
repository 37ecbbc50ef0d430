"""The profile (data, avatar upload and update, places) and the cards of the people of the place."""
from core import fail, ok, route

PROFILE = {"name": "Анна Смирнова", "phone": "+7 (900) 123-45-67", "email": "anna@example.com",
           "birthDate": "12.04.1990", "avatar": ""}
UPLOADS = {}  # path -> uploaded multipart bytes
CUSTOMERS = {
    "1": {"name": "Иван Смирнов", "phone": "8 (900) 765-43-21", "email": "ivan@example.com", "status": "Собственник",
          "dateCreated": "01.03.2023", "avatar": "", "inviteLink": "https://superdom.example/invite/1",
          "paymentDay": 10, "canEditPaymentDay": True, "canRemove": False},
    "2": {"name": "Мария Смирнова", "phone": "+7 (900) 111-22-33", "email": "", "status": "Жилец",
          "dateCreated": "15.06.2024", "avatar": "", "inviteLink": "", "paymentDay": None,
          "canEditPaymentDay": False, "canRemove": True},
}
MISSING = fail(404, "Не найдено", "Этого человека нет в помещении")


@route("GET", r"profile")
def profile(request):
    return ok(PROFILE)


@route("GET", r"profile/places")
def places(request):
    return ok({"currentPlace": "Кв. 12, ул. Лесная, 5", "places": ["Кв. 12, ул. Лесная, 5", "Кладовая 3"]})


@route("POST", r"profile/avatar/upload")
def upload(request):
    if not request.headers.get("Content-Type", "").startswith("multipart/") or b"filename=" not in request.raw:
        return fail(400, "Фото не загружено", "Пришлите фото файлом multipart")
    path = f"uploads/avatar{len(UPLOADS) + 1}.jpg"
    UPLOADS[path] = request.raw
    return ok({"path": path})


@route("PUT", r"profile/avatar")
def set_avatar(request):
    path = request.json.get("path")
    if path not in UPLOADS:
        return fail(400, "Фото не найдено", "Сначала загрузите фото")
    PROFILE["avatar"] = f"http://{request.headers.get('Host')}/{path}"
    return ok()


@route("GET", r"customers/(\w+)")
def card(request, customer_id):
    return ok(CUSTOMERS[customer_id]) if customer_id in CUSTOMERS else MISSING


@route("PUT", r"customers/(\w+)/payment-day")
def payment_day(request, customer_id):
    item, day = CUSTOMERS.get(customer_id), request.json.get("paymentDay")
    if not item:
        return MISSING
    if not item["canEditPaymentDay"] or not isinstance(day, int) or not 1 <= day <= 28:
        return fail(400, "День не сохранён", "Выберите день от 1 до 28")
    item["paymentDay"] = day
    return ok()


@route("DELETE", r"customers/(\w+)")
def remove(request, customer_id):
    item = CUSTOMERS.get(customer_id)
    if not item:
        return MISSING
    if not item["canRemove"]:
        return fail(403, "Удаление невозможно", "Собственника нельзя удалить из помещения")
    del CUSTOMERS[customer_id]
    return ok()
