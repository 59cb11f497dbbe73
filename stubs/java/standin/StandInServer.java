// Stand-in for the app's backend (its server cannot be had here): a small HTTP server on loopback that
// answers the calls of com.fenritro.emqapp2.data.api.Api, on the paths that interface chose, from state it
// keeps in memory and the seed data in stubs/data. Verification codes go to its log, as an SMS gateway
// would send them. Started by the tests and the start command; the app's test-mode URL setting points at it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A loopback HTTP server that answers JSON calls from a table of routes. The constructor loads the
 * seed and registers each route; start() binds a free port, and serve() hands each exchange to
 * dispatch(). dispatch() picks the first route whose method and whole-path pattern match, builds a
 * Call, and checks the token and the path's customer code before the handler runs. All state sits
 * in in-memory maps keyed by customer code, plus the seed JSON, which setRate edits in place.
 * dispatch() and the public test hooks synchronize on the server, so a handler and a hook never
 * interleave.
 */
public final class StandInServer {

    /** A request as a handler sees it. */
    static final class Call {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        JsonObject body;
        byte[] raw;
        String customer; // the customer the access token belongs to, or null

        String p(int group) { return path.group(group); }
        String s(String key) { return str(body, key); }
    }

    /** An answer: the status and the JSON sent back. */
    static final class Reply {
        final int status;
        final JsonElement json;
        byte[] image; // sent as it is instead of json (an uploaded picture)
        Reply(int status, JsonElement json) { this.status = status; this.json = json; }
    }

    interface Handler { Reply handle(Call call); }

    private static final class Route {
        final String method; final Pattern pattern; final boolean signedIn; final Handler handler;
        Route(String method, String path, boolean signedIn, Handler handler) {
            this.method = method;
            // Each lower-case {name} becomes a "([^/]+)" group, numbered left to right; in
            // "/customers/{code}/recipients/{id}", p(1) is the code and p(2) the id. Placeholders
            // with capitals or digits would stay literal.
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-z]+\\}", "([^/]+)"));
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject seed;
    private final File dataDir;
    private HttpServer server;

    // State
    final Map<String, JsonObject> customers = new LinkedHashMap<>();       // code -> Customer
    final Map<String, String> passwords = new HashMap<>();                 // username -> ciphertext last accepted
    final Map<String, String> tokens = new HashMap<>();                    // token -> customer code
    final Map<Integer, JsonObject> verifications = new HashMap<>();        // verification id -> pending
    final Map<String, List<JsonObject>> recipients = new HashMap<>();      // customer -> RecipientDataInV4
    final Map<String, List<JsonObject>> transfers = new HashMap<>();       // customer -> Transfer
    final Map<String, JsonObject> quotes = new HashMap<>();                // blob -> QuoteResult
    final Map<String, List<JsonObject>> notifications = new HashMap<>();   // customer -> FullNotification
    final Map<String, List<JsonObject>> discounts = new HashMap<>();       // customer -> Discount
    final Map<String, List<JsonObject>> refunds = new HashMap<>();         // customer -> RefundDetail
    final Map<String, List<JsonObject>> paybacks = new HashMap<>();       // customer -> Payback
    final Map<String, byte[]> uploads = new LinkedHashMap<>();             // what/for whom -> bytes
    final List<String> agreements = new ArrayList<>();                     // customer:key:version
    final List<String> outbox = new ArrayList<>();                         // SMS sent: "number code"
    final Set<Integer> closedCorridors = new HashSet<>();                  // corridor ids the back office closed
    /**
     * One counter serves verification ids, customer codes (C1000…), transfer, refund, payback,
     * notification, recipient and account ids, so no two of these numbers repeat within one
     * server.
     */
    private int nextId = 1000;

