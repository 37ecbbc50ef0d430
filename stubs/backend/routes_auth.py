"""Sign-in: a code made per phone and printed here (the SMS stand-in), then the code for a token."""
import random
import re

from core import fail, new_token, ok, route

DEMO_PHONE = "70000000000"   # the test number: its code is always 0000, no SMS
CODES = {}                   # phone -> the code last sent
CUSTOMERS = {}               # phone -> customer id


def digits(value):
    return re.sub(r"\D", "", str(value or ""))


@route("POST", r"auth/code")
def send_code(request):
    phone = digits(request.json.get("phoneNumber"))
    if len(phone) != 11:
        return fail(400, "Неверный номер", "Введите номер телефона полностью")
    demo = phone == DEMO_PHONE
    CODES[phone] = "0000" if demo else f"{random.randint(0, 9999):04d}"
    print(f"sign-in code for +{phone}: {CODES[phone]}", flush=True)
    return ok({"isDemo": demo, "message": f"Код отправлен на номер +{phone}"})


@route("POST", r"auth")
def sign_in(request):
    phone = digits(request.json.get("phoneNumber"))
    if CODES.get(phone) is None or CODES[phone] != str(request.json.get("code")):
        return fail(400, "Неверный код", "Проверьте код из SMS")
    del CODES[phone]
    customer_id = CUSTOMERS.setdefault(phone, str(len(CUSTOMERS) + 1))
    return ok({"customerId": customer_id, "token": new_token(customer_id)})
