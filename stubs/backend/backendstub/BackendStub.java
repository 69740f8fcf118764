/*
 * Stand-in for the app's backend server (API.java, base http://backend.example/), which can't be
 * had here: a small HTTP server on 127.0.0.1 that serves the endpoints the app's jobs call, on
 * the users, vehicles, franchise garages, AMC coupons, assistance and earlier service requests
 * of stubs/backend/data.json. Service requests that the app saves live in its memory. start() runs
 * it once per JVM and points the app at it through the system property dradatro.api. It runs
 * inside the Robolectric host, whose android-all supplies org.json.
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendStub {
    private static BackendStub running;

    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** The saved service requests, oldest first; each holds its user's id under "userid". */
    private final List<JSONObject> requests = new ArrayList<>();
    private int lastRequestId = 0;

    private BackendStub(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray saved = data.getJSONArray("servicerequests");
        for (int i = 0; i < saved.length(); i++) {
            requests.add(saved.getJSONObject(i));
            lastRequestId = Math.max(lastRequestId, saved.getJSONObject(i).getInt("uvsrid"));
        }
    }

    /** Starts the server once, points API at it and returns it. */
    public static synchronized BackendStub start() throws IOException, JSONException {
        if (running == null) {
            String file = System.getProperty("backend.data", "stubs/backend/data.json");
            running = new BackendStub(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", running::handle);
            server.start();
            System.setProperty("dradatro.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return running;
    }

    /** The service requests saved for the user, newest first, as GetUserAllVehicleServiceRequest answers. */
    public synchronized JSONArray serviceRequests(String userName) throws JSONException {
        return serviceRequests(user("username", userName));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
        } catch (Answer a) {
            status = a.status;
            answer = a.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = message(String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        if (path.equals("/token")) {
            return token(form(body));
        }
        JSONObject user = signedIn(exchange.getRequestHeaders().getFirst("Authorization"));
        String[] part = path.split("/");
        if (path.equals("/api/Customeraccount/GetUserAllVehicles")) {
            return user.getJSONArray("vehicles").toString();
        } else if (path.equals("/api/franchiseeaccount/GetNearestFranchisee")) {
            Map<String, String> form = form(body);
            return nearestFranchisees(form.get("userlatitude"), form.get("userlongitude")).toString();
        } else if (path.startsWith("/api/Customeraccount/GetFranchiseGarageBookingSlots/") && part.length == 6) {
            return bookingSlots(Integer.parseInt(part[4]), Integer.parseInt(part[5])).toString();
        } else if (path.startsWith("/api/Customeraccount/VerifyAMCCoupon/") && part.length == 5) {
            return verifyAmc(part[4]);
        } else if (path.equals("/api/Customeraccount/SaveUserVehicleServiceRequest")) {
            return saveRequest(user, new JSONObject(body));
        } else if (path.equals("/api/Customeraccount/GetUserAllVehicleServiceRequest")) {
            return serviceRequests(user).toString();
        } else if (path.equals("/api/Customeraccount/GetUserOnRoadAssistance")) {
            return user.getJSONArray("assistance").toString();
        }
        throw new Answer(404, message("No such endpoint: " + path));
    }

    private String token(Map<String, String> form) throws JSONException {
        JSONObject user = user("username", form.get("username"));
        if (user == null || !user.getString("password").equals(form.get("password"))
                || !"password".equals(form.get("grant_type"))) {
            throw new Answer(400, new JSONObject().put("error", "invalid_grant")
                    .put("error_description", "The user name or password is incorrect.").toString());
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JSONObject answer = new JSONObject().put("access_token", token).put("token_type", "bearer");
        for (String key : new String[]{"id", "name", "profileimage", "mobile", "usercode", "pincode"}) {
            answer.put(key, user.opt(key)); // a key the user lacks stays out of the answer
        }
        return answer.toString();
    }

    private JSONObject signedIn(String authorization) {
        JSONObject user = authorization == null || !authorization.toLowerCase().startsWith("bearer ")
                ? null : tokens.get(authorization.substring(7).trim());
        if (user == null) {
            throw new Answer(401, message("Authorization has been denied for this request."));
        }
        return user;
    }

    /** The garages within maxdistancekm of the point, nearest first; a point that isn't numbers has none. */
    private JSONArray nearestFranchisees(String latitude, String longitude) throws JSONException {
        JSONArray answer = new JSONArray();
        double lat, lng;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (NullPointerException | NumberFormatException e) {
            return answer;
        }
        List<JSONObject> near = new ArrayList<>();
        JSONArray all = data.getJSONArray("franchisees");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            double km = distanceKm(lat, lng, f.getDouble("latitude"), f.getDouble("longitude"));
            if (km <= data.getDouble("maxdistancekm")) {
                near.add(new JSONObject().put("franchisee", f.getString("franchisee") + " - " + f.getString("garagename"))
                        .put("fid", f.getInt("fid")).put("fgid", f.getInt("fgid")).put("distance", km));
            }
        }
        near.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        for (JSONObject f : near) answer.put(f);
        return answer;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The garage's slots of that day less those that saved requests took. */
    private JSONArray bookingSlots(int fgid, int dayNo) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONObject garage = franchisee(fgid);
        JSONArray slots = garage == null ? null : garage.getJSONObject("slots").optJSONArray(String.valueOf(dayNo));
        for (int i = 0; slots != null && i < slots.length(); i++) {
            boolean taken = false;
            for (JSONObject r : requests) {
                taken |= r.getInt("fgid") == fgid && r.getInt("dayno") == dayNo && r.getString("slottime").equals(slots.getString(i));
            }
            if (!taken) answer.put(new JSONObject().put("bookingslots", slots.getString(i)));
        }
        return answer;
    }

    private String verifyAmc(String code) throws JSONException {
        JSONObject coupon = amc(code);
        if (coupon == null) return message("invalid amc no");
        if (coupon.getInt("used") >= coupon.getInt("services")) return message("amc coupon is already used");
        return message(String.valueOf(coupon.getInt("used")));
    }

    private String saveRequest(JSONObject user, JSONObject body) throws JSONException {
        JSONObject vehicle = null;
        JSONArray vehicles = user.getJSONArray("vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            if (vehicles.getJSONObject(i).getInt("vhid") == body.optInt("vhid")) vehicle = vehicles.getJSONObject(i);
        }
        JSONObject garage = franchisee(body.optInt("fgid"));
        if (vehicle == null) throw new Answer(400, message("The vehicle is not the user's."));
        if (garage == null || garage.getInt("fid") != body.optInt("fid")) throw new Answer(400, message("No such franchise garage."));
        JSONObject request;
        if (body.optInt("uvsrid") == 0) {
            JSONObject coupon = null;
            if ("AMC".equalsIgnoreCase(body.optString("servicetype"))) {
                coupon = amc(body.optString("amcno"));
                if (coupon == null || coupon.getInt("used") >= coupon.getInt("services")) {
                    throw new Answer(400, message("The AMC coupon can't be used."));
                }
                coupon.put("used", coupon.getInt("used") + 1);
            }
            lastRequestId++;
            request = new JSONObject().put("uvsrid", lastRequestId).put("userid", user.getInt("id"))
                    .put("bookingrefno", "SR" + (1000 + lastRequestId)).put("status", "Pending")
                    .put("requestdate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            requests.add(request);
        } else {
            request = null;
            for (JSONObject r : requests) {
                if (r.getInt("uvsrid") == body.getInt("uvsrid") && r.getInt("userid") == user.getInt("id")) request = r;
            }
            if (request == null || !request.getString("status").equals("Pending")) {
                throw new Answer(400, message("No pending service request " + body.getInt("uvsrid") + "."));
            }
        }
        for (String key : new String[]{"vhid", "fid", "fgid", "dayno", "dayname", "slottime", "bookingtype", "servicetype",
                "amcno", "serviceno", "servicedesc", "picupdeliverylocation", "currentlatitude", "currentlongitude"}) {
            request.put(key, body.opt(key));
        }
        request.put("vehiclename", vehicle.getString("vehiclename") + " - " + vehicle.getString("registrationno"))
                .put("franchisee", garage.getString("franchisee")).put("garagename", garage.getString("garagename"));
        return message("Service request " + request.getString("bookingrefno") + " saved.");
    }

    private JSONArray serviceRequests(JSONObject user) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getInt("userid") == user.getInt("id")) answer.put(requests.get(i));
        }
        return answer;
    }

    private JSONObject user(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) return users.getJSONObject(i);
        }
        return null;
    }

    private JSONObject franchisee(int fgid) throws JSONException {
        JSONArray all = data.getJSONArray("franchisees");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("fgid") == fgid) return all.getJSONObject(i);
        }
        return null;
    }

    private JSONObject amc(String code) throws JSONException {
        JSONArray all = data.getJSONArray("amc");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("code").equalsIgnoreCase(code)) return all.getJSONObject(i);
        }
        return null;
    }

    private static String message(String text) {
        try {
            return new JSONObject().put("message", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** An answer other than 200. */
    private static class Answer extends RuntimeException {
        final int status;
        final String body;

        Answer(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }
    }
}