    public StandInServer() throws IOException {
        this(new File(System.getProperty("standin.data", "stubs/data")));
    }

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        seed = JsonParser.parseString(read("seed.json")).getAsJsonObject();
        routes();
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The last verification code sent to a number (the end of the number is enough). */
    public synchronized String lastCode(String number) {
        // Scans newest first and matches by suffix: "912345678" finds an SMS logged as
        // "+886912345678 042137". Each entry is split on its one space, so it assumes the number
        // itself has none.
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] sms = outbox.get(i).split(" ");
            if (sms[0].endsWith(number)) return sms[1];
        }
        return null;
    }

    public synchronized JsonObject customerByUsername(String username) {
        for (JsonObject c : customers.values()) if (username.equals(str(c, "username"))) return c;
        return null;
    }

    public synchronized List<JsonObject> transfersOf(String customer) { return list(transfers, customer); }

    public synchronized List<JsonObject> recipientsOf(String customer) { return list(recipients, customer); }

    public synchronized List<JsonObject> refundsOf(String customer) { return list(refunds, customer); }

    public synchronized List<JsonObject> notificationsOf(String customer) { return list(notifications, customer); }

    public synchronized Map<String, byte[]> uploads() { return new LinkedHashMap<>(uploads); }

    public synchronized List<String> agreements() { return new ArrayList<>(agreements); }

    /** Moves a corridor's rate, as the market would. */
    public synchronized void setRate(int corridorId, String rate) {
        for (JsonElement c : seed.getAsJsonArray("corridors")) {
            if (c.getAsJsonObject().get("corridor_id").getAsInt() == corridorId) c.getAsJsonObject().addProperty("rate", rate);
        }
    }

    /** Closes or reopens a corridor, as the back office does: a closed one is neither listed nor quoted. */
    public synchronized void setCorridorOpen(int corridorId, boolean open) {
        if (open) closedCorridors.remove(corridorId); else closedCorridors.add(corridorId);
    }

    /** What the back office does to a transfer, a document or a password. */
    public synchronized void setTransferState(String id, String state, String simplified) {
        JsonObject t = findTransfer(id);
        t.addProperty("state", state);
        t.addProperty("simplified_state", simplified);
        t.addProperty("display_state", state);
    }

    public synchronized void expirePassword(String username) {
        customerByUsername(username).addProperty("password_expire_time", stamp(-86400_000L));
    }

    public synchronized void rejectDocument(String customer, String type, String reason) {
        for (JsonElement d : customers.get(customer).getAsJsonArray("documents")) {
            JsonObject doc = d.getAsJsonObject();
            if (type.equals(str(doc, "type"))) {
                doc.addProperty("review_status", false);
                doc.addProperty("reject_reason", reason);
            }
        }
    }

    /** Approves a customer's KYC as the back office does: kyc data filled, each document the customer's country asks for accepted. */
    public synchronized void approveKyc(String username, String nationality) {
        JsonObject customer = customerByUsername(username);
        customer.addProperty("kyc_tier", 1);
        JsonObject kyc = customer.getAsJsonObject("kyc");
        String[][] fields = {{"legal_name_first", "Maria"}, {"legal_name_last", "Santos"}, {"nationality", nationality},
                {"occupation", "caregiver"}, {"address_line", "1 Main Road"}, {"address_city", "Taipei"},
                {"id_number", "P" + username}, {"date_of_birth", "1990-01-01"}};
        for (String[] f : fields) if (str(kyc, f[0]) == null || str(kyc, f[0]).isEmpty()) kyc.addProperty(f[0], f[1]);
        JsonArray documents = new JsonArray();
        for (JsonElement category : docCategories(str(kyc, "address_country_code"))) for (JsonElement d : category.getAsJsonObject().getAsJsonArray("doc_list")) {
            JsonObject doc = new JsonObject();
            doc.addProperty("set", str(d.getAsJsonObject(), "set"));
            doc.addProperty("type", str(d.getAsJsonObject(), "type"));
            doc.addProperty("country", str(kyc, "address_country_code"));
            doc.addProperty("created", stamp(0));
            doc.addProperty("expiration", stamp(365L * 86400_000L));
            doc.addProperty("reject_reason", "");
            doc.addProperty("is_archived", false);
            doc.addProperty("review_status", true);
            documents.add(doc);
        }
        customer.add("documents", documents);
    }

    /** Opens a refund for a transfer, as the back office does when a payout fails. */
    public synchronized JsonObject openRefund(String customer, String transferId) {
        JsonObject t = findTransfer(transferId);
        JsonObject r = new JsonObject();
        r.addProperty("workflow_id", "RF" + (nextId++));
        r.addProperty("pay_amount", t.getAsJsonObject("source_amount").get("units").getAsString());
        r.addProperty("refund_amount", t.getAsJsonObject("source_amount").get("units").getAsString());
        r.addProperty("fee_amount", "0");
        r.addProperty("currency", t.getAsJsonObject("source_amount").get("currency").getAsString());
        r.addProperty("state", "open");
        r.addProperty("transfer_id", transferId);
        r.addProperty("refund_transfer_id", "");
        r.addProperty("created", stamp(0));
        r.addProperty("refund_method", "");
        r.addProperty("reject_reason_code", "");
        r.addProperty("refund_transfer_digest_code", str(t, "digest_code"));
        list(refunds, customer).add(r);
        return r;
    }

    /** Fails a transfer's payout, as the back office does: cancelled, its money held as a payback the customer may resend. */
    public synchronized JsonObject failPayout(String customer, String transferId) {
        JsonObject t = findTransfer(transferId);
        setTransferState(transferId, "cancelled", "payout");
        JsonObject p = new JsonObject();
        p.addProperty("workflow_id", "PB" + (nextId++));
        p.addProperty("pay_amount", t.getAsJsonObject("source_amount").get("units").getAsString());
        p.addProperty("return_amount", t.getAsJsonObject("source_amount").get("units").getAsString());
        p.addProperty("fee_amount", "0");
        p.addProperty("currency", t.getAsJsonObject("source_amount").get("currency").getAsString());
        p.addProperty("state", "open");
        p.addProperty("transfer_id", transferId);
        p.addProperty("transfer_digest_code", str(t, "digest_code"));
        p.addProperty("created", stamp(0));
        p.addProperty("is_able_to_resend", true);
        p.addProperty("countdown_seconds", 3600);
        list(paybacks, customer).add(p);
        return p;
    }

    public synchronized void notify(String customer, String subject, String message, String item) {
        JsonObject n = new JsonObject();
        n.addProperty("id", "N" + (nextId++));
        n.addProperty("subject", subject);
        n.addProperty("message", message);
        n.addProperty("item", item);
        n.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
        n.addProperty("is_read", false);
        list(notifications, customer).add(0, n);
    }

    // ---------------------------------------------------------------------------------------------
    // Routes: the paths of the Api interface

    private void routes() {
        // Sign-in, registration, verification
        post("/login", false, c -> {
            JsonObject customer = customerByUsername(c.s("username"));
            if (customer == null) return error("login_invalid", "The username or password is wrong.");
            if (!wellFormedCipher(c.s("password"))) return error("login_invalid", "The username or password is wrong.");
            // Both sides come from stamp()'s fixed-width UTC form, so string order is time order:
            // "2024-01-02T…" sorts below "2024-01-03T…", and an earlier expiry means the password
            // has expired.
            if (str(customer, "password_expire_time").compareTo(stamp(0)) < 0) return error("password_expired", "The password has expired.");
            passwords.put(c.s("username"), c.s("password"));
            JsonObject v = verification("login", primaryNumber(customer));
            v.addProperty("customer", str(customer, "code"));
            JsonObject out = new JsonObject();
            out.addProperty("verification_needed", true);
            out.addProperty("verification_id", v.get("id").getAsInt());
            out.addProperty("user_code", str(customer, "code"));
            out.addProperty("username", str(customer, "username"));
            return ok(out);
        });
        post("/login/verify", false, c -> {
            JsonObject v = check(c.body.get("verification_id").getAsInt(), c.s("code"));
            if (v == null) return error("invalid_code", "The verification code is wrong.");
            return ok(userResult(str(v, "customer")));
        });
        post("/login/resend", false, c -> {
            // Keeps the highest login verification id for this customer. If there is none, id
            // stays 0, and resend(0) answers not_found because ids start at 1000.
            int id = 0; // a new code for the customer's newest sign-in verification, whose id the app keeps
            for (JsonObject v : verifications.values()) {
                if ("login".equals(str(v, "purpose")) && str(v, "customer").equals(c.s("user_code"))) id = Math.max(id, v.get("id").getAsInt());
            }
            return resend(id);
        });
        post("/logout", false, c -> {
            tokens.values().removeIf(code -> code.equals(c.customer != null ? c.customer : c.s("customer")));
            return ok(new JsonObject());
        });
        post("/token/refresh", false, c -> {
            JsonObject customer = customerByUsername(c.s("username"));
            if (customer == null || !wellFormedCipher(c.s("password"))) return error("login_invalid", "The username or password is wrong.");
            return ok(v("token", token(str(customer, "code"))));
        });
        post("/register", false, c -> {
            String username = c.s("username");
            if (username == null || username.isEmpty()) return error("invalid_username", "The phone number is missing.");
            if (customerByUsername(username) != null) return error("already_exists", "This user name is already registered.");
            JsonObject v = verification("register", c.s("mobile_number") != null ? c.s("mobile_number") : username);
            v.add("registration", c.body);
            JsonObject out = new JsonObject();
            out.addProperty("code", "");
            out.addProperty("id", v.get("id").getAsInt());
            return ok(out);
        });
        post("/register/verify", false, c -> {
            JsonObject v = check(c.body.get("id").getAsInt(), c.s("code"));
            if (v == null) return error("invalid_code", "The verification code is wrong.");
            String code = newCustomer(v.getAsJsonObject("registration"));
            return ok(userResult(code));
        });
        post("/register/resend", false, c -> resend(c.body.get("id").getAsInt()));
        post("/restore", false, c -> {
            for (JsonObject customer : customers.values()) {
                JsonObject kyc = customer.getAsJsonObject("kyc");
                if (c.s("id").equalsIgnoreCase(str(kyc, "id_number")) && c.s("date_of_birth").equals(str(kyc, "date_of_birth"))) {
                    JsonObject v = verification("restore", primaryNumber(customer));
                    v.addProperty("customer", str(customer, "code"));
                    JsonObject out = new JsonObject();
                    out.addProperty("restore_id", v.get("id").getAsInt());
                    out.addProperty("verification_id", v.get("id").getAsInt());
                    return ok(out);
                }
            }
            return error("not_found", "No account matches these answers.");
        });
        post("/restore/verify", false, c -> {
            JsonObject v = check(c.body.get("verification_id").getAsInt(), c.s("code"));
            if (v == null) return error("invalid_code", "The verification code is wrong.");
            return ok(userResult(str(v, "customer")));
        });
        post("/restore/resend", false, c -> resend(c.body.get("restore_id").getAsInt()));
        post("/password/auth", true, c -> ok(new JsonPrimitive(wellFormedCipher(c.s("password"))
                && c.customer.equals(codeOf(c.s("username"))))));
        put("/password", false, c -> {
            String code = c.customer != null ? c.customer : codeOf(c.s("username"));
            if (code == null || !wellFormedCipher(c.s("password"))) return error("login_invalid", "The username or password is wrong.");
            customers.get(code).addProperty("password_expire_time", stamp(90L * 86400_000L));
            return ok(new JsonObject());
        });
        post("/password/reset", false, c -> {
            String code = tokens.get(c.s("token"));
            if (code == null) return error("invalid_session", "The session has ended.");
            customers.get(code).addProperty("password_expire_time", stamp(90L * 86400_000L));
            return ok(new JsonObject());
        });
        post("/password/extend", false, c -> {
            String code = c.customer != null ? c.customer : codeOf(c.s("username"));
            if (code == null) return error("invalid_session", "The session has ended.");
            customers.get(code).addProperty("password_expire_time", stamp(90L * 86400_000L));
            return ok(new JsonObject());
        });
        post("/phone/change", true, c -> {
            JsonObject v = verification("phone", c.s("mobile"));
            v.addProperty("customer", c.customer);
            JsonObject out = new JsonObject();
            out.addProperty("verification_id", v.get("id").getAsInt());
            out.addProperty("code", "");
            return ok(out);
        });
        post("/phone/change/verify", true, c -> {
            JsonObject v = check(c.body.get("verification_id").getAsInt(), c.s("code"));
            if (v == null) return error("invalid_code", "The verification code is wrong.");
            // a number another customer holds is refused once its code is verified, as the app reads it
            if (customerByUsername(c.s("mobile")) != null) return error("duplicated_mobile", "This phone number is already registered.");
            JsonObject customer = customers.get(c.customer);
            JsonObject mobile = customer.getAsJsonObject("contacts").getAsJsonArray("mobile").get(0).getAsJsonObject();
            mobile.addProperty("number", c.s("mobile"));
            if (c.s("country_code") != null) mobile.addProperty("country_code", c.s("country_code"));
            customer.addProperty("username", c.s("mobile"));
            return ok(new JsonPrimitive("ok"));
        });
        post("/phone/change/resend", true, c -> {
            resend(c.body.get("verification_id").getAsInt());
            return ok(new JsonPrimitive("ok"));
        });

        // Basic data
        get("/basic-data", false, c -> ok(seed.get("basic_data")));
        get("/corridors", false, c -> ok(corridors("ALL", null)));
        get("/corridors/{source}", false, c -> ok(corridors(c.p(1), null)));
        get("/corridors/{source}/{target}", false, c -> ok(corridors(c.p(1), c.p(2))));
        get("/occupations", false, c -> ok(seed.get("occupations")));
        get("/relationships", false, c -> ok(seed.get("relationships")));
        get("/purposes/{country}/{target}", false, c -> ok(seed.get("purposes")));
        get("/countries/{country}/banks", false, c -> ok(byCountry("banks", c.p(1))));
        get("/countries/{country}/states", false, c -> ok(byCountry("states", c.p(1))));
        get("/countries/{country}/states/{state}/cities", false, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : byCountry("cities", c.p(1))) {
                if (c.p(2).equals(str(e.getAsJsonObject(), "state"))) out.add(e);
            }
            return ok(out);
        });
        // the same document the app bundles (res/raw), as the real server hosts it
        get("/recipient_setting.json", false, c -> ok(JsonParser.parseString(read("../../src/main/res/raw/recipient_setting.json"))));
        get("/static/sf_store_list.json", false, c -> ok(seed.get("sf_addresses")));

        // Customer
        get("/customers/{code}", true, c -> ok(customers.get(c.customer)));
        get("/customers/{code}/app-version", true, c -> ok(seed.get("version")));
        put("/customers/{code}/kyc", true, c -> {
            JsonObject kyc = customers.get(c.customer).getAsJsonObject("kyc");
            for (Map.Entry<String, JsonElement> e : c.body.getAsJsonObject("kyc").entrySet()) kyc.add(e.getKey(), e.getValue());
            return ok(new JsonObject());
        });
        // the app fills the path with the document's country and set, and image_type with its type
        post("/customers/{code}/documents/{type}/{number}", true, c -> document(c, c.query.get("image_type"), c.p(3)));
        post("/customers/{code}/compliance-documents/{type}", true, c -> document(c, c.p(2), "compliance"));
        put("/customers/{code}/avatar", true, c -> {
            uploads.put("avatar:" + c.customer, c.raw);
            return ok(v("id", "avatar-" + c.customer));
        });
        get("/customers/{code}/payin-capability/{country}", true, c -> {
            // a category of the country's document settings is met by any one of its documents once accepted; until then
            // (none held, under review: review_status null, rejected: false with its reason) its identification is missing
            JsonArray missing = new JsonArray();
            for (JsonElement e : docCategories(c.p(2))) {
                JsonObject category = e.getAsJsonObject();
                boolean accepted = false;
                for (JsonElement d : category.getAsJsonArray("doc_list")) {
                    for (JsonElement held : customers.get(c.customer).getAsJsonArray("documents")) {
                        JsonObject doc = held.getAsJsonObject();
                        JsonElement review = doc.get("review_status");
                        accepted |= str(d.getAsJsonObject(), "type").equals(str(doc, "type")) && str(d.getAsJsonObject(), "set").equals(str(doc, "set"))
                                && review != null && !review.isJsonNull() && review.getAsBoolean();
                    }
                }
                if (!accepted && !str(category, "identification").isEmpty()) missing.add(str(category, "identification"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("country", c.p(2));
            out.addProperty("status", missing.size() == 0 ? "capable" : "incapable");
            out.add("missing", missing);
            return ok(out);
        });
        get("/customers/{code}/proxy", true, c -> ok(seed.get("proxy")));
        get("/customers/{code}/fund-sources/{country}", true, c -> ok(seed.get("fund_sources")));
        put("/customers/{code}/push-token", true, c -> {
            customers.get(c.customer).addProperty("push_token", c.s("push_token"));
            return ok(new JsonObject());
        });
        get("/customers/{code}/discounts", true, c -> ok(array(list(discounts, c.customer))));
        post("/customers/{code}/promo-codes", true, c -> {
            for (JsonElement e : seed.getAsJsonArray("promo_codes")) {
                JsonObject promo = e.getAsJsonObject();
                if (promo.get("code").getAsString().equalsIgnoreCase(c.s("promo_code"))) {
                    JsonObject discount = promo.deepCopy();
                    discount.addProperty("created", stamp(0));
                    discount.addProperty("expires", stamp(30L * 86400_000L));
                    list(discounts, c.customer).add(discount);
                    JsonObject out = new JsonObject();
                    out.addProperty("code", c.s("promo_code"));
                    out.addProperty("type", "discount");
                    out.add("data", discount);
                    return ok(out);
                }
            }
            return error("invalid_promo_code", "This promo code is not valid.");
        });
        get("/customers/{code}/notifications", true, c -> ok(array(list(notifications, c.customer))));
        put("/customers/{code}/notifications", true, c -> {
            JsonArray ids = c.body.getAsJsonArray("message_ids");
            list(notifications, c.customer).removeIf(n -> ids != null && ids.contains(n.get("id"))); // deleted from the customer's list
            return ok(new JsonObject());
        });
        post("/customers/{code}/agreements/{key}", true, c -> {
            agreements.add(c.customer + ":" + c.p(2) + ":" + c.query.get("version"));
            return ok(new JsonPrimitive("ok"));
        });

        // Recipients
        get("/customers/{code}/recipients", true, c -> ok(array(list(recipients, c.customer))));
        get("/customers/{code}/recipients/{id}", true, c -> {
            JsonObject r = findRecipient(c.customer, Integer.parseInt(c.p(2)));
            return r == null ? error(404, "not_found", "No such recipient.") : ok(r);
        });
        post("/customers/{code}/recipients/verify", true, c -> {
            Reply invalid = invalidRecipient(c.body);
            return invalid != null ? invalid : ok(recipient(c.body, null));
        });
        post("/customers/{code}/recipients", true, c -> {
            Reply invalid = invalidRecipient(c.body);
            if (invalid != null) return invalid;
            JsonObject r = recipient(c.body, null);
            list(recipients, c.customer).add(r);
            return ok(r);
        });
        put("/customers/{code}/recipients/{id}", true, c -> {
            JsonObject old = findRecipient(c.customer, Integer.parseInt(c.p(2)));
            if (old == null) return error(404, "not_found", "No such recipient.");
            Reply invalid = invalidRecipient(c.body);
            if (invalid != null) return invalid;
            JsonObject r = recipient(c.body, old);
            List<JsonObject> all = list(recipients, c.customer);
            all.set(all.indexOf(old), r);
            return ok(r);
        });
        delete("/customers/{code}/recipients/{id}", true, c -> {
            JsonObject r = findRecipient(c.customer, Integer.parseInt(c.p(2)));
            if (r == null) return error(404, "not_found", "No such recipient.");
            list(recipients, c.customer).remove(r);
            return ok(new JsonObject());
        });
        put("/customers/{code}/recipients/{id}/avatar", true, c -> {
            JsonObject r = findRecipient(c.customer, Integer.parseInt(c.p(2)));
            if (r == null) return error(404, "not_found", "No such recipient.");
            uploads.put("recipient-avatar:" + c.customer + ":" + c.p(2), c.raw);
            r.addProperty("avatar", url() + "avatars/" + c.customer + "/" + c.p(2));
            r.addProperty("avatar_thumb", str(r, "avatar")); // the lists and the info show the thumb
            return ok(new JsonObject());
        });
        get("/avatars/{code}/{id}", false, c -> {
            Reply picture = new Reply(200, null);
            picture.image = uploads.get("recipient-avatar:" + c.p(1) + ":" + c.p(2));
            return picture.image == null ? error(404, "not_found", "No such avatar.") : picture;
        });
        get("/customers/{code}/banks/{bank}/accounts/{account}/name", true, c -> {
            for (JsonElement e : seed.getAsJsonArray("bank_accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (c.p(2).equals(str(a, "bank")) && c.p(3).equals(str(a, "account"))) return ok(v("recipient_name", str(a, "name")));
            }
            return error(404, "not_found", "No account with this number at this bank.");
        });
        get("/customers/{code}/banks/{bank}/branches", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("branches")) {
                if (c.p(2).equals(str(e.getAsJsonObject(), "bank"))) out.add(e);
            }
            return ok(out);
        });

        // Send money
        post("/customers/{code}/quotes", true, c -> quote(c));
        post("/transfers/calculate", true, c -> {
            JsonObject q = quotes.get(c.s("blob"));
            if (q == null) return error("quote_expired", "The quote has expired.");
            BigDecimal[] amounts = amounts(q, c.s("amount"), c.s("amount_type"));
            JsonObject out = new JsonObject();
            out.addProperty("source_amount", amounts[0].toPlainString());
            out.addProperty("destination_amount", amounts[1].toPlainString());
            return ok(out);
        });
        post("/transfers", true, c -> commit(c));
        post("/customers/{code}/cash-collections", true, c -> {
            JsonObject t = findTransfer(c.s("transfer"));
            if (t == null) return error(404, "not_found", "No such transfer.");
            t.addProperty("requested_cancel_state", "requesting");
            return ok(new JsonObject());
        });
        get("/customers/{code}/transfers", true, c -> ok(array(list(transfers, c.customer))));
        get("/customers/{code}/transfers/{id}", true, c -> {
            JsonObject t = findTransfer(c.p(2));
            return t == null ? error(404, "not_found", "No such transfer.") : ok(t);
        });
        get("/customers/{code}/recipients/{id}/transfers", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(transfers, c.customer)) {
                if (t.getAsJsonObject("dest").get("recipient_id").getAsInt() == Integer.parseInt(c.p(2))) out.add(t);
            }
            return ok(out);
        });
        post("/customers/{code}/transfers/{id}/cancel", true, c -> {
            JsonObject t = findTransfer(c.p(2));
            if (t == null) return error(404, "not_found", "No such transfer.");
            if ("cancelled".equals(str(t, "state")) || "finished".equals(str(t, "simplified_state"))) {
                return error("not_cancellable", "This transfer can no longer be cancelled.");
            }
            t.addProperty("state", "cancelled");
            t.addProperty("display_state", "cancelled");
            t.addProperty("reason", c.s("reason"));
            return ok(v("cancellation_status", "cancelled"));
        });
        post("/customers/{code}/transfers/{id}/resend", true, c -> { // {id}: the payback's workflow id, as the app sends it
            JsonObject old = findTransfer(c.body.has("transfer_id") ? c.s("transfer_id") : c.p(2));
            if (old == null) return error(404, "not_found", "No such transfer.");
            JsonObject t = old.deepCopy();
            t.addProperty("id", "T" + (nextId++));
            t.addProperty("type", "resend");
            t.addProperty("digest_code", digest());
            t.addProperty("created", stamp(0));
            // paid in already: it starts at review, the first step of the resend flow the detail shows
            t.addProperty("state", "review");
            t.addProperty("simplified_state", "review");
            t.addProperty("display_state", "review");
            JsonArray scheme = new JsonArray();
            for (String step : new String[]{"review", "payout", "finished"}) scheme.add(step);
            t.add("step_scheme", scheme);
            list(transfers, c.customer).add(0, t);
            list(paybacks, c.customer).removeIf(p -> c.p(2).equals(str(p, "workflow_id"))); // settled: its money went into the resend
            return ok(v("transfer", str(t, "id")));
        });

        // Paybacks and refunds
        get("/customers/{code}/paybacks", true, c -> ok(array(list(paybacks, c.customer))));
        get("/customers/{code}/transfers/{id}/paybacks", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : list(paybacks, c.customer)) if (c.p(2).equals(str(p, "transfer_id"))) out.add(p);
            return ok(out);
        });
        get("/customers/{code}/refunds", true, c -> ok(array(list(refunds, c.customer))));
        get("/customers/{code}/transfers/{id}/refunds", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : list(refunds, c.customer)) if (c.p(2).equals(str(r, "transfer_id"))) out.add(r);
            return ok(out);
        });
        get("/customers/{code}/refunds/{id}", true, c -> {
            JsonObject r = findRefund(c.customer, c.p(2));
            return r == null ? error(404, "not_found", "No such refund.") : ok(r);
        });
        post("/customers/{code}/refunds/{id}/bank-account", true, c -> refundInfo(c, findRefund(c.customer, c.p(2)), "bank"));
        post("/customers/{code}/refunds/{id}/check", true, c -> refundInfo(c, findRefund(c.customer, c.p(2)), "check"));
        post("/customers/{code}/transfers/{id}/refund/bank-account", true, c -> refundInfo(c, refundOfTransfer(c.customer, c.p(2)), "bank"));
        post("/customers/{code}/transfers/{id}/refund/check", true, c -> refundInfo(c, refundOfTransfer(c.customer, c.p(2)), "check"));
        post("/customers/{code}/transfers/{id}/refund/bankbook", true, c -> {
            uploads.put("bankbook:" + c.customer + ":" + c.p(2), c.raw);
            return ok(v("id", "bankbook-" + c.p(2)));
        });
        post("/customers/{code}/transfers/{id}/refund/retry", true, c -> {
            JsonObject r = refundOfTransfer(c.customer, c.p(2));
            if (r == null) return error(404, "not_found", "No refund for this transfer.");
            // "retry" sends the refund again as it stands; "refund_again" waits for the form's new details
            r.addProperty("state", "retry".equals(c.s("refund_failover")) ? "processing" : "open");
            return ok(v("workflow_id", str(r, "workflow_id")));
        });

        // Volunteers
        get("/volunteers/{code}/balance", true, c -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject t : list(transfers, c.customer)) sum = sum.add(new BigDecimal(t.getAsJsonObject("source_amount").get("units").getAsString()));
            JsonObject balance = new JsonObject();
            balance.addProperty("units", sum.toPlainString());
            balance.addProperty("currency", "TWD");
            JsonObject out = new JsonObject();
            out.addProperty("rate", "1");
            out.add("display", balance);
            out.add("original", balance);
            return ok(out);
        });
        get("/volunteers/{code}/transfers", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(transfers, c.customer)) out.add(volunteerTransfer(c.customer, t));
            return ok(out);
        });
        get("/volunteers/{code}/transfers/{id}", true, c -> {
            JsonObject t = findTransfer(c.p(2));
            return t == null ? error(404, "not_found", "No such transfer.") : ok(volunteerTransfer(c.customer, t));
        });
    }

    // ---------------------------------------------------------------------------------------------
    // The work behind the routes

    private JsonObject verification(String purpose, String number) {
        JsonObject v = new JsonObject();
        v.addProperty("id", nextId++);
        v.addProperty("purpose", purpose);
        v.addProperty("number", number);
        // Pads to six digits, so a draw of 42 gives "000042".
        v.addProperty("code", String.format(Locale.US, "%06d", random.nextInt(1_000_000)));
        verifications.put(v.get("id").getAsInt(), v);
        sms(number, str(v, "code"));
        return v;
    }

    private Reply resend(int id) {
        JsonObject v = verifications.get(id);
        if (v == null) return error("not_found", "No such verification.");
        v.addProperty("code", String.format(Locale.US, "%06d", random.nextInt(1_000_000)));
        sms(str(v, "number"), str(v, "code"));
        return ok(v("verification_id", id));
    }

    private void sms(String number, String code) {
        outbox.add(number + " " + code);
        System.out.println("[stand-in SMS] to " + number + ": your verification code is " + code);
    }

    private JsonObject check(int id, String code) {
        JsonObject v = verifications.get(id);
        // A wrong code leaves the verification pending. A right one removes it, so each code
        // verifies only once.
        if (v == null || !str(v, "code").equals(code)) return null;
        verifications.remove(id);
        return v;
    }

    /** Passwords arrive RSA-encrypted with a key whose private half no one has: only the form is checked. */
    private static boolean wellFormedCipher(String password) {
        if (password == null) return false;
        try {
            // Decodes Base64 and accepts exactly 128 bytes, the length of a ciphertext under a
            // 1024-bit RSA key. Any such string passes for any user.
            return Base64.getDecoder().decode(password).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String newCustomer(JsonObject registration) {
        String code = "C" + (nextId++);
        String number = str(registration, "mobile_number") != null ? str(registration, "mobile_number") : str(registration, "username");
        JsonObject customer = new JsonObject();
        customer.addProperty("code", code);
        customer.addProperty("username", str(registration, "username"));
        customer.addProperty("created", stamp(0));
        customer.addProperty("password_expire_time", stamp(90L * 86400_000L));
        customer.addProperty("referral_code", code.substring(1) + "REF");
        customer.addProperty("kyc_tier", 0);
        JsonObject calling = callingCountry(number);
        JsonObject kyc = new JsonObject();
        // Country order: the registration's "type", then the country whose calling code prefixes
        // the number, then "TWN".
        kyc.addProperty("address_country_code", str(registration, "type") != null ? str(registration, "type") : calling != null ? str(calling, "code") : "TWN");
        customer.add("kyc", kyc);
        JsonObject status = new JsonObject();
        status.add("awaiting_acceptance", new JsonArray());
        status.add("reject_reasons", new JsonArray());
        status.addProperty("reviewing", false);
        customer.add("kyc_status", status);
        JsonObject mobile = new JsonObject();
        mobile.addProperty("number", number);
        mobile.addProperty("country_code", calling != null ? calling.getAsJsonArray("calling_codes").get(0).getAsString() : "886");
        mobile.addProperty("is_primary", true);
        JsonArray mobiles = new JsonArray();
        mobiles.add(mobile);
        JsonObject contacts = new JsonObject();
        contacts.add("mobile", mobiles);
        customer.add("contacts", contacts);
        customer.add("documents", new JsonArray());
        customer.add("rewards", new JsonArray());
        customers.put(code, customer);
        notify(code, "Welcome", "Your account is ready.", "");
        return code;
    }

    /** The basic data's country whose calling code a "+..." number starts with; null for a local number. */
    private JsonObject callingCountry(String number) {
        for (JsonElement e : seed.getAsJsonObject("basic_data").getAsJsonArray("countries")) {
            for (JsonElement code : e.getAsJsonObject().getAsJsonArray("calling_codes")) {
                // Prefix match in seed order. If a shorter calling code that prefixes a longer one
                // comes first, it wins.
                if (number.startsWith("+" + code.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The document categories a pay-in country asks for, from the app's own bundled settings (res/raw). */
    private JsonArray docCategories(String country) {
        JsonObject settings = JsonParser.parseString(read("../../src/main/res/raw/doc_settings.json")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("country").getAsJsonObject(country.toLowerCase(Locale.US));
        return settings == null ? new JsonArray() : settings.getAsJsonObject("default").getAsJsonArray("category_list");
    }

    private JsonObject userResult(String code) {
        JsonObject customer = customers.get(code);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(customer);
        out.add("customers", list);
        out.addProperty("token", token(code));
        out.addProperty("username", str(customer, "username"));
        return out;
    }

    private String token(String code) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, code);
        return token;
    }

    private String codeOf(String username) {
        JsonObject c = username == null ? null : customerByUsername(username);
        return c == null ? null : str(c, "code");
    }

    private static String primaryNumber(JsonObject customer) {
        return customer.getAsJsonObject("contacts").getAsJsonArray("mobile").get(0).getAsJsonObject().get("number").getAsString();
    }

    private Reply document(Call c, String type, String imageType) {
        uploads.put("document:" + c.customer + ":" + type + ":" + imageType, c.raw);
        JsonArray documents = customers.get(c.customer).getAsJsonArray("documents");
        for (Iterator<JsonElement> it = documents.iterator(); it.hasNext(); ) {
            // A new upload replaces any held document of the same type. The new one has a null
            // review_status, which payin-capability counts as not yet accepted.
            if (type.equals(str(it.next().getAsJsonObject(), "type"))) it.remove();
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("set", imageType);
        doc.addProperty("type", type);
        doc.addProperty("country", str(customers.get(c.customer).getAsJsonObject("kyc"), "address_country_code"));
        doc.addProperty("created", stamp(0));
        doc.addProperty("expiration", stamp(365L * 86400_000L));
        doc.addProperty("reject_reason", "");
        doc.addProperty("is_archived", false);
        doc.add("review_status", JsonNull.INSTANCE);
        documents.add(doc);
        return ok(v("id", "doc-" + (nextId++)));
    }

    private JsonArray corridors(String source, String target) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("corridors")) {
            JsonObject c = e.getAsJsonObject();
            if (closedCorridors.contains(c.get("corridor_id").getAsInt())) continue;
            if (("ALL".equals(source) || source.equals(str(c.getAsJsonObject("source"), "country")))
                    && (target == null || target.equals(str(c.getAsJsonObject("dest"), "country")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A "recipient" destination names a recipient's account: its type, partner and the recipient's country stand in. */
    private JsonObject recipientDest(String customer, JsonObject dest) {
        if (!"recipient".equals(str(dest, "type")) || dest.get("recipient_id") == null) return dest;
        JsonObject r = findRecipient(customer, dest.get("recipient_id").getAsInt());
        if (r == null) return dest;
        JsonObject out = dest.deepCopy();
        out.addProperty("country", str(r, "country"));
        for (JsonElement e : r.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (dest.get("account_id") != null && a.get("id").getAsInt() == dest.get("account_id").getAsInt()) {
                out.addProperty("type", str(a, "type"));
                out.addProperty("partner", str(a, "partner"));
            }
        }
        return out;
    }

    private JsonObject corridorFor(JsonObject source, JsonObject dest) {
        for (JsonElement e : seed.getAsJsonArray("corridors")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject s = c.getAsJsonObject("source"), d = c.getAsJsonObject("dest");
            if (!closedCorridors.contains(c.get("corridor_id").getAsInt()) && str(s, "country").equals(str(source, "country")) && str(s, "type").equals(str(source, "type"))
                    && str(d, "country").equals(str(dest, "country")) && str(d, "type").equals(str(dest, "type"))
                    && (str(dest, "partner") == null || str(dest, "partner").isEmpty() || str(dest, "partner").equals(str(d, "partner")))) {
                return c;
            }
        }
        return null;
    }

    private Reply quote(Call c) {
        JsonObject source = c.body.getAsJsonObject("source"), dest = recipientDest(c.customer, c.body.getAsJsonObject("destination"));
        JsonObject corridor = corridorFor(source, dest);
        if (corridor == null) return error2("corridor_not_available", "This corridor is not available.");
        JsonObject inner = new JsonObject();
        JsonArray fees = new JsonArray();
        JsonObject fee = new JsonObject();
        JsonObject amount = new JsonObject();
        amount.addProperty("units", corridor.getAsJsonArray("fees").get(0).getAsJsonObject().get("units").getAsString());
        amount.addProperty("currency", str(corridor.getAsJsonObject("source"), "currency"));
        fee.add("amount", amount);
        fee.addProperty("label", "Service fee");
        fee.addProperty("type", "payout");
        fees.add(fee);
        inner.add("fees", fees);
        inner.addProperty("input", str(corridor.getAsJsonObject("source"), "currency"));
        inner.addProperty("output", str(corridor.getAsJsonObject("dest"), "currency"));
        inner.addProperty("rate", str(corridor, "rate"));
        inner.addProperty("type", str(dest, "type"));
        inner.add("limit", corridor.getAsJsonArray("limits").get(0));
        JsonObject quote = new JsonObject();
        quote.addProperty("customer", c.customer);
        JsonObject src = new JsonObject();
        src.addProperty("customer", c.customer);
        src.addProperty("currency", str(source, "currency"));
        src.addProperty("type", str(source, "type"));
        src.addProperty("country", str(source, "country"));
        quote.add("source", src);
        quote.add("quote", inner);
        JsonObject out = new JsonObject();
        out.addProperty("blob", UUID.randomUUID().toString());
        out.addProperty("expires", stamp(8 * 60_000L));
        out.add("quote", quote);
        JsonObject kept = out.deepCopy();
        kept.add("destination", dest);
        kept.addProperty("corridor_id", corridor.get("corridor_id").getAsInt());
        quotes.put(str(out, "blob"), kept);
        return ok(out);
    }

    /**
     * {source amount, destination amount} for an amount typed on either side, at the quote's rate,
     * less the pay-out fee, rounded half up to the other side's currency unit (as the app's
     * calculator does).
     */
    private BigDecimal[] amounts(JsonObject quote, String amount, String type) {
        JsonObject inner = quote.getAsJsonObject("quote").getAsJsonObject("quote");
        BigDecimal rate = new BigDecimal(inner.get("rate").getAsString());
        BigDecimal value = new BigDecimal(amount.replace(",", ""));
        // The pay-out fee (in the pay-in currency) comes off the pay-in amount before conversion.
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonElement e : inner.getAsJsonArray("fees")) {
            if ("payout".equals(str(e.getAsJsonObject(), "type"))) fee = fee.add(e.getAsJsonObject().getAsJsonObject("amount").get("units").getAsBigDecimal());
        }
        if ("destination".equals(type) || "dest".equals(type)) {
            // For a typed destination amount, the amount is divided by the rate, rounded to the
            // pay-in unit, and the fee is added. For a typed source amount, the fee is subtracted,
            // the rest multiplied and rounded to the pay-out unit. With rate 1.6, fee 100 and
            // whole-unit currencies, destination 1000 gives source 625 + 100 = 725. Source 725
            // gives (725 − 100) × 1.6 = 1000 back.
            return new BigDecimal[]{value.divide(rate, scale(str(inner, "input")), RoundingMode.HALF_UP).add(fee), value};
        }
        return new BigDecimal[]{value, value.subtract(fee).multiply(rate).setScale(scale(str(inner, "output")), RoundingMode.HALF_UP)};
    }

    /** Decimal places of a currency's minimum unit in the basic data: 0.01 gives 2, 100 gives -2. */
    private int scale(String currency) {
        for (JsonElement e : seed.getAsJsonObject("basic_data").getAsJsonArray("currencies")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(currency)) {
                // Unlisted currencies fall back to 2 places. A min_unit of 1 gives scale 0.
                return e.getAsJsonObject().get("min_unit").getAsBigDecimal().stripTrailingZeros().scale();
            }
        }
        return 2;
    }

    private Reply commit(Call c) {
        // Removing the blob makes each quote committable once; a second commit with the same blob
        // answers quote_expired.
        JsonObject q = quotes.remove(c.s("blob"));
        if (q == null) return error2("quote_expired", "The quote has expired.");
        JsonObject corridor = null;
        for (JsonElement e : seed.getAsJsonArray("corridors")) {
            if (e.getAsJsonObject().get("corridor_id").getAsInt() == q.get("corridor_id").getAsInt()) corridor = e.getAsJsonObject();
        }
        String quotedRate = q.getAsJsonObject("quote").getAsJsonObject("quote").get("rate").getAsString();
        // Rates compare as strings, so after setRate a quote made before it fails. "1.60" against
        // "1.6" also counts as a change.
        if (corridor != null && !str(corridor, "rate").equals(quotedRate)) return error2("rate_changed", "The exchange rate has changed.");
        JsonObject compliance = c.body.getAsJsonObject("compliance");
        if (compliance == null || compliance.get("relationship") == null) return error2("missing_compliance", "The transfer's purpose is missing.");
        BigDecimal[] amounts = amounts(q, c.s("amount"), c.s("amount_type"));
        JsonObject dest = q.getAsJsonObject("destination");
        JsonObject quote = q.getAsJsonObject("quote");
        JsonObject t = new JsonObject();
        String id = "T" + (nextId++);
        t.addProperty("id", id);
        t.addProperty("digest_code", digest());
        t.addProperty("created", stamp(0));
        t.addProperty("state", "payin");
        t.addProperty("simplified_state", "payin");
        t.addProperty("display_state", "payin");
        t.addProperty("type", "payout"); // the app lists transfers of type payout or resend
        t.addProperty("note", c.s("note"));
        t.addProperty("exchange_rate", quotedRate);
        t.add("source", quote.getAsJsonObject("source"));
        t.add("fees", quote.getAsJsonObject("quote").get("fees"));
        t.add("source_amount", balance(amounts[0], quote.getAsJsonObject("quote").get("input").getAsString()));
        t.add("dest_amount", balance(amounts[1], quote.getAsJsonObject("quote").get("output").getAsString()));
        JsonObject d = new JsonObject();
        int recipientId = dest.get("recipient_id") != null ? dest.get("recipient_id").getAsInt() : 0;
        d.addProperty("recipient_id", recipientId);
        d.addProperty("recipient_account_id", dest.get("account_id") != null ? dest.get("account_id").getAsInt() : 0);
        d.addProperty("customer", c.customer);
        d.addProperty("type", str(dest, "type"));
        d.addProperty("country", str(dest, "country"));
        d.addProperty("partner", str(dest, "partner"));
        JsonObject r = findRecipient(c.customer, recipientId);
        if (r != null) {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"full_name", "legal_name_first", "legal_name_last", "country", "mobile_number", "avatar"}) {
                data.add(key, r.get(key));
            }
            d.add("recipient_data", data);
        }
        t.add("dest", d);
        JsonObject info = new JsonObject();
        info.addProperty("type", str(c.body, "payin_country") != null ? "store" : "bank");
        info.addProperty("code", digest());
        info.addProperty("account_number", "9" + (100000000 + random.nextInt(899999999)));
        info.addProperty("expiry_time", stamp(3L * 86400_000L));
        info.addProperty("issued_at", stamp(0));
        info.addProperty("id", nextId++);
        // what each store's instruction view reads: Hi-Life and 7-Eleven (ibon) print three codes, the others one; barcodes, QR, merchant
        JsonArray codes = new JsonArray(), origCodes = new JsonArray();
        String payin = str(quote.getAsJsonObject("source"), "type");
        // Hi-Life and ibon pay-ins get codes suffixed 0, 1, 2, other pay-ins only the 0 code.
        // orig_codes always holds all three.
        for (int i = 0; i < ("hilife-payin".equals(payin) || "ibon-payin".equals(payin) ? 3 : 1); i++) codes.add(str(info, "code") + i);
        for (int i = 0; i < 3; i++) origCodes.add(str(info, "code") + i);
        info.add("codes", codes);
        info.add("orig_codes", origCodes);
        info.addProperty("qr_code", str(info, "code"));
        info.addProperty("merchant_code", "M" + str(info, "code"));
        t.add("info", info);
        JsonObject meta = new JsonObject();
        meta.addProperty("reversed", false);
        t.add("metadata", meta);
        JsonArray scheme = new JsonArray();
        for (String step : new String[]{"payin", "review", "payout", "finished"}) scheme.add(step);
        t.add("step_scheme", scheme);
        list(transfers, c.customer).add(0, t);
        notify(c.customer, "Transfer created", "Transfer " + str(t, "digest_code") + " is waiting for payment.", "transfer:" + id);
        return ok(new JsonPrimitive(id));
    }

    private Reply refundInfo(Call c, JsonObject refund, String method) {
        if (refund == null) return error(404, "not_found", "No such refund.");
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) data.add(e.getKey(), e.getValue());
        if (!data.has("refund_address_same_as_arc")) data.addProperty("refund_address_same_as_arc", false);
        refund.add("data", data);
        refund.addProperty("refund_method", method);
        refund.addProperty("state", "processing");
        refund.addProperty("reject_reason_code", "");
        JsonObject out = new JsonObject();
        out.addProperty("workflow_id", str(refund, "workflow_id"));
        out.addProperty("success", true);
        return ok(out);
    }

    private Reply invalidRecipient(JsonObject body) {
        JsonObject fields = new JsonObject();
        for (String key : new String[]{"legal_name_first", "legal_name_last", "country"}) {
            if (str(body, key) == null || str(body, key).trim().isEmpty()) fields.addProperty(key, "This field is required.");
        }
        if (fields.size() == 0) return null;
        JsonObject detail = new JsonObject();
        detail.addProperty("index", 0);
        detail.add("data", fields);
        JsonObject error = new JsonObject();
        error.addProperty("reason", "invalid_fields");
        error.addProperty("message", "Some fields are not valid.");
        error.add("detail", detail);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return new Reply(400, out);
    }

    /** A RecipientDataInV4 from what the app sent; accounts keep their ids, is_deleted ones go. */
    private JsonObject recipient(JsonObject in, JsonObject old) {
        JsonObject r = in.deepCopy();
        r.addProperty("id", old != null ? old.get("id").getAsInt() : nextId++);
        r.addProperty("full_name", (str(in, "legal_name_first") + " " + str(in, "legal_name_last")).trim());
        for (String key : new String[]{"avatar", "avatar_thumb"}) if (old != null && !r.has(key)) r.add(key, old.get(key));
        JsonArray accounts = new JsonArray();
        JsonArray sent = in.getAsJsonArray("accounts");
        if (old != null && sent == null) sent = old.getAsJsonArray("accounts");
        if (sent != null) {
            for (JsonElement e : sent) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (a.has("is_deleted") && !a.get("is_deleted").isJsonNull() && a.get("is_deleted").getAsBoolean()) continue;
                a.remove("is_deleted");
                JsonObject data = a.getAsJsonObject("data");
                // the app sends bank and branch codes and reads them back as objects (AccountDataV4)
                for (String key : new String[]{"bank", "branch"}) {
                    // A bank or branch sent as a bare code becomes its seed object, or {"code": …}
                    // when the seed lacks it.
                    if (data != null && data.has(key) && data.get(key).isJsonPrimitive()) data.add(key, seedEntry(seed.getAsJsonArray(key.equals("bank") ? "banks" : "branches"), data.get(key).getAsString()));
                }
                // nor does it send a country, and it reads each account's country back as an object (Country): the recipient's own
                if (data != null && !data.has("country") && str(r, "country") != null) data.add("country", seedEntry(seed.getAsJsonObject("basic_data").getAsJsonArray("countries"), str(r, "country")));
                if (!a.has("id") || a.get("id").isJsonNull()) a.addProperty("id", nextId++);
                accounts.add(a);
            }
        }
        // On update, old accounts whose id is absent from the sent list are appended unchanged.
        // Those sent with is_deleted true were already skipped above, so they drop out.
        if (old != null && in.getAsJsonArray("accounts") != null) {
            // accounts not sent again are kept, unless the app sent them deleted
            for (JsonElement e : old.getAsJsonArray("accounts")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                boolean mentioned = false;
                for (JsonElement s : in.getAsJsonArray("accounts")) {
                    JsonElement sid = s.getAsJsonObject().get("id");
                    if (sid != null && !sid.isJsonNull() && sid.getAsInt() == id) mentioned = true;
                }
                if (!mentioned) accounts.add(e);
            }
        }
        r.add("accounts", accounts);
        return r;
    }

    private JsonObject volunteerTransfer(String customer, JsonObject t) {
        JsonObject out = new JsonObject();
        out.add("customer", customers.get(customer));
        out.add("transfer", t);
        return out;
    }

    private JsonObject findRecipient(String customer, int id) {
        for (JsonObject r : list(recipients, customer)) if (r.get("id").getAsInt() == id) return r;
        return null;
    }

    private JsonObject findTransfer(String id) {
        for (List<JsonObject> all : transfers.values()) for (JsonObject t : all) if (id.equals(str(t, "id"))) return t;
        return null;
    }

    private JsonObject findRefund(String customer, String id) {
        for (JsonObject r : list(refunds, customer)) if (id.equals(str(r, "workflow_id"))) return r;
        return null;
    }

    /** The refund form sends the refund's workflow id where these routes name a transfer. */
    private JsonObject refundOfTransfer(String customer, String transferId) {
        // Matches either id, since the refund form may send the workflow id in the transfer slot.
        for (JsonObject r : list(refunds, customer)) if (transferId.equals(str(r, "transfer_id")) || transferId.equals(str(r, "workflow_id"))) return r;
        return null;
    }

    /** The seed list's entry with the code, or one holding just the code. */
    private JsonObject seedEntry(JsonArray list, String code) {
        for (JsonElement e : list) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return v("code", code);
    }

    private JsonArray byCountry(String key, String country) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (country.equals(str(e.getAsJsonObject(), "country"))) out.add(e);
        }
        return out;
    }

    private String digest() {
        return String.format(Locale.US, "%08d", random.nextInt(100_000_000));
    }

    private static JsonObject balance(BigDecimal units, String currency) {
        JsonObject b = new JsonObject();
        b.addProperty("units", units.toPlainString());
        b.addProperty("currency", currency);
        return b;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void get(String path, boolean signedIn, Handler h) { routes.add(new Route("GET", path, signedIn, h)); }
    private void post(String path, boolean signedIn, Handler h) { routes.add(new Route("POST", path, signedIn, h)); }
    private void put(String path, boolean signedIn, Handler h) { routes.add(new Route("PUT", path, signedIn, h)); }
    private void delete(String path, boolean signedIn, Handler h) { routes.add(new Route("DELETE", path, signedIn, h)); }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = reply.image != null ? reply.image : gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.image != null ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Only routing and handling hold the lock; serve() writes the reply outside it.
     */
    private synchronized Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            // Routes are tried in registration order and must match the whole path, so
            // "/customers/{code}/recipients/{id}" never catches ".../{id}/transfers".
            if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
            Call call = new Call();
            call.path = m;
            call.raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && call.raw.length > 0) {
                JsonElement body = JsonParser.parseString(new String(call.raw, StandardCharsets.UTF_8));
                call.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            } else {
                call.body = new JsonObject();
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    call.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
            // The customer is resolved even on open routes, which lets /logout, /password and
            // /password/extend use the session when a token is sent.
            call.customer = token == null ? null : tokens.get(token);
            if (route.signedIn) {
                if (token == null || token.isEmpty()) return error("invalid_session", "Please sign in.");
                if (call.customer == null) return error("session_expired", "Your session has expired. Please sign in again.");
                if (path.startsWith("/customers/") || path.startsWith("/volunteers/")) {
                    // "/customers/C1001/recipients".split("/") gives ["", "customers", "C1001",
                    // "recipients"], so index 2 is the code that must equal the token's customer.
                    String code = path.split("/")[2];
                    if (!code.equals(call.customer)) return error(403, "forbidden", "This is another customer's data.");
                }
            }
            return route.handler.handle(call);
        }
        return error(404, "not_found", "No such call: " + exchange.getRequestMethod() + " " + path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + name, e);
        }
    }

    private static Reply ok(JsonElement json) { return new Reply(200, json); }

    static Reply error(String reason, String message) { return error(400, reason, message); }

    static Reply error(int status, String reason, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("reason", reason);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return new Reply(status, out);
    }

    /** The shape ErrorResponse2 reads (quotes, verification, register): detail may be anything. */
    static Reply error2(String reason, String message) {
        Reply reply = error(reason, message);
        reply.json.getAsJsonObject().getAsJsonObject("error").add("detail", new JsonObject());
        return reply;
    }

    private static JsonObject v(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value); else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * The first read of a missing key stores a new empty list, so lookups for unknown customers
     * add entries to the map.
     */
    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) out.add(o);
        return out;
    }

    private static String stamp(long fromNow) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. The output always
        // has the same width, which keeps string comparisons of stamps in time order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + fromNow));
    }
}
