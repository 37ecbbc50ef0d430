"""The profile (data, avatar upload and update, places) and the cards of the people of the place."""
from core import customer, fail, ok, route
from routes_auth import CUSTOMERS as SIGNED_IN  # phone -> customer id

PROFILE = {"name": "Анна Смирнова", "phone": "", "email": "anna@example.com", "birthDate": "12.04.1990", "avatar": ""}
PROFILES = {}  # customer id -> that customer's profile
UPLOADS = {}  # path -> the uploaded photo's bytes
CUSTOMERS = {
    "1": {"name": "Иван Смирнов", "phone": "8 (900) 765-43-21", "email": "ivan@example.com", "status": "Собственник",
          "dateCreated": "01.03.2023", "avatar": "", "inviteLink": "https://superdom.example/invite/1",
          "paymentDay": 10, "canEditPaymentDay": True, "canRemove": False},
    "2": {"name": "Мария Смирнова", "phone": "+7 (900) 111-22-33", "email": "", "status": "Жилец",
          "dateCreated": "15.06.2024", "avatar": "", "inviteLink": "", "paymentDay": None,
          "canEditPaymentDay": False, "canRemove": True},
}
MISSING = fail(404, "Не найдено", "Этого человека нет в помещении")
UNKNOWN = fail(401, "Нужен вход", "Войдите по номеру телефона")


def own_profile(request):
    """The profile of the customer the bearer token names (with the phone signed in with), or None."""
    customer_id = customer(request)
    phone = next((p for p, c in SIGNED_IN.items() if c == customer_id), None)
    return phone and PROFILES.setdefault(customer_id, dict(
        PROFILE, phone=f"+{phone[0]} ({phone[1:4]}) {phone[4:7]}-{phone[7:9]}-{phone[9:]}"))


@route("GET", r"profile")
def profile(request):
    found = own_profile(request)
    return ok(found) if found else UNKNOWN


@route("GET", r"profile/places")
def places(request):
    return ok({"currentPlace": "Кв. 12, ул. Лесная, 5", "places": ["Кв. 12, ул. Лесная, 5", "Кладовая 3"]})


@route("POST", r"profile/avatar/upload")
def upload(request):
    boundary = request.headers.get("Content-Type", "").partition("boundary=")[2].strip('"').encode()
    parts = [p.partition(b"\r\n\r\n") for p in request.raw.split(b"--" + boundary)] if boundary else []
    photo = next((body[:-2] for head, _, body in parts if b"filename=" in head), None)
    if photo is None:
        return fail(400, "Фото не загружено", "Пришлите фото файлом multipart")
    path = f"uploads/avatar{len(UPLOADS) + 1}.jpg"
    UPLOADS[path] = photo
    return ok({"path": path})


@route("GET", r"(uploads/avatar\d+\.jpg)")
def uploaded(request, path):
    return (200, UPLOADS[path]) if path in UPLOADS else fail(404, "Не найдено", "Нет такого фото")


@route("PUT", r"profile/avatar")
def set_avatar(request):
    path, found = request.json.get("path"), own_profile(request)
    if not found:
        return UNKNOWN
    if path not in UPLOADS:
        return fail(400, "Фото не найдено", "Сначала загрузите фото")
    found["avatar"] = f"http://{request.headers.get('Host')}/{path}"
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
