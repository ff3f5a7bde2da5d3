// Stand-in, for local runs and tests only, for the outside services the app talks to: the
// image-recognition service, the app's own REST API, and Amazon S3 + Cognito Identity (only what
// the app uses). Data in plants.json beside it; snaps and uploads are kept in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    interface RequestHandler {
        void handle(HttpExchange exchange) throws Exception;
    }

    // an object kept by the S3 stand-in
    static class StoredObject {
        final byte[] data;
        final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static Gson gson = new Gson();
    static Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static Map<String, StoredObject> storedObjects = new ConcurrentHashMap<>();
    static List<Map<String, Object>> snaps = new ArrayList<>();
    static long lastSnapId;
    static JsonArray plants;
    static String baseUrl;

    public static synchronized String start() {
        try {
            return baseUrl != null ? baseUrl : start(0, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port, false));
    }

    private static synchronized String start(int port, boolean daemon) throws Exception {
        String dataFile = System.getProperty("plantsnap.standin.data", "stubs/standin/plants.json");
        plants = gson.fromJson(Files.readString(Path.of(dataFile)), JsonArray.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
        route(server, "/uploads", "POST", StandInServer::upload);
        route(server, "/categories", "GET", StandInServer::categories);
        route(server, "/plants/search", "GET", StandInServer::search);
        route(server, "/snaps", "POST", StandInServer::snap);
        route(server, "/feeds", "GET", StandInServer::feeds);
        route(server, "/feeds/delete", "POST", StandInServer::deleteFeed);
        route(server, "/trending", "GET", StandInServer::trending);
        route(server, "/", null, null);
        // the dispatcher thread inherits daemon status from the thread that starts the server
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        baseUrl = host + "/";
        System.setProperty("plantsnap.api.url", baseUrl);
        System.setProperty("plantsnap.s3.endpoint", host);
        System.setProperty("plantsnap.cognito.endpoint", host);
        return baseUrl;
    }

    // stored S3 object bytes, or null
    public static byte[] object(String bucket, String key) {
        StoredObject stored = storedObjects.get(bucket + "/" + key);
        return stored == null ? null : stored.data;
    }

    // Serves path with handler for method; any other path under it, or a null method, goes to root().
    static void route(HttpServer server, String path, String method, RequestHandler handler) {
        server.createContext(path, exchange -> {
            try {
                if (method == null || !path.equals(exchange.getRequestURI().getPath())) {
                    root(exchange);
                } else if (!method.equals(exchange.getRequestMethod())) {
                    send(exchange, 405, null, null);
                } else {
                    handler.handle(exchange);
                }
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    // Keeps the multipart part named "image" under a new id.
    static void upload(HttpExchange exchange) throws Exception {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header(exchange, "Content-Type")));
        byte[] data = new byte[0];
        String fileName = null;
        if (boundary.find()) {
            String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headersEnd);
                if (!Pattern.compile("(?i)[;\\s]name=\"image\"").matcher(headers).find()) {
                    continue;
                }
                Matcher fileNameMatcher = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileName = fileNameMatcher.find() ? new String(fileNameMatcher.group(1).getBytes(ISO_8859_1), UTF_8) : "image";
                int dataStart = headersEnd + 4;
                data = part.substring(dataStart, Math.max(dataStart, part.length() - 2)).getBytes(ISO_8859_1);
                break;
            }
        }
        if (data.length == 0) {
            json(exchange, 400, jsonObject("status", "error", "uploaded", List.of()));
            return;
        }
        String id = randomHex();
        uploads.put(id, data);
        json(exchange, 200, jsonObject("status", "success", "uploaded", List.of(jsonObject("id", id, "filename", fileName))));
    }

    // Three plant names with falling confidences, all derived from the uploaded bytes.
    static void categories(HttpExchange exchange) throws Exception {
        String id = argument(exchange, "image_upload_id");
        byte[] data = uploads.get(id);
        if (data == null) {
            json(exchange, 404, jsonObject("status", "error", "message", "unknown image id"));
            return;
        }
        byte[] digest = md5(data);
        int count = plants.size();
        int first = (digest[0] & 255) % count;
        double confidence = 40 + ((digest[1] & 255) << 8 | digest[2] & 255) % 5900 / 100.0;
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String name = title(plants.get((first + i) % count));
            categories.add(jsonObject("confidence", String.format(Locale.US, "%.2f", confidence), "name", name));
            confidence *= 0.3 + (digest[4 + i] & 255) / 512.0;
        }
        json(exchange, 200, jsonObject("results", List.of(jsonObject("image", id, "categories", categories))));
    }

    static void search(HttpExchange exchange) throws Exception {
        String name = argument(exchange, "name").trim().toLowerCase();
        JsonArray result = new JsonArray();
        if (!name.isEmpty()) {
            for (JsonElement plant : plants) {
                if (title(plant).toLowerCase().contains(name)) {
                    result.add(plant);
                }
            }
        }
        json(exchange, 200, result);
    }

    static void snap(HttpExchange exchange) throws Exception {
        Map<String, String> form = form(exchange);
        String userId = form.getOrDefault("user_id", "");
        String name = form.getOrDefault("name", "");
        if (userId.isEmpty() || name.isEmpty()) {
            json(exchange, 400, jsonObject("result_code", "400"));
            return;
        }
        synchronized (snaps) {
            snaps.add(jsonObject("id", String.valueOf(++lastSnapId), "user_id", userId, "name", name,
                    "aws_url", form.getOrDefault("aws_url", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "confidence", form.getOrDefault("confidence", "")));
        }
        json(exchange, 200, jsonObject("result_code", "200"));
    }

    // The user's snaps, newest first.
    static void feeds(HttpExchange exchange) throws Exception {
        String userId = argument(exchange, "user_id");
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (snaps) {
            for (Map<String, Object> snap : snaps) {
                if (snap.get("user_id").equals(userId)) {
                    Map<String, Object> feed = new LinkedHashMap<>(snap);
                    feed.remove("user_id");
                    result.add(feed);
                }
            }
        }
        result.sort(Comparator.comparingLong((Map<String, Object> feed) -> Long.parseLong(String.valueOf(feed.get("timestamp"))))
                .thenComparingLong(feed -> Long.parseLong(String.valueOf(feed.get("id"))))
                .reversed());
        json(exchange, 200, result);
    }

    static void deleteFeed(HttpExchange exchange) throws Exception {
        String id = form(exchange).get("id");
        boolean removed;
        synchronized (snaps) {
            removed = snaps.removeIf(snap -> snap.get("id").equals(id));
        }
        send(exchange, 200, "text/plain; charset=utf-8", String.valueOf(removed).getBytes(UTF_8));
    }

    // Snap counts per plant name, most snapped first.
    static void trending(HttpExchange exchange) throws Exception {
        Map<String, Integer> counts = new TreeMap<>();
        synchronized (snaps) {
            for (Map<String, Object> snap : snaps) {
                counts.merge(String.valueOf(snap.get("name")), 1, Integer::sum);
            }
        }
        json(exchange, 200, counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(entry -> jsonObject("name", entry.getKey(), "cnt", String.valueOf(entry.getValue())))
                .toList());
    }

    // Cognito Identity (X-Amz-Target) and path-style S3
    static void root(HttpExchange exchange) throws Exception {
        String target = header(exchange, "X-Amz-Target");
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (target != null && method.equals("POST")) {
            cognito(exchange, target);
            return;
        }
        int keyStart = path.indexOf('/', 1);
        // Only path-style addresses, /<bucket>/<key>, are served, while S3 also takes
        // virtual-hosted ones with the bucket in the host name.
        if (target != null || keyStart < 2 || keyStart == path.length() - 1) {
            send(exchange, 404, null, null);
            return;
        }
        // Any bucket is accepted without being created first, and no request signature is checked,
        // while S3 answers NoSuchBucket for a missing bucket and rejects a wrongly signed request.
        String key = path.substring(1);
        if (method.equals("PUT")) {
            byte[] data = exchange.getRequestBody().readAllBytes();
            String contentSha = header(exchange, "x-amz-content-sha256");
            String contentType = header(exchange, "Content-Type");
            // Chunk signatures are dropped unchecked, whereas S3 verifies the signature of each
            // chunk.
            if (contentSha != null && contentSha.startsWith("STREAMING-")) {
                data = unchunk(data);
            }
            // User metadata headers (x-amz-meta-*) are not kept, unlike S3, which returns them on
            // GET and HEAD.
            storedObjects.put(key, new StoredObject(data, contentType == null ? "binary/octet-stream" : contentType));
            exchange.getResponseHeaders().set("ETag", etag(data));
            send(exchange, 200, null, null);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            // A Range header is ignored and the whole object is always returned, where S3 would
            // answer 206 with just the requested bytes.
            StoredObject stored = storedObjects.get(key);
            if (stored == null) {
                send(exchange, 404, "application/xml",
                        "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>".getBytes(UTF_8));
            } else {
                exchange.getResponseHeaders().set("ETag", etag(stored.data));
                send(exchange, 200, stored.contentType, stored.data);
            }
        } else {
            // DELETE and every other method get 405 here, while S3 deletes an object on DELETE.
            send(exchange, 405, null, null);
        }
    }

    // Cognito Identity: a new identity id, and short-lived credentials for it.
    static void cognito(HttpExchange exchange, String target) throws Exception {
        Map<?, ?> request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), UTF_8), Map.class);
        String value = "";
        if (request != null) {
            value = String.valueOf(request.containsKey("IdentityId") ? request.get("IdentityId") : request.get("IdentityPoolId"));
        }
        Object reply;
        int status = 200;
        if (target.equals("AWSCognitoIdentityService.GetId")) {
            // Any pool id, or none, yields a new identity, with its region taken from the part
            // before the colon, else us-east-1; Cognito rejects a pool that does not exist.
            String region = value.indexOf(':') > 0 ? value.substring(0, value.indexOf(':')) : "us-east-1";
            reply = jsonObject("IdentityId", region + ":" + UUID.randomUUID());
        } else if (target.equals("AWSCognitoIdentityService.GetCredentialsForIdentity")) {
            // Random credentials are issued for any identity id, even one GetId never gave, and no
            // AWS service would accept them; Cognito rejects an identity it does not know.
            reply = jsonObject("IdentityId", value, "Credentials", jsonObject(
                    "AccessKeyId", "ASIA" + randomHex().substring(16).toUpperCase(),
                    "SecretKey", randomHex() + randomHex(),
                    "SessionToken", randomHex() + randomHex() + randomHex(),
                    "Expiration", System.currentTimeMillis() / 1000 + 3600));
        } else {
            status = 400;
            reply = jsonObject("__type", "InvalidParameterException", "message", "Unsupported target " + target);
        }
        send(exchange, status, "application/x-amz-json-1.1", gson.toJson(reply).getBytes(UTF_8));
    }

    // aws-chunked body (SigV4 streaming upload): "<hex size>;chunk-signature=...\r\n<data>\r\n" ... "0;..."
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int chunkStart = 0;
        while (true) {
            int lineEnd = chunkStart;
            while (body[lineEnd] != '\r') {
                lineEnd++;
            }
            String sizeLine = new String(body, chunkStart, lineEnd - chunkStart, ISO_8859_1);
            int size = Integer.parseInt(sizeLine.split(";")[0], 16);
            if (size == 0) {
                return out.toByteArray();
            }
            out.write(body, lineEnd + 2, size);
            chunkStart = lineEnd + 4 + size;
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        int length = body == null ? 0 : body.length;
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            length = 0;
        }
        exchange.sendResponseHeaders(status, length > 0 ? length : -1);
        if (length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    static void json(HttpExchange exchange, int status, Object value) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(value).getBytes(UTF_8));
    }

    // A map of the given keys and values, in order.
    static Map<String, Object> jsonObject(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // Decodes "a=1&b=2" (a query string or a form body).
    static Map<String, String> parameters(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] keyAndValue = pair.split("=", 2);
                String value = keyAndValue.length > 1 ? URLDecoder.decode(keyAndValue[1], UTF_8) : "";
                map.put(URLDecoder.decode(keyAndValue[0], UTF_8), value);
            }
        }
        return map;
    }

    static String argument(HttpExchange exchange, String name) {
        return parameters(exchange.getRequestURI().getRawQuery()).getOrDefault(name, "");
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parameters(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
    }

    static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    static String title(JsonElement plant) {
        return plant.getAsJsonObject().get("title").getAsString();
    }

    static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    static String etag(byte[] data) throws Exception {
        return "\"" + HexFormat.of().formatHex(md5(data)) + "\"";
    }
}
