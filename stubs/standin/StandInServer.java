// Stand-in, for local runs and tests only, for the outside services the app talks to: the
// image-recognition service, the app's own REST API, and Amazon S3 + Cognito Identity (only what
// the app uses). Data in plants.json beside it; snaps and uploads are kept in memory.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

public class StandInServer {
  interface H { void h(HttpExchange x) throws Exception; }
  static Gson G = new Gson();
  static Map<String, byte[]> UP = new ConcurrentHashMap<>();
  static Map<String, Object[]> S3 = new ConcurrentHashMap<>();
  static List<Map<String, Object>> SNAPS = new ArrayList<>();
  static long seq;
  static JsonArray plants;
  static String base;

  public static synchronized String start() {
    try { return base != null ? base : start(0, true); } catch (Exception e) { throw new RuntimeException(e); }
  }

  public static void main(String[] a) throws Exception {
    System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080, false));
  }

  private static synchronized String start(int port, boolean daemon) throws Exception {
    plants = G.fromJson(Files.readString(Path.of(System.getProperty("plantsnap.standin.data", "stubs/standin/plants.json"))), JsonArray.class);
    var s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.setExecutor(Executors.newCachedThreadPool(r -> { var t = new Thread(r); t.setDaemon(true); return t; }));
    on(s, "/uploads", "POST", StandInServer::upload);
    on(s, "/categories", "GET", StandInServer::categories);
    on(s, "/plants/search", "GET", StandInServer::search);
    on(s, "/snaps", "POST", StandInServer::snap);
    on(s, "/feeds", "GET", StandInServer::feeds);
    on(s, "/feeds/delete", "POST", x -> {
      var id = form(x).get("id"); boolean r;
      synchronized (SNAPS) { r = SNAPS.removeIf(m -> m.get("id").equals(id)); }
      send(x, 200, "text/plain; charset=utf-8", ("" + r).getBytes(UTF_8));
    });
    on(s, "/trending", "GET", StandInServer::trending);
    on(s, "/", null, null);
    // the dispatcher thread inherits daemon status from the thread that starts the server
    var t = new Thread(s::start); t.setDaemon(daemon); t.start(); t.join();
    var h = "http://127.0.0.1:" + s.getAddress().getPort();
    System.setProperty("plantsnap.api.url", base = h + "/");
    System.setProperty("plantsnap.s3.endpoint", h);
    System.setProperty("plantsnap.cognito.endpoint", h);
    return base;
  }

  // stored S3 object bytes, or null
  public static byte[] object(String bucket, String key) {
    var o = S3.get(bucket + "/" + key);
    return o == null ? null : (byte[]) o[0];
  }

  static void on(HttpServer s, String p, String m, H h) {
    s.createContext(p, x -> {
      try {
        if (m == null || !p.equals(x.getRequestURI().getPath())) root(x);
        else if (!m.equals(x.getRequestMethod())) send(x, 405, null, null);
        else h.h(x);
      } catch (Exception e) {
        send(x, 500, "text/plain", ("" + e).getBytes(UTF_8));
      } finally { x.close(); }
    });
  }

  static void upload(HttpExchange x) throws Exception {
    var bm = Pattern.compile("boundary=\"?([^\";]+)").matcher("" + hd(x, "Content-Type"));
    var d = new byte[0]; String fn = null;
    if (bm.find()) for (var p : new String(x.getRequestBody().readAllBytes(), ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
      int i = p.indexOf("\r\n\r\n");
      if (i < 0) continue;
      var h = p.substring(0, i);
      if (!Pattern.compile("(?i)[;\\s]name=\"image\"").matcher(h).find()) continue;
      var f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
      fn = f.find() ? new String(f.group(1).getBytes(ISO_8859_1), UTF_8) : "image";
      d = p.substring(i + 4, Math.max(i + 4, p.length() - 2)).getBytes(ISO_8859_1);
      break;
    }
    if (d.length == 0) { json(x, 400, obj("status", "error", "uploaded", List.of())); return; }
    var id = rnd();
    UP.put(id, d);
    json(x, 200, obj("status", "success", "uploaded", List.of(obj("id", id, "filename", fn))));
  }

  static void categories(HttpExchange x) throws Exception {
    var id = arg(x, "image_upload_id");
    var b = UP.get(id);
    if (b == null) { json(x, 404, obj("status", "error", "message", "unknown image id")); return; }
    var d = md5(b);
    int n = plants.size(), s = (d[0] & 255) % n;
    double c = 40 + ((d[1] & 255) << 8 | d[2] & 255) % 5900 / 100.0;
    var cs = new ArrayList<>();
    for (int i = 0; i < 3; i++, c *= 0.3 + (d[3 + i] & 255) / 512.0)
      cs.add(obj("confidence", String.format(Locale.US, "%.2f", c), "name", title(plants.get((s + i) % n))));
    json(x, 200, obj("results", List.of(obj("image", id, "categories", cs))));
  }

  static void search(HttpExchange x) throws Exception {
    var n = arg(x, "name").trim().toLowerCase();
    var r = new JsonArray();
    if (!n.isEmpty()) for (var e : plants) if (title(e).toLowerCase().contains(n)) r.add(e);
    json(x, 200, r);
  }

  static void snap(HttpExchange x) throws Exception {
    var f = form(x);
    String u = f.getOrDefault("user_id", ""), n = f.getOrDefault("name", "");
    if (u.isEmpty() || n.isEmpty()) { json(x, 400, obj("result_code", "400")); return; }
    synchronized (SNAPS) {
      SNAPS.add(obj("id", "" + ++seq, "user_id", u, "name", n, "aws_url", f.getOrDefault("aws_url", ""),
          "timestamp", "" + System.currentTimeMillis() / 1000, "confidence", f.getOrDefault("confidence", "")));
    }
    json(x, 200, obj("result_code", "200"));
  }

  static void feeds(HttpExchange x) throws Exception {
    var u = arg(x, "user_id");
    var r = new ArrayList<Map<String, Object>>();
    synchronized (SNAPS) {
      for (var m : SNAPS) if (m.get("user_id").equals(u)) { var c = new LinkedHashMap<>(m); c.remove("user_id"); r.add(c); }
    }
    r.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong("" + m.get("timestamp")))
        .thenComparingLong(m -> Long.parseLong("" + m.get("id"))).reversed());
    json(x, 200, r);
  }

  static void trending(HttpExchange x) throws Exception {
    var c = new TreeMap<String, Integer>();
    synchronized (SNAPS) { for (var m : SNAPS) c.merge("" + m.get("name"), 1, Integer::sum); }
    json(x, 200, c.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
        .map(e -> obj("name", e.getKey(), "cnt", "" + e.getValue())).toList());
  }

  // Cognito Identity (X-Amz-Target) and path-style S3
  static void root(HttpExchange x) throws Exception {
    String t = hd(x, "X-Amz-Target"), m = x.getRequestMethod(), p = x.getRequestURI().getPath();
    if (t != null && m.equals("POST")) {
      Map<?, ?> in = G.fromJson(new String(x.getRequestBody().readAllBytes(), UTF_8), Map.class);
      String v = in == null ? "" : "" + (in.containsKey("IdentityId") ? in.get("IdentityId") : in.get("IdentityPoolId"));
      Object r; int c = 200;
      if (t.equals("AWSCognitoIdentityService.GetId"))
        r = obj("IdentityId", (v.indexOf(':') > 0 ? v.substring(0, v.indexOf(':')) : "us-east-1") + ":" + UUID.randomUUID());
      else if (t.equals("AWSCognitoIdentityService.GetCredentialsForIdentity"))
        r = obj("IdentityId", v, "Credentials", obj("AccessKeyId", "ASIA" + rnd().substring(16).toUpperCase(), "SecretKey", rnd() + rnd(),
            "SessionToken", rnd() + rnd() + rnd(), "Expiration", System.currentTimeMillis() / 1000 + 3600));
      else { c = 400; r = obj("__type", "InvalidParameterException", "message", "Unsupported target " + t); }
      send(x, c, "application/x-amz-json-1.1", G.toJson(r).getBytes(UTF_8));
      return;
    }
    int i = p.indexOf('/', 1);
    if (t != null || i < 2 || i == p.length() - 1) { send(x, 404, null, null); return; }
    var k = p.substring(1);
    if (m.equals("PUT")) {
      var b = x.getRequestBody().readAllBytes();
      String sha = hd(x, "x-amz-content-sha256"), ct = hd(x, "Content-Type");
      if (sha != null && sha.startsWith("STREAMING-")) b = unchunk(b);
      S3.put(k, new Object[] {b, ct == null ? "binary/octet-stream" : ct});
      x.getResponseHeaders().set("ETag", etag(b));
      send(x, 200, null, null);
    } else if (m.equals("GET") || m.equals("HEAD")) {
      var o = S3.get(k);
      if (o == null) send(x, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>".getBytes(UTF_8));
      else { x.getResponseHeaders().set("ETag", etag((byte[]) o[0])); send(x, 200, (String) o[1], (byte[]) o[0]); }
    } else send(x, 405, null, null);
  }

  // aws-chunked body (SigV4 streaming upload): "<hex size>;chunk-signature=...\r\n<data>\r\n" ... "0;..."
  static byte[] unchunk(byte[] b) {
    var o = new ByteArrayOutputStream();
    for (int i = 0, e, n; ; i = e + 4 + n) {
      for (e = i; b[e] != '\r'; e++);
      n = Integer.parseInt(new String(b, i, e - i, ISO_8859_1).split(";")[0], 16);
      if (n == 0) return o.toByteArray();
      o.write(b, e + 2, n);
    }
  }

  static void send(HttpExchange x, int c, String t, byte[] b) throws IOException {
    if (t != null) x.getResponseHeaders().set("Content-Type", t);
    int n = b == null ? 0 : b.length;
    if (x.getRequestMethod().equals("HEAD")) { x.getResponseHeaders().set("Content-Length", "" + n); n = 0; }
    x.sendResponseHeaders(c, n > 0 ? n : -1);
    if (n > 0) x.getResponseBody().write(b);
  }

  static void json(HttpExchange x, int c, Object o) throws IOException {
    send(x, c, "application/json; charset=utf-8", G.toJson(o).getBytes(UTF_8));
  }

  static Map<String, Object> obj(Object... kv) {
    var m = new LinkedHashMap<String, Object>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static Map<String, String> q(String s) {
    var m = new HashMap<String, String>();
    if (s != null) for (String kv : s.split("&")) {
      String[] p = kv.split("=", 2);
      m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
    }
    return m;
  }

  static String arg(HttpExchange x, String k) { return q(x.getRequestURI().getRawQuery()).getOrDefault(k, ""); }

  static Map<String, String> form(HttpExchange x) throws IOException { return q(new String(x.getRequestBody().readAllBytes(), UTF_8)); }

  static String hd(HttpExchange x, String n) { return x.getRequestHeaders().getFirst(n); }

  static String title(JsonElement e) { return e.getAsJsonObject().get("title").getAsString(); }

  static String rnd() { return UUID.randomUUID().toString().replace("-", ""); }

  static byte[] md5(byte[] b) throws Exception { return MessageDigest.getInstance("MD5").digest(b); }

  static String etag(byte[] b) throws Exception { return "\"" + HexFormat.of().formatHex(md5(b)) + "\""; }
}
