// Stand-in for the vendor's REST API and the app-store page, written for this app's tests and
// start: a JDK HttpServer on loopback with in-memory state, answering the calls the app makes.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class VendorServer {
    public static final String TOKEN_TYPE = "bearer";
    /** Log types: the SMS ones match SMSSentList's SMSTypeId (3 = personal, i.e. this gateway). */
    public static final int TYPE_OTP = 1;
    public static final int TYPE_BRAND = 2;
    public static final int TYPE_GATEWAY = 3;
    public static final int TYPE_MAIL = 4;
    public static final int TYPE_AUTO_MAIL = 5;
    public static final int WRONG_PASSWORD = 101;
    static final String OK = "Th\u00e0nh c\u00f4ng";
    static final String BAD_PASSWORD = "M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang";
    static final String BAD_CODE = "M\u00e3 x\u00e1c nh\u1eadn kh\u00f4ng \u0111\u00fang";
    static final String NOT_FOUND = "Kh\u00f4ng t\u00ecm th\u1ea5y";
    static final String INVALID = "D\u1eef li\u1ec7u kh\u00f4ng h\u1ee3p l\u1ec7";
    static final String EMAIL_EXISTS = "Email \u0111\u00e3 t\u1ed3n t\u1ea1i trong h\u1ec7 th\u1ed1ng!";

    public static class Request {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final String route;
        public final String authorization;
        public final Map<String, String> params;

        Request(String method, String path, String query, String route, String authorization, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.route = route;
            this.authorization = authorization;
            this.params = params;
        }
    }

    public static class Account {
        public long UserId;
        public String Email;
        public String FirstName;
        public String LastName;
        public String MobilePhone;
        public String Company;
        public String Street;
        public String City;
        public String Country;
        public String Facebook;
        public String Twitter;
        public String Avatar;
        public int CurrentBalance;
        public boolean Active;
        public String CreateDate;
        public String ModifyDate;
        public transient String password;
        transient String resetCode;
        transient boolean resetVerified;
        public final transient List<String> brandNames = new ArrayList<String>();
    }

    public static class Device {
        public int ItemId;
        public long UserId;
        public String DeviceId;
        public String DeviceModel;
        public String OneSignalUserId;
        public String OneSignalAppId;
        public String MobileNumber;
        public boolean IsConfirmed;
        public int ConfirmCodeSentTime;
        public String LastSentConfirmCodeDate;
        public String CreateDate;
        public String LastUpdateDate;
        transient String code;
        transient String pendingNumber;
    }

    public static class Log {
        public long LogId;
        public String SessionGUID;
        public long ContactId;
        public String ContactName;
        public String MobileNumber;
        public String Message;
        public int MessageNumber;
        public String MobileCarrier;
        public boolean IsSent;
        public transient long userId;
        public transient int itemId;
        public transient int type;
        /** null while pending, then true (succeeded) or false (failed) with sentDate. */
        public transient Boolean success;
        public transient Date sentDate;
    }

    public static class Group {
        public long ContactGroupId;
        public long UserId;
        public String ContactGroupName;
        public String Description;
        public String CreateDate;
        public boolean Active;
        public int ContactCount;
        public int TotalContactCount;
    }

    public static class Contact {
        public long ContactId;
        public long UserId;
        public long ContactGroupId;
        public String ContactName;
        public String Email;
        public String Mobile;
        public String Carrier;
        public String CreateDate;
        public boolean Unsubscribe;
        public boolean Active = true;
        public boolean SuppressionMail;
    }

    public static class ApiKey {
        public long ItemId;
        public String AccessKey;
        public String CreateDate;
        transient long userId;
    }

    static class Session {
        String guid;
        int itemId;
        Date received;
    }

    static class Config {
        long itemId;
        long userId;
        String deviceId;
    }

    static class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private long nextId = 1;
    private long lastStamp;
    private String storeVersion;
    private final List<Request> requests = new ArrayList<Request>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, Account> tokens = new LinkedHashMap<String, Account>();
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final Map<Long, Log> logs = new LinkedHashMap<Long, Log>();
    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    private final List<Group> groups = new ArrayList<Group>();
    private final List<Contact> contacts = new ArrayList<Contact>();
    private final List<ApiKey> keys = new ArrayList<ApiKey>();
    private final List<Config> configs = new ArrayList<Config>();
    private final List<Long> succeeded = new ArrayList<Long>();
    private final List<Long> failed = new ArrayList<Long>();

    // ---- test-facing API ----

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    public void stop() {
        HttpServer old;
        synchronized (this) {
            old = server;
            server = null;
        }
        if (old != null) {
            // Not under the lock: stop() waits for a request in flight, which needs the lock.
            old.stop(0);
        }
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Account createAccount(String email, String password, String firstName, String lastName,
                                              String mobilePhone, boolean active, int balance) {
        Account a = new Account();
        a.UserId = nextId++;
        a.Email = email;
        a.password = password;
        a.FirstName = firstName;
        a.LastName = lastName;
        a.MobilePhone = mobilePhone;
        a.Active = active;
        a.CurrentBalance = balance;
        a.CreateDate = format(new Date());
        accounts.add(a);
        return a;
    }

    public synchronized Account account(String email) {
        for (Account a : accounts) {
            if (email != null && a.Email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    /** Signs the account in as /api/authtoken does; the header is TOKEN_TYPE + " " + token. */
    public synchronized String tokenFor(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account(email));
        return token;
    }

    public synchronized Device addDevice(String email, String deviceId, String mobileNumber, boolean confirmed) {
        Device d = register(account(email), deviceId);
        d.MobileNumber = mobileNumber;
        d.IsConfirmed = confirmed;
        return d;
    }

    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized String phoneCode(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.code;
    }

    public synchronized String resetCode(String email) {
        Account a = account(email);
        return a == null ? null : a.resetCode;
    }

    /**
     * Schedules count rows for the device; the first alreadySent rows are marked sent, the next
     * withoutNumber rows have no number. Returns the SessionGUID.
     */
    public synchronized String scheduleSession(String deviceId, int count, int alreadySent, int withoutNumber) {
        Device d = devices.get(deviceId);
        Session s = new Session();
        s.guid = UUID.randomUUID().toString();
        s.itemId = d.ItemId;
        sessions.put(s.guid, s);
        for (int i = 0; i < count; i++) {
            Log l = newLog(d.UserId, TYPE_GATEWAY);
            l.itemId = d.ItemId;
            l.SessionGUID = s.guid;
            l.ContactName = "Khach hang " + l.LogId;
            l.MobileNumber = i >= alreadySent && i < alreadySent + withoutNumber ? "" : String.format(Locale.ROOT, "09%08d", l.LogId);
            l.Message = "Tin nhan " + l.LogId;
            l.MessageNumber = 1;
            l.MobileCarrier = "Viettel";
            if (i < alreadySent) {
                setStatus(l, true);
            }
        }
        return s.guid;
    }

    public synchronized List<Log> sessionLogs(String sessionGUID) {
        List<Log> out = new ArrayList<Log>();
        for (Log l : logs.values()) {
            if (sessionGUID.equals(l.SessionGUID)) {
                out.add(l);
            }
        }
        return out;
    }

    /** The "hasNewList" payload this server sends for a session (its first row for isAuto). */
    public synchronized String listPayload(String sessionGUID, boolean isAuto) {
        Log first = sessionLogs(sessionGUID).get(0);
        JsonObject o = new JsonObject();
        o.addProperty("isAuto", isAuto);
        o.addProperty("sessionGUID", sessionGUID);
        o.addProperty("startLogId", first.LogId);
        o.addProperty("message", first.Message);
        o.addProperty("mobileNumber", first.MobileNumber);
        o.addProperty("carrier", first.MobileCarrier);
        o.addProperty("date", format(new Date()));
        return o.toString();
    }

    /** A log outside any session (history, other types); success null = pending. */
    public synchronized Log seedLog(String email, int type, String mobile, String message, Date date, Boolean success) {
        Log l = newLog(account(email).UserId, type);
        l.MobileNumber = mobile;
        l.Message = message;
        l.success = success;
        l.IsSent = Boolean.TRUE.equals(success);
        l.sentDate = date;
        return l;
    }

    public synchronized Log log(long logId) {
        return logs.get(logId);
    }

    public synchronized boolean isReceived(String sessionGUID) {
        Session s = sessions.get(sessionGUID);
        return s != null && s.received != null;
    }

    public synchronized List<Long> succeededLogIds() {
        return new ArrayList<Long>(succeeded);
    }

    public synchronized List<Long> failedLogIds() {
        return new ArrayList<Long>(failed);
    }

    public synchronized Group addGroup(String email, String name, boolean active) {
        Group g = new Group();
        g.ContactGroupId = nextId++;
        g.UserId = account(email).UserId;
        g.ContactGroupName = name;
        g.Active = active;
        g.CreateDate = format(new Date());
        groups.add(g);
        return g;
    }

    public synchronized Contact addContact(long groupId, String name, String mobile) {
        Contact c = new Contact();
        c.ContactId = nextId++;
        c.ContactGroupId = groupId;
        c.UserId = group(groupId).UserId;
        c.ContactName = name;
        c.Mobile = mobile;
        c.CreateDate = format(new Date());
        contacts.add(c);
        return c;
    }

    public synchronized ApiKey addApiKey(String email) {
        return newKey(account(email));
    }

    public synchronized void addBrandName(String email, String brandName) {
        account(email).brandNames.add(brandName);
    }

    /** A gateway config whose default device is deviceId; returns its ItemId. */
    public synchronized long addGatewayConfig(String email, String deviceId) {
        Config c = new Config();
        c.itemId = nextId++;
        c.userId = account(email).UserId;
        c.deviceId = deviceId;
        configs.add(c);
        return c.itemId;
    }

    public synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The calls on one route (lower case, single slashes), oldest first. */
    public synchronized List<Request> requests(String route) {
        List<Request> out = new ArrayList<Request>();
        for (Request r : requests) {
            if (r.route.equals(route)) {
                out.add(r);
            }
        }
        return out;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new LinkedHashMap<String, String>();
            String query = ex.getRequestURI().getRawQuery();
            parseForm(query, p);
            parseForm(readBody(ex.getRequestBody()), p);
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "");
            String route = path.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                requests.add(new Request(ex.getRequestMethod(), path, query, route, auth, p));
                r = route(route, p, auth);
            }
        } catch (RuntimeException e) {
            r = new Reply(500, "application/json", "{\"Message\":\"An error has occurred.\"}");
        }
        byte[] body = r.body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", r.type + "; charset=utf-8");
        ex.sendResponseHeaders(r.status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private Reply route(String route, Map<String, String> p, String auth) {
        if (route.equals("/api/authtoken")) {
            return login(p);
        } else if (route.equals("/api/user/signup")) {
            return signUp(p);
        } else if (route.equals("/api/user/requestpasswordforapp")) {
            Account a = account(p.get("Email"));
            if (a == null) {
                return error(1, NOT_FOUND);
            }
            a.resetCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            a.resetVerified = false;
            return ok(null);
        } else if (route.equals("/api/user/verifycoderesetpassword")) {
            Account a = account(p.get("Email"));
            if (a == null || a.resetCode == null || !a.resetCode.equalsIgnoreCase(trim(p.get("Code")))) {
                return error(1, BAD_CODE);
            }
            a.resetVerified = true;
            return ok(null);
        } else if (route.equals("/api/user/resetpassword")) {
            Account a = account(p.get("Email"));
            if (a == null || !a.resetVerified || empty(p.get("Password"))) {
                return error(1, INVALID);
            }
            a.password = p.get("Password");
            a.resetCode = null;
            a.resetVerified = false;
            return ok(null);
        } else if (route.equals("/store/apps/details")) {
            if (storeVersion == null || empty(p.get("id"))) {
                return new Reply(404, "text/html", "<html><body>Not Found</body></html>");
            }
            return new Reply(200, "text/html", "<html><body><div itemprop=\"softwareVersion\">"
                    + storeVersion + "</div></body></html>");
        }
        Account a = auth == null ? null : tokens.get(auth.substring(auth.indexOf(' ') + 1).trim());
        if (a == null || !auth.toLowerCase(Locale.ROOT).startsWith(TOKEN_TYPE + " ")) {
            return new Reply(401, "application/json", "{\"Message\":\"Authorization has been denied for this request.\"}");
        }
        if (route.equals("/api/user/info")) {
            return ok(a);
        } else if (route.equals("/api/user/updateuserdeviceinfoonesignal")) {
            if (empty(p.get("DeviceId"))) {
                return error(1, INVALID);
            }
            Device d = register(a, p.get("DeviceId"));
            d.DeviceModel = p.get("DeviceModel");
            d.OneSignalUserId = p.get("OneSignalUserId");
            d.OneSignalAppId = p.get("OneSignalAppId");
            d.LastUpdateDate = format(new Date());
            return ok(d);
        } else if (route.equals("/api/user/getdevicelist")) {
            List<Device> out = new ArrayList<Device>();
            for (Device d : devices.values()) {
                String want = p.get("IsConfirm");
                if (d.UserId == a.UserId && (!"true".equals(want) && !"false".equals(want)
                        || Boolean.parseBoolean(want) == d.IsConfirmed)) {
                    out.add(d);
                }
            }
            return ok(out);
        } else if (route.equals("/api/user/verifymobilenumberrequest")) {
            Device d = ownDevice(a, p.get("DeviceId"));
            if (d == null) {
                return error(1, NOT_FOUND);
            }
            if (empty(p.get("MobileNumber"))) {
                return error(1, INVALID);
            }
            d.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            d.pendingNumber = p.get("MobileNumber").trim();
            d.ConfirmCodeSentTime++;
            d.LastSentConfirmCodeDate = format(new Date());
            return ok(null);
        } else if (route.equals("/api/user/confirmmobilenumber")) {
            Device d = ownDevice(a, p.get("DeviceId"));
            if (d == null || d.code == null || !d.code.equals(trim(p.get("ConfirmationCode")))) {
                return error(1, BAD_CODE);
            }
            d.IsConfirmed = true;
            d.MobileNumber = d.pendingNumber;
            d.code = null;
            a.Active = true;
            return ok(d);
        } else if (route.equals("/api/user/deleteusergateway")) {
            Device d = ownDevice(a, p.get("DeviceId"));
            if (d == null) {
                return error(1, NOT_FOUND);
            }
            devices.remove(d.DeviceId);
            return ok(null);
        } else if (route.equals("/api/user/getdeviceschedulesentlistbyguid")) {
            int itemId = (int) number(p.get("DeviceTokenItemId"), -1);
            if (ownDevice(a, itemId) == null) {
                return error(1, NOT_FOUND);
            }
            long last = number(p.get("LastLogId"), 0);
            long count = number(p.get("ItemCount"), Integer.MAX_VALUE);
            String guid = trim(p.get("SessionGUID"));
            List<Log> out = new ArrayList<Log>();
            for (Log l : logs.values()) {
                if (out.size() < count && l.itemId == itemId && l.LogId > last && guid.equals(l.SessionGUID)) {
                    out.add(l);
                }
            }
            return ok(out);
        } else if (route.equals("/api/user/updatelogisreceived") || route.equals("/api/user/updateloglistisreceived")) {
            boolean all = true;
            for (String guid : String.valueOf(p.get("SessionGUID")).split(",")) {
                Session s = sessions.get(guid.trim());
                if (s != null && ownDevice(a, s.itemId) != null) {
                    s.received = new Date();
                } else {
                    all = false;
                }
            }
            return all ? ok(null) : error(1, NOT_FOUND);
        } else if (route.equals("/api/user/updatedeviceschedulesentliststatus")) {
            List<Long> good = ids(p.get("SuccessLogId"));
            List<Long> fail = ids(p.get("FailLogId"));
            if (good == null || fail == null) {
                return error(1, INVALID);
            }
            report(a, good, true);
            report(a, fail, false);
            return ok(null);
        } else if (route.equals("/api/report/mobile/senddashboard")) {
            int[] n = new int[6];
            for (Log l : logs.values()) {
                if (l.userId == a.UserId && Boolean.TRUE.equals(l.success) && inDays(l.sentDate, p)) {
                    n[l.type]++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("TotalMailContact", n[TYPE_MAIL] + n[TYPE_AUTO_MAIL]);
            o.addProperty("TotalAutoMailContact", n[TYPE_AUTO_MAIL]);
            o.addProperty("TotalNormalMailContact", n[TYPE_MAIL]);
            o.addProperty("TotalSMSContact", n[TYPE_OTP] + n[TYPE_BRAND] + n[TYPE_GATEWAY]);
            o.addProperty("TotalSMSOTPContact", n[TYPE_OTP]);
            o.addProperty("TotalSMSBrandContact", n[TYPE_BRAND]);
            o.addProperty("TotalSMSGatewayContact", n[TYPE_GATEWAY]);
            return ok(o);
        } else if (route.equals("/api/report/mobile/contactdashboard")) {
            int total = 0;
            for (Contact c : contacts) {
                if (c.UserId == a.UserId) {
                    total++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Total", total);
            return ok(o);
        } else if (route.equals("/api/report/mobile/smssentlist")) {
            return sentList(a, p);
        } else if (route.equals("/api/contactgroup/getlist")) {
            long last = number(p.get("LastItemId"), 0);
            long count = number(p.get("RowCount"), Integer.MAX_VALUE);
            List<Group> out = new ArrayList<Group>();
            for (Group g : groups) {
                if (out.size() < count && g.UserId == a.UserId && g.ContactGroupId > last && flag(p, "Active", g.Active)) {
                    g.ContactCount = 0;
                    g.TotalContactCount = 0;
                    for (Contact c : contacts) {
                        if (c.ContactGroupId == g.ContactGroupId) {
                            g.TotalContactCount++;
                            if (c.Active && !c.Unsubscribe) {
                                g.ContactCount++;
                            }
                        }
                    }
                    out.add(g);
                }
            }
            return ok(out);
        } else if (route.equals("/api/contact/getlist")) {
            Group g = group(number(p.get("ContactGroupId"), -1));
            if (g == null || g.UserId != a.UserId) {
                return error(1, NOT_FOUND);
            }
            long last = number(p.get("LastItemId"), 0);
            long count = number(p.get("RowCount"), Integer.MAX_VALUE);
            List<Contact> out = new ArrayList<Contact>();
            for (Contact c : contacts) {
                if (out.size() < count && c.ContactGroupId == g.ContactGroupId && c.ContactId > last
                        && flag(p, "Active", c.Active) && flag(p, "Unsubscribe", c.Unsubscribe)
                        && flag(p, "SuppressionMail", c.SuppressionMail)) {
                    out.add(c);
                }
            }
            return ok(out);
        } else if (route.equals("/api/user/getuserapikeylist")) {
            List<ApiKey> out = new ArrayList<ApiKey>();
            for (ApiKey k : keys) {
                if (k.userId == a.UserId) {
                    out.add(k);
                }
            }
            return ok(out);
        } else if (route.equals("/api/user/createuserapikey")) {
            return ok(newKey(a));
        } else if (route.equals("/api/user/deleteuserapikey")) {
            for (ApiKey k : keys) {
                if (k.userId == a.UserId && k.ItemId == number(p.get("ItemId"), -1)) {
                    keys.remove(k);
                    return ok(null);
                }
            }
            return error(1, NOT_FOUND);
        } else if (route.equals("/api/user/getsmsbrandnames")) {
            JsonArray out = new JsonArray();
            for (String name : a.brandNames) {
                JsonObject o = new JsonObject();
                o.addProperty("BrandName", name);
                out.add(o);
            }
            return ok(out);
        } else if (route.equals("/api/user/getgatewayconfiglist")) {
            JsonArray out = new JsonArray();
            for (Config c : configs) {
                if (c.userId == a.UserId) {
                    JsonObject device = devices.containsKey(c.deviceId)
                            ? gson.toJsonTree(devices.get(c.deviceId)).getAsJsonObject() : new JsonObject();
                    device.addProperty("DeviceId", c.deviceId);
                    JsonObject o = new JsonObject();
                    o.addProperty("ItemId", c.itemId);
                    o.add("DefaultDeviceToken", device);
                    out.add(o);
                }
            }
            return ok(out);
        } else if (route.equals("/api/user/update")) {
            a.FirstName = p.containsKey("FirstName") ? p.get("FirstName") : a.FirstName;
            a.LastName = p.containsKey("LastName") ? p.get("LastName") : a.LastName;
            a.MobilePhone = p.containsKey("MobilePhone") ? p.get("MobilePhone") : a.MobilePhone;
            a.Company = p.containsKey("Company") ? p.get("Company") : a.Company;
            a.Street = p.containsKey("Street") ? p.get("Street") : a.Street;
            a.City = p.containsKey("City") ? p.get("City") : a.City;
            a.Country = p.containsKey("Country") ? p.get("Country") : a.Country;
            a.Facebook = p.containsKey("Facebook") ? p.get("Facebook") : a.Facebook;
            a.Twitter = p.containsKey("Twitter") ? p.get("Twitter") : a.Twitter;
            a.ModifyDate = format(new Date());
            return ok(a);
        } else if (route.equals("/api/user/updatepassword")) {
            if (!a.password.equals(p.get("OldPassword"))) {
                return error(WRONG_PASSWORD, BAD_PASSWORD);
            }
            if (empty(p.get("NewPassword")) || !p.get("NewPassword").equals(p.get("ConfirmPassword"))) {
                return error(1, INVALID);
            }
            a.password = p.get("NewPassword");
            return ok(null);
        } else if (route.equals("/api/user/updateemail")) {
            String email = trim(p.get("Email"));
            if (!email.contains("@")) {
                return error(1, INVALID);
            }
            Account other = account(email);
            if (other != null && other != a) {
                return error(1, EMAIL_EXISTS);
            }
            a.Email = email;
            return ok(null);
        }
        return new Reply(404, "application/json", "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
    }

    private Reply login(Map<String, String> p) {
        JsonObject o = new JsonObject();
        if (!"password".equals(p.get("grant_type"))) {
            o.addProperty("error", "unsupported_grant_type");
            return new Reply(400, "application/json", o.toString());
        }
        Account a = account(p.get("username"));
        if (a == null || !a.password.equals(p.get("password"))) {
            o.addProperty("error", WRONG_PASSWORD);
            o.addProperty("error_description", BAD_PASSWORD);
            return new Reply(400, "application/json", o.toString());
        }
        o.addProperty("access_token", tokenFor(a.Email));
        o.addProperty("token_type", TOKEN_TYPE);
        o.addProperty("expires_in", 1209599);
        return new Reply(200, "application/json", o.toString());
    }

    private Reply signUp(Map<String, String> p) {
        String email = trim(p.get("Email"));
        if (!email.contains("@") || empty(p.get("PassWord"))) {
            return error(1, INVALID);
        }
        if (account(email) != null) {
            return error(1, EMAIL_EXISTS);
        }
        createAccount(email, p.get("PassWord"), p.get("FirstName"), p.get("LastName"), p.get("MobilePhone"), false, 0);
        return ok(null);
    }

    private Reply sentList(Account a, Map<String, String> p) {
        long type = number(p.get("SMSTypeId"), 0);
        String mobile = trim(p.get("Mobile"));
        String lastDate = trim(p.get("LastDate"));
        List<Log> rows = new ArrayList<Log>();
        for (Log l : logs.values()) {
            if (l.userId == a.UserId && Boolean.TRUE.equals(l.success) && l.type <= TYPE_GATEWAY
                    && (type == 0 || l.type == type) && inDays(l.sentDate, p)
                    && (mobile.isEmpty() || l.MobileNumber != null && l.MobileNumber.contains(mobile))
                    && (lastDate.isEmpty() || format(l.sentDate).compareTo(lastDate) < 0)) {
                rows.add(l);
            }
        }
        Collections.sort(rows, new Comparator<Log>() {
            @Override
            public int compare(Log x, Log y) {
                int c = y.sentDate.compareTo(x.sentDate);
                return c != 0 ? c : Long.compare(y.LogId, x.LogId);
            }
        });
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < number(p.get("RowCount"), Integer.MAX_VALUE); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("SMSMessage", rows.get(i).Message);
            o.addProperty("SendDate", format(rows.get(i).sentDate));
            o.addProperty("Mobile", rows.get(i).MobileNumber);
            o.addProperty("SMSTypeId", rows.get(i).type);
            out.add(o);
        }
        return ok(out);
    }

    // ---- helpers ----

    private Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 0);
        o.addProperty("ErrorMessage", OK);
        if (data != null) {
            o.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        }
        return new Reply(200, "application/json", o.toString());
    }

    private Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return new Reply(200, "application/json", o.toString());
    }

    private Device register(Account a, String deviceId) {
        Device d = devices.get(deviceId);
        if (d == null || d.UserId != a.UserId) {
            d = new Device();
            d.ItemId = (int) nextId++;
            d.UserId = a.UserId;
            d.DeviceId = deviceId;
            d.CreateDate = format(new Date());
            devices.put(deviceId, d);
        }
        return d;
    }

    private Device ownDevice(Account a, String deviceId) {
        Device d = deviceId == null ? null : devices.get(deviceId);
        return d != null && d.UserId == a.UserId ? d : null;
    }

    private Device ownDevice(Account a, int itemId) {
        for (Device d : devices.values()) {
            if (d.ItemId == itemId && d.UserId == a.UserId) {
                return d;
            }
        }
        return null;
    }

    private Group group(long id) {
        for (Group g : groups) {
            if (g.ContactGroupId == id) {
                return g;
            }
        }
        return null;
    }

    private Log newLog(long userId, int type) {
        Log l = new Log();
        l.LogId = nextId++;
        l.userId = userId;
        l.type = type;
        logs.put(l.LogId, l);
        return l;
    }

    private ApiKey newKey(Account a) {
        ApiKey k = new ApiKey();
        k.ItemId = nextId++;
        k.userId = a.UserId;
        k.AccessKey = UUID.randomUUID().toString().replace("-", "");
        k.CreateDate = format(new Date());
        keys.add(k);
        return k;
    }

    private void report(Account a, List<Long> ids, boolean success) {
        for (Long id : ids) {
            (success ? succeeded : failed).add(id);
            Log l = logs.get(id);
            if (l != null && l.userId == a.UserId) {
                setStatus(l, success);
            }
        }
    }

    /** Each status gets its own millisecond, so history pages by date lose no row. */
    private void setStatus(Log l, boolean success) {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        l.success = success;
        l.IsSent = success;
        l.sentDate = new Date(lastStamp);
    }

    private static List<Long> ids(String s) {
        List<Long> out = new ArrayList<Long>();
        String inner = trim(s).replace("[", "").replace("]", "").trim();
        if (!inner.isEmpty()) {
            for (String part : inner.split(",")) {
                try {
                    out.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return out;
    }

    /** True when the date's day lies within FromDate..ToDate (yyyy-MM-dd, inclusive, either may be absent). */
    private static boolean inDays(Date date, Map<String, String> p) {
        if (date == null) {
            return false;
        }
        String day = format(date).substring(0, 10);
        String from = trim(p.get("FromDate"));
        String to = trim(p.get("ToDate"));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static boolean flag(Map<String, String> p, String name, boolean value) {
        String want = p.get(name);
        return want == null || Boolean.parseBoolean(want) == value;
    }

    private static long number(String s, long fallback) {
        try {
            return Long.parseLong(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean empty(String s) {
        return trim(s).isEmpty();
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(date);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
