// Stand-in for the app's backend: main-host web pages (H/ outside /api/), not the real service.
package stub.server;

import java.util.List;
import java.util.Locale;

import stub.server.Http.Req;
import stub.server.Http.Res;
import stub.server.Model.KeyToken;

/**
 * Pages the app opens in a WebView or browser tab, and the DNS config file. Online payment pages
 * belong to a billing service: any added here must always report the payment as not made.
 */
final class WebPages extends Api {
    static final List<String> CONFIRM_TYPES = List.of("registration", "recovery", "social-link");

    WebPages(StubServer server) {
        super(server);
    }

    @Override
    void routes(Http.Router r) {
        r.on("owner/view/check/number", this::checkNumber)
                .on("owner/view/check/number/done", this::checkNumberDone)
                .on("{lang}/link/privacypolicy", req -> page(200, "Политика конфиденциальности",
                        "<p>Тестовый стенд: здесь нет настоящей политики конфиденциальности.</p>"))
                .on("{lang}/link/useragreement", req -> page(200, "Пользовательское соглашение",
                        "<p>Тестовый стенд: здесь нет настоящего соглашения.</p>"))
                .on("certificate/pay/{id}", req -> WalletApi.payPage(store, req))
                .on("certificate/pay/{id}/failure", req -> page(200, "Оплата не выполнена", "<p>Можно вернуться в приложение.</p>"))
                .on("config.json", this::config);
        BookingApi.pages(r, this);
    }

    @Override
    Res notFound(Req req) {
        return page(404, "Страница не найдена", "<p>" + Http.htmlEscape(req.rawPath) + "</p>");
    }

    static Res page(int status, String title, String body) {
        String t = Http.htmlEscape(title);
        return Res.html(status, "<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + t + "</title></head>"
                + "<body><h1>" + t + "</h1>" + body + "</body></html>");
    }

    /**
     * owner/view/check/number/?number=digits&type=registration|recovery|social-link, what
     * ConfirmPhoneFragment loads. No SMS is sent: the page confirms the number at once, issues a
     * key_token for this number and type, and navigates (script, with a plain link as well) to
     * https://H/owner/view/check/number/done/?key_token=KEY, the one request that carries the key,
     * which the app catches in shouldInterceptRequest. The link has no other parameter, so no
     * HTML escaping stands between a reader of the page and the key.
     */
    Res checkNumber(Req req) {
        String number = Store.digits(req.param("number"));
        String type = req.param("type", "registration");
        if (!CONFIRM_TYPES.contains(type)) return page(400, "Ошибка", "<p>Неизвестный тип проверки.</p>");
        if (store.countryForNumber(number) == null) return page(400, "Ошибка", "<p>Неверный номер телефона.</p>");
        if (type.equals("registration") && store.userByNumber(number) != null) {
            return page(409, "Ошибка", "<p>Номер +" + number + " уже зарегистрирован.</p>");
        }
        if (type.equals("recovery") && store.userByNumber(number) == null) {
            return page(404, "Ошибка", "<p>Пользователь с номером +" + number + " не найден.</p>");
        }
        KeyToken k = store.issueKey(number, type);
        String href = "https://" + Http.htmlEscape(req.host) + "/owner/view/check/number/done/?key_token=" + k.key;
        return page(200, "Подтверждение номера",
                "<p>Номер +" + number + " подтверждён.</p>"
                        + "<p><a id=\"continue\" href=\"" + href + "\">Продолжить</a></p>"
                        + "<script>location.replace(document.getElementById('continue').href);</script>");
    }

    /** The page the key_token link opens: says whether the key is good; the app does the rest. */
    Res checkNumberDone(Req req) {
        KeyToken k = store.keyToken(req.param("key_token", ""));
        return k == null
                ? page(400, "Ошибка", "<p>Код подтверждения недействителен.</p>")
                : page(200, "Номер подтверждён", "<p>Можно вернуться в приложение.</p>");
    }

    /**
     * config.json: a DNSConfig (RemoteConfig's fallback file) naming this server as the only host:
     * {version, default_in, default_out, dns_configs: [{country, default_dns, list: [{dns, priority}]}],
     * global_configs: [{url, priority}]}.
     */
    Res config(Req req) {
        String h = server.host();
        return Json.json(200, Json.obj(
                "version", 1,
                "default_in", h,
                "default_out", h,
                "dns_configs", Json.arr(store.countries(), c -> Json.obj("country", c.iso.toLowerCase(Locale.ROOT),
                        "default_dns", h, "list", List.of(Json.obj("dns", h, "priority", 1)))),
                "global_configs", List.of(Json.obj("url", "https://" + h + "/config.json", "priority", 1))));
    }
}
