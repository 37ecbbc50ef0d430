"""Invoices: the user's places and registrations, invoices of a place, the single pay sheet."""
from core import add_details, fail, ok, route

PLACES = [{"placeId": "p1", "buildingId": "b1", "address": "ул. Лесная, 5, кв. 12", "buildingTitle": "ЖК Северный"},
          {"placeId": "p2", "buildingId": "b1", "address": "ул. Лесная, 5, м/м 40", "buildingTitle": "ЖК Северный"},
          {"placeId": "p3", "buildingId": "b2", "address": "пр. Мира, 18, кв. 7", "buildingTitle": "ЖК Парковый"}]
REGISTRATIONS = [{"id": "r1", "address": "пр. Мира, 20, кв. 3", "status": "На рассмотрении"}]
COMPANIES = {"c1": "УК «Северный дом»", "c2": "Водоканал"}
KINDS = {"1": "Квартплата", "2": "Капремонт", "3": "Вода"}
# (id, placeId, companyId, kind, amount, paid, autopay)
INVOICES = [("i1", "p1", "c1", "1", 5230, False, False), ("i2", "p1", "c1", "2", 1180, False, True),
            ("i3", "p1", "c2", "3", 940, False, False), ("i4", "p2", "c1", "1", 800, True, True),
            ("i5", "p3", "c1", "1", 4020, False, False)]
for i in INVOICES:
    add_details("invoices", {"id": i[0], "title": KINDS[i[3]], "date": "март",
                             "text": f"{COMPANIES[i[2]]}: {i[4]} ₽, {'оплачен' if i[5] else 'к оплате'}"})

route("GET", r"user/places")(lambda request: ok({"places": PLACES}))
route("GET", r"user/registrations")(lambda request: ok({"registrations": REGISTRATIONS}))


def of_place(handler):
    def checked(request):
        p = next((p for p in PLACES if p["placeId"] == request.query.get("placeId")), None)
        return handler(request, p) if p else fail(404, "Помещение не найдено", "Выберите помещение")
    return checked


@route("GET", r"invoices")
@of_place
def invoices(request, p):
    return ok({"items": [{"id": i[0], "title": KINDS[i[3]], "valueTitle": f"{i[4]} ₽", "hasSuccessBadge": i[5],
                          "hasAutoPaymentBadge": i[6]} for i in INVOICES if i[1] == p["placeId"]]})


@route("GET", r"invoices/singlepay")
@of_place
def single_pay(request, p):
    """Unpaid invoices of companyId (else the first) of the kinds in filters ("-1" none, absent all)."""
    unpaid = [i for i in INVOICES if i[1] == p["placeId"] and not i[5]]
    companies = list(dict.fromkeys(i[2] for i in unpaid))
    company = request.query.get("companyId") if request.query.get("companyId") in companies else (companies + [""])[0]
    kinds = list(dict.fromkeys(i[3] for i in unpaid if i[2] == company))
    chosen = request.query["filters"].split(",") if "filters" in request.query else kinds
    total = sum(i[4] for i in unpaid if i[2] == company and i[3] in chosen)
    return ok({"enabled": bool(unpaid), "title": "Единый платёж: " + p["address"], "buttonTitle": f"Оплатить {total} ₽",
               "company": [{"id": c, "title": COMPANIES[c], "active": c == company} for c in companies],
               "filters": [{"id": k, "title": KINDS[k], "active": k in chosen} for k in kinds], "buttonActive": total > 0,
               "paymentUrl": f"https://pay.example/?place={p['placeId']}&company={company}&sum={total}"})
