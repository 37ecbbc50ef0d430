"""Building projects: GET showcase/projects/{id} (ProjectDetailsActivity)."""
from core import fail, ok, route

PROJECTS = {
    "1": {
        "title": "ЖК «Северный парк»", "address": "Москва, ул. Лесная, 12", "metro": "Белорусская",
        "description": "<p>Три корпуса, <b>двор без машин</b>.</p>", "phone": "+74951234567",
        "latitude": 55.7775, "longitude": 37.5868, "images": ["https://img.service.example/p1.jpg"],
        "tags": ["Бизнес-класс", "Ипотека 6%"], "tiles": [{"title": "этажей", "value": "24"}],
        "characteristics": [{"title": "Потолки", "value": "3,1 м"}],
        "documents": [{"title": "Проектная декларация", "url": "https://docs.service.example/p1.pdf"}],
        "offices": [{"title": "Офис продаж", "address": "ул. Лесная, 10"}],
        "buildingProgress": {"constructionProgressColor": "green", "release": "Сдача: IV кв. 2026", "constructionProgress": 75},
    },
}


@route("GET", r"showcase/projects/([^/]+)")
def project_details(request, project_id):
    if project_id not in PROJECTS:
        return fail(404, "Проект не найден", "Нет проекта " + project_id)
    return ok(PROJECTS[project_id])
