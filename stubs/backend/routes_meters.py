"""Meters: the groups, their devices, a device's name and the readings sent for a group."""
from core import fail, ok, route

GROUPS = [
    {"id": 1, "mainTitle": "ул. Садовая, 5, кв. 12", "title": "Вода", "subTitle": "До 25 числа",
     "label": "Можно передать", "isAllowed": True, "isInteger": True, "devices": [
         {"id": 11, "meteringDeviceNumber": "ХВС-0042", "meteringDeviceLabel": "Кухня", "isNameChangeAllowed": True,
          "dateCheck": "01.03.2029", "measureMethod": 1, "valueTitle1": "Холодная вода, м³", "previousValue1": "120",
          "average1": "8", "infoItem": {"title": "Где найти показания", "text": "Чёрные цифры."}}]},
    {"id": 2, "mainTitle": "Кладовая № 7", "title": "Электричество", "subTitle": "До 25 числа",
     "label": "", "isAllowed": True, "isInteger": False, "devices": [
         {"id": 21, "meteringDeviceNumber": "Э-7781", "measureMethod": 2, "valueTitle1": "День, кВт·ч",
          "previousValue1": "5120.5", "average1": "150", "valueTitle2": "Ночь, кВт·ч", "previousValue2": "2210.25"}]},
]


def group_of(group_id):
    return next((g for g in GROUPS if g["id"] == int(group_id)), None)


@route("GET", r"meters")
def groups(request):
    return ok({"items": [{k: g[k] for k in ("id", "mainTitle", "title", "subTitle", "label")} for g in GROUPS]})


@route("GET", r"meters/groups/(\d+)")
def group(request, group_id):
    g = group_of(group_id)
    return fail(404, "Не найдено", "Нет такой группы") if g is None else ok({"isAllowed": g["isAllowed"], "isInteger": g["isInteger"], "items": g["devices"]})


@route("POST", r"meters/devices/(\d+)/name")
def rename(request, device_id):
    device = next((d for g in GROUPS for d in g["devices"] if d["id"] == int(device_id)), {})
    name = str(request.json.get("name", "")).strip()
    if not device.get("isNameChangeAllowed") or not name:
        return fail(400, "Не переименован", "Этот счётчик так назвать нельзя")
    device["meteringDeviceLabel"] = name
    return ok(device)


@route("POST", r"meters/groups/(\d+)/readings")
def readings(request, group_id):
    """Checks every value (a number, not below the previous one) before keeping any."""
    g = group_of(group_id)
    if g is None or not g["isAllowed"]:
        return fail(403, "Приём закрыт", "Сейчас показания не принимаются")
    devices = {d["id"]: d for d in g["devices"]}
    accepted = []
    for reading in request.json.get("readings", []):
        device = devices.get(reading.get("id"), {"measureMethod": 0})
        for i, value in enumerate(reading.get("values", [])[:device["measureMethod"]], start=1):
            previous = device.get("previousValue%d" % i, "")
            try:
                wrong = value and (float(value) < float(previous or 0) or g["isInteger"] and not value.isdigit())
            except ValueError:
                wrong = True
            if wrong:
                return fail(400, "Ошибка в показаниях", "%s: %s, предыдущее %s" % (device["meteringDeviceNumber"], value, previous))
            if value:
                accepted.append((device, "value%d" % i, value))
    for device, key, value in accepted:
        device[key] = value
    return ok({"accepted": len(accepted)})
