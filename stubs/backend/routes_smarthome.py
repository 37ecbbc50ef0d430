"""Smart home: the device's signals and their values."""
from core import fail, ok, route

SIGNALS = [
    {"id": 1, "type": "switch", "title": "Свет", "value": "1"},
    {"id": 2, "type": "radio", "title": "Кондиционер", "value": "cool", "signalItems": [
        {"id": 21, "title": "Холод", "value": "cool"}, {"id": 22, "title": "Тепло", "value": "heat"}]},
    {"id": 3, "type": "checkbox", "title": "Ночной режим", "value": "0"},
    {"id": 4, "type": "jalousie", "title": "Жалюзи", "signalItems": [
        {"id": 41, "title": "Открыть"}, {"id": 42, "title": "Закрыть"}]},
    {"id": 5, "type": "seekbar", "title": "Яркость", "value": "60", "max": 100},
    {"id": 6, "type": "button", "title": "Ворота"},
    {"id": 7, "type": "time", "title": "Полив в", "value": "07:30"},
    {"id": 8, "type": "text", "title": "Температура", "value": "22.5 °C", "readOnly": True},
    {"id": 9, "type": "color", "title": "Подсветка", "value": "#FFD54F"},
    {"id": 10, "type": "ir-group", "title": "Телевизор", "signalItems": [
        {"id": 101, "title": "Вкл/выкл"}, {"id": 102, "title": "Громкость +"}]},
]
FORM = {"title": "Умный дом", "manual": "Свет и жалюзи: панель у входа.", "signals": SIGNALS}


def find(signal_id, signals=SIGNALS):
    for s in signals:
        found = s if s["id"] == signal_id else find(signal_id, s.get("signalItems", []))
        if found:
            return found
    return None


def set_value(signal_id, value):
    """The failure, or None once set (a button press or IR command is only logged)."""
    signal = find(signal_id)
    if signal is None or signal.get("readOnly"):
        return fail(400, "Не изменено", "Этот сигнал изменить нельзя")
    if signal.get("type") in ("button", None):
        print("smart home: pressed", signal["title"], flush=True)
    else:
        signal["value"] = str(value)
    return None


@route("GET", r"smarthome/signals")
def signals(request):
    return ok(FORM)


@route("POST", r"smarthome/signals/(\d+)")
def change(request, signal_id):
    return set_value(int(signal_id), request.json.get("value")) or ok(find(int(signal_id)))


@route("POST", r"smarthome/signals")
def save_form(request):
    """The whole form; presses, unchanged items and those without a value (a jalousie) are left alone."""
    for item in request.json.get("items", []):
        signal = find(item.get("id")) or {}
        if "value" in item and signal.get("type") not in ("button", None) and signal.get("value") != item["value"]:
            failure = set_value(item.get("id"), item["value"])
            if failure:
                return failure
    return ok(FORM)
