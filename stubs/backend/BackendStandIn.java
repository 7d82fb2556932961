// Stand-in for the app's back-end REST API (api/Users/login, api/Sucursales/TodosLosPuntoDeVenta, the per-table lists that network/Sincro and Globales.obtenerDatosDesdeApi read and write, the company's Clover and Mercado Pago tokens), answering on 127.0.0.1 from data held in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the calls that the login (MainActivity.conectarse, network/Sincro obtenerToken), the point-of-sale choice
 * (login/PuntoDeVentaActivity), the sync (Sincro.sincronizar: list downloads and item uploads), the change-ticket
 * look-up (Globales.obtenerDatosDesdeApi) and the Clover and Mercado Pago token calls (clover/, mercadopago/) make.
 * The Clover token is the company's cloveraccesstoken / clovermerchantid / cloverenvironment (404 when it has none).
 * Data comes from data.json (one object per realm: users and tables) and changes when the app uploads rows.
 * Licence and activation calls, and the subscription (Abonos) call, are refused.
 *
 * Usage: BackendStandIn [port] [keystore password]   (data file: -Dbackend.data=..., default stubs/backend/data.json)
 * With a keystore (PKCS12, made with keytool) it answers over TLS instead of plain HTTP.
 */
public class BackendStandIn extends NanoHTTPD {

    private static final String JSON = "application/json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();

    private static class Realm {
        JsonArray users = new JsonArray();
        final Map<String, JsonArray> tables = new HashMap<>();   // key: table name in lower case
    }

    private static class Token {
        String realm;
        long userId;
        long created;
        long ttl;
    }

    private final Map<String, Realm> realms = new HashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();

    public BackendStandIn(int port, Reader data) {
        super("127.0.0.1", port);
        JsonObject root = JsonParser.parseReader(data).getAsJsonObject();
        String now = now();
        for (Map.Entry<String, JsonElement> r : root.getAsJsonObject("realms").entrySet()) {
            Realm realm = new Realm();
            JsonObject o = r.getValue().getAsJsonObject();
            if (o.has("users")) realm.users = o.getAsJsonArray("users");
            for (Map.Entry<String, JsonElement> t : o.getAsJsonObject("tables").entrySet()) {
                JsonArray rows = t.getValue().getAsJsonArray();
                for (JsonElement row : rows) {
                    if (!row.getAsJsonObject().has("insertedon")) row.getAsJsonObject().addProperty("insertedon", now);
                }
                realm.tables.put(t.getKey().toLowerCase(), rows);
            }
            // every table that has a model row exists, even with no rows yet
            JsonArray modelos = realm.tables.get("modelos");
            if (modelos != null) {
                for (JsonElement m : modelos) {
                    realm.tables.putIfAbsent(str(m.getAsJsonObject(), "idtabla").toLowerCase(), new JsonArray());
                }
            }
            realms.put(r.getKey().toLowerCase(), realm);
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static Response json(Response.IStatus status, JsonElement body) {
        return newFixedLengthResponse(status, JSON, GSON.toJson(body));
    }

    private static Response error(Response.IStatus status, String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("statusCode", status.getRequestStatus());
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return json(status, o);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            String body = readBody(session);
            String uri = session.getUri();
            Method method = session.getMethod();
            if (uri.equalsIgnoreCase("/clover/refresh")) return cloverToken(empresa("clovermerchantid", param(session, "merchant_id")));
            if (!uri.startsWith("/api/")) return error(Response.Status.NOT_FOUND, "NOT_FOUND", "no route " + uri);
            String[] parts = uri.substring(5).split("/");

            if (parts.length == 2 && parts[0].equalsIgnoreCase("Users") && parts[1].equalsIgnoreCase("login") && method == Method.POST) {
                return login(JsonParser.parseString(body).getAsJsonObject());
            }
            if (parts.length == 2 && parts[0].equalsIgnoreCase("PuntosVenta")
                    && (parts[1].equalsIgnoreCase("VerificarActivacion") || parts[1].equalsIgnoreCase("VerificarPuntoDeVenta") || parts[1].equalsIgnoreCase("RecuperarHardId"))) {
                // licence / activation: this stand-in never activates or verifies a device
                JsonObject o = new JsonObject();
                o.addProperty("estado", "ERROR");
                o.addProperty("mensaje", "Stand-in back-end: licence and activation are not served.");
                return json(Response.Status.OK, o);
            }
            if (parts.length == 2 && parts[0].equalsIgnoreCase("Empresas") && parts[1].equalsIgnoreCase("cloverGetToken")) {
                return cloverToken(empresa("id", param(session, "idempresa")));
            }
            if (parts.length == 2 && parts[0].equalsIgnoreCase("Empresas") && parts[1].equalsIgnoreCase("ObtenermpAccessToken")) {
                JsonObject emp = empresa("id", str(JsonParser.parseString(body).getAsJsonObject(), "idempresa"));
                if (emp == null) return error(Response.Status.NOT_FOUND, "NOT_FOUND", "no company");
                JsonObject o = new JsonObject();
                o.addProperty("mpAccess_token", str(emp, "mpaccess_token"));
                return json(Response.Status.OK, o);
            }
            if (parts[0].equalsIgnoreCase("Abonos")) {
                return error(Response.Status.FORBIDDEN, "NOT_SERVED", "Stand-in back-end: subscriptions are not served.");
            }

            Token token = tokens.get(String.valueOf(session.getHeaders().get("authorization")));
            if (token == null || System.currentTimeMillis() > token.created + token.ttl * 1000L) {
                return error(Response.Status.UNAUTHORIZED, "AUTHORIZATION_REQUIRED", "Authorization Required");
            }
            Realm realm = realms.get(token.realm);

            if (parts.length == 2 && parts[0].equalsIgnoreCase("Sucursales") && parts[1].equalsIgnoreCase("TodosLosPuntoDeVenta")) {
                return puntosDeVenta(realm);
            }
            if (parts.length == 1) {
                JsonArray rows = realm.tables.get(parts[0].toLowerCase());
                if (rows == null) return error(Response.Status.NOT_FOUND, "MODEL_NOT_FOUND", "no table " + parts[0]);
                if (method == Method.GET) return list(realm, parts[0], rows, session.getParameters());
                if (method == Method.PUT) return upsert(rows, JsonParser.parseString(body).getAsJsonObject());
            }
            return error(Response.Status.NOT_FOUND, "NOT_FOUND", "no route " + method + " " + uri);
        } catch (Exception e) {
            return error(Response.Status.BAD_REQUEST, "BAD_REQUEST", String.valueOf(e.getMessage()));
        }
    }

    private static String readBody(IHTTPSession session) throws java.io.IOException {
        String len = session.getHeaders().get("content-length");
        if (len == null) return "";
        byte[] buf = new byte[Integer.parseInt(len.trim())];
        InputStream in = session.getInputStream();
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) break;
            off += n;
        }
        return new String(buf, 0, off, StandardCharsets.UTF_8);
    }

    // POST api/Users/login {username, password, realm, ttl}: username is user@realm or the bare user
    private Response login(JsonObject p) {
        String realmName = str(p, "realm").toLowerCase();
        String username = str(p, "username");
        if (username.toLowerCase().endsWith("@" + realmName)) username = username.substring(0, username.length() - realmName.length() - 1);
        Realm realm = realms.get(realmName);
        if (realm != null) {
            for (JsonElement u : realm.users) {
                JsonObject user = u.getAsJsonObject();
                if (str(user, "username").equalsIgnoreCase(username) && str(user, "password").equals(str(p, "password"))) {
                    JsonObject r = new JsonObject();
                    String id = UUID.randomUUID().toString().replace("-", "");
                    Token t = new Token();
                    t.realm = realmName;
                    t.userId = user.get("id").getAsLong();
                    t.created = System.currentTimeMillis();
                    t.ttl = p.has("ttl") ? p.get("ttl").getAsLong() : 1209600L;
                    tokens.put(id, t);
                    r.addProperty("id", id);
                    r.addProperty("ttl", t.ttl);
                    r.addProperty("created", now());
                    r.addProperty("userId", t.userId);
                    return json(Response.Status.OK, r);
                }
            }
        }
        return error(Response.Status.UNAUTHORIZED, "LOGIN_FAILED", "login failed");
    }

    private static String param(IHTTPSession session, String name) {
        List<String> v = session.getParameters().get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    // The company (Empresas row, in any realm) whose field holds value; these calls carry no token
    private JsonObject empresa(String field, String value) {
        for (Realm realm : realms.values()) {
            for (JsonElement e : realm.tables.getOrDefault("empresas", new JsonArray())) {
                if (!value.isEmpty() && str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // GET api/Empresas/cloverGetToken?idempresa=... and GET clover/refresh?merchant_id=...: the company's Clover token
    private Response cloverToken(JsonObject emp) {
        if (emp == null || str(emp, "cloveraccesstoken").isEmpty()) return error(Response.Status.NOT_FOUND, "NOT_FOUND", "Clover is not set up for this company");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", str(emp, "cloveraccesstoken"));
        o.addProperty("merchant_id", str(emp, "clovermerchantid"));
        o.addProperty("environment", str(emp, "cloverenvironment"));
        return json(Response.Status.OK, o);
    }

    // GET api/Sucursales/TodosLosPuntoDeVenta?hardid=...: every point of sale of the realm, as network/PuntoDeVenta
    private Response puntosDeVenta(Realm realm) {
        JsonArray out = new JsonArray();
        for (JsonElement e : realm.tables.getOrDefault("puntosventa", new JsonArray())) {
            JsonObject pv = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("idEmpresa", str(pv, "idempresa"));
            o.add("idSucursal", pv.get("idsucursal"));
            o.add("idPV", pv.get("idpv"));
            o.addProperty("sDescripcion", str(pv, "sdescripcion"));
            o.addProperty("HardID", str(pv, "hardid"));
            out.add(o);
        }
        return json(Response.Status.OK, out);
    }

    // GET api/<Table>?filter={"where":...,"limit":n,"skip":n,"order":"field ASC"} or ?filter[where][field]=value
    private Response list(Realm realm, String table, JsonArray rows, Map<String, List<String>> params) {
        if (table.equalsIgnoreCase("Modelos")) {
            for (JsonElement m : rows) {
                JsonObject o = m.getAsJsonObject();
                o.addProperty("ultimamodificaciondml", stamp(realm.tables.get(str(o, "idtabla").toLowerCase())));
            }
        }
        JsonObject filter = new JsonObject();
        if (params.containsKey("filter")) filter = JsonParser.parseString(params.get("filter").get(0)).getAsJsonObject();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            if (p.getKey().startsWith("filter[where][") && p.getKey().endsWith("]")) {
                if (!filter.has("where")) filter.add("where", new JsonObject());
                filter.getAsJsonObject("where").addProperty(p.getKey().substring(14, p.getKey().length() - 1), p.getValue().get(0));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            if (matches(e.getAsJsonObject(), filter.get("where"))) out.add(e.getAsJsonObject());
        }
        if (filter.has("order")) {
            String[] order = filter.get("order").getAsString().trim().split("\\s+");
            int sign = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
            out.sort((a, b) -> sign * compare(get(a, order[0]), get(b, order[0])));
        }
        int skip = filter.has("skip") ? filter.get("skip").getAsInt() : 0;
        int limit = filter.has("limit") ? filter.get("limit").getAsInt() : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = skip; i < out.size() && page.size() < limit; i++) page.add(out.get(i));
        Response r = json(Response.Status.OK, page);
        String stamp = stamp(rows);
        if (!stamp.isEmpty()) r.addHeader("Ultima-Modificacion-DML", stamp);
        return r;
    }

    // PUT api/<Table> {row}: insert or replace the row with the same id, answer the stored row
    private Response upsert(JsonArray rows, JsonObject row) {
        String now = now();
        if (str(row, "id").isEmpty()) row.addProperty("id", UUID.randomUUID().toString());
        for (int i = 0; i < rows.size(); i++) {
            JsonObject old = rows.get(i).getAsJsonObject();
            if (str(old, "id").equals(str(row, "id"))) {
                if (!old.get("insertedon").isJsonNull()) row.add("insertedon", old.get("insertedon"));
                row.addProperty("updatedon", now);
                rows.set(i, row);
                return json(Response.Status.OK, row);
            }
        }
        row.addProperty("insertedon", now);
        row.addProperty("updatedon", now);
        rows.add(row);
        return json(Response.Status.OK, row);
    }

    // Last change of a table: the latest insertedon / updatedon of its rows ("" when it has none)
    private static String stamp(JsonArray rows) {
        String max = "";
        if (rows == null) return max;
        for (JsonElement e : rows) {
            for (String f : new String[]{"insertedon", "updatedon"}) {
                String v = str(e.getAsJsonObject(), f);
                if (v.compareTo(max) > 0) max = v;
            }
        }
        return max;
    }

    private static boolean matches(JsonObject row, JsonElement where) {
        if (where == null || !where.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> c : where.getAsJsonObject().entrySet()) {
            String k = c.getKey();
            JsonElement v = c.getValue();
            if (k.equals("and") || k.equals("or")) {
                boolean any = false, all = true;
                for (JsonElement sub : v.getAsJsonArray()) {
                    boolean m = matches(row, sub);
                    any |= m;
                    all &= m;
                }
                if (k.equals("and") ? !all : !any) return false;
                continue;
            }
            JsonElement field = get(row, k);
            if (v.isJsonObject()) {
                for (Map.Entry<String, JsonElement> op : v.getAsJsonObject().entrySet()) {
                    if (!test(field, op.getKey(), op.getValue())) return false;
                }
            } else if (compare(field, v) != 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(JsonElement field, String op, JsonElement arg) {
        boolean isNull = field == null || field.isJsonNull();
        switch (op) {
            case "gt": return !isNull && compare(field, arg) > 0;
            case "gte": return !isNull && compare(field, arg) >= 0;
            case "lt": return !isNull && compare(field, arg) < 0;
            case "lte": return !isNull && compare(field, arg) <= 0;
            case "neq": return compare(field, arg) != 0;
            case "inq":
            case "nin":
                boolean in = false;
                for (JsonElement a : arg.getAsJsonArray()) in |= compare(field, a) == 0;
                return op.equals("inq") == in;
            default: throw new IllegalArgumentException("operator " + op);
        }
    }

    // Values compare as numbers when both read as numbers, else as strings; null sorts first
    private static int compare(JsonElement a, JsonElement b) {
        boolean an = a == null || a.isJsonNull(), bn = b == null || b.isJsonNull();
        if (an || bn) return an == bn ? 0 : (an ? -1 : 1);
        String as = a.getAsString(), bs = b.getAsString();
        try {
            return Double.compare(Double.parseDouble(as), Double.parseDouble(bs));
        } catch (NumberFormatException e) {
            return as.compareTo(bs);
        }
    }

    private static JsonElement get(JsonObject row, String field) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) return e.getValue();
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = get(o, field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        String data = System.getProperty("backend.data", "stubs/backend/data.json");
        BackendStandIn server;
        try (Reader r = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            server = new BackendStandIn(port, r);
        }
        if (args.length > 2) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(args[1])) {
                ks.load(in, args[2].toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, args[2].toCharArray());
            server.makeSecure(makeSSLSocketFactory(ks, kmf), null);
        }
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Back-end stand-in on " + (args.length > 2 ? "https" : "http") + "://127.0.0.1:" + port + "/api/ (data " + data + ")");
    }
}
