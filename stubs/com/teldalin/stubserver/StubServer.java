// Stand-in for the servers the app calls but can't reach here: the calendar API (CalendarRPCManager)
// with its feedback upload and submit, the update API and its APK download (UpdateRPCManager), the
// lunar-info and server-time services (com.qt.common.http) and the ad switch (SwitchUtils). Loopback
// only; answers from the request, LunarDate and the files in stubs/stubserver-data (-Dstub.data=DIR);
// feedback and its images are kept in -Dstub.feedback=DIR (target/feedback). Routes on the path
// suffix, so proxy-form requests (http.proxyHost/Port = this port) work whatever the host. OkHttp's
// MockWebServer carries the HTTP (the JDK's server can't answer "302 Found").
package com.teldalin.stubserver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.*;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.*;

import static com.elvedex.lunar.LunarDate.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

public class StubServer {
    private static final Pattern DAY = Pattern.compile(".*/calendar/wnl/api/(date|yunshi)/(\\d+)/(\\d+)\\.json");
    private static MockWebServer server;

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
        return server.getPort();
    }

    public static synchronized void stop() {
        try {
            if (server != null) server.shutdown();
        } catch (IOException ignored) {
        }
        server = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("StubServer port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static MockResponse handle(RecordedRequest request) throws IOException {
        String path = URI.create(request.getRequestLine().split(" ")[1]).getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        byte[] raw = request.getBody().readByteArray();
        Map<String, String> form = new HashMap<>();
        boolean isForm = String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded");
        for (String kv : isForm ? new String(raw, UTF_8).split("&") : new String[0]) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) form.put(URLDecoder.decode(p[0], UTF_8), URLDecoder.decode(p[1], UTF_8));
        }
        Object body;
        Matcher m = DAY.matcher(path);
        try {
            if (m.matches()) body = calendar(m.group(1).equals("date") ? info(day(m.group(2), m.group(3)))
                    : yunshi(day(m.group(2), m.group(3))));
            else if (path.endsWith("/calendar/holidays.json")) body = calendar(holidays());
            else if (path.endsWith("/calendar/tools.json") || path.endsWith("/calendar/json/test_tools.json")) {
                List<Object> tools = new ArrayList<>();
                for (String l : lines(file.replace(".json", ".txt"))) {
                    String[] t = l.split("\\|");
                    tools.add(map("title", t[0], "url", t[1]));
                }
                body = calendar(tools);
            } else if (path.endsWith("/calendar/feedback/upload")) {
                Path image = Files.write(Files.createTempFile(feedback(), "img", ".jpg"), raw);
                body = calendar("http://127.0.0.1:" + server.getPort() + "/calendar/feedback/" + image.getFileName());
            } else if (path.endsWith("/calendar/feedback/submit")) {
                Files.writeString(Files.createTempFile(feedback(), "feedback", ".txt"), form.get("content") + "\n" + form.get("images") + "\n");
                return new MockResponse().setStatus("HTTP/1.1 302 Found");
            } else if (path.contains("/calendar/feedback/") && Files.isRegularFile(feedback().resolve(file)))
                return send("image/jpeg", Files.readAllBytes(feedback().resolve(file)));
            else if (path.endsWith("/update.json")) body = update();
            else if (path.endsWith(".apk") && Files.isRegularFile(apk()))
                return send("application/vnd.android.package-archive", Files.readAllBytes(apk()));
            else if (path.endsWith("/api/lunar/info")) {
                List<Object> list = new ArrayList<>();
                for (String d : form.get("dates").split("#")) list.add(info(day(d.substring(0, 4), d)));
                body = map("code", 0, "msg", "ok", "data", map("lunarInfoList", list));
            } else if (path.endsWith("/api/tools/time"))
                body = map("code", 0, "msg", "ok", "data", map("server_time", System.currentTimeMillis() / 1000));
            else if (path.endsWith("/scanner/switch"))
                body = map("adSwitch", Boolean.getBoolean("stub.switch.ad"), "littleAdSwitch", Boolean.getBoolean("stub.switch.littleAd"));
            else return new MockResponse().setResponseCode(404);
        } catch (ParseException e) {
            body = map("code", "1", "message", e.getMessage(), "data", null);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return send("application/json; charset=utf-8", json(body).getBytes(UTF_8));
    }

    private static MockResponse send(String type, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private static Map<String, Object> calendar(Object data) {
        return map("code", "0", "message", "ok", "data", data);
    }

    /** The yyyyMMdd date as a local Calendar at midnight; the year path segment must match it. */
    private static Calendar day(String year, String ymd) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        if (!ymd.startsWith(year) || ymd.length() != 8) throw new ParseException("bad date " + year + "/" + ymd, 0);
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(ymd));
        return c;
    }

    /** Lunar date, ganzhi (suici) and the yi/ji of the day's 建除 officer, the rule of calendar.db's yiji view. */
    private static Map<String, Object> info(Calendar c) throws IOException {
        int y = c.get(Calendar.YEAR), mo = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
        int[] l = calculateLunarDate(y, mo, d);
        int gm = getCyclicalMonth(y, mo, d), gd = getCyclicalDay(y, mo, d);
        String[] yj = lines("yiji.txt").get(((gd - (gm - 2) % 12) % 12 + 10) % 12).split("\\|");
        return map("date", String.format("%tY%<tm%<td", c), "millisecond", c.getTimeInMillis(),
                "lunarYear", l[0], "lunarMonth", l[1], "lunarDay", l[2], "leap", l[3] == 1,
                "lunar", getNormalLunarDateString(l), "animal", getChineseZodiac(l[0]),
                "term", getSolarTermString(y, mo, d),
                "suici", getCyclicalString(getCyclicalYear(y, mo, d)) + getChineseZodiac(l[0])
                        + "年 " + getCyclicalString(gm) + "月 " + getCyclicalString(gd) + "日",
                "jianchu", yj[0], "yi", List.of(yj[1].split("\\.")), "ji", List.of(yj[2].split("\\.")));
    }

    /** Per sign 1..12 (ZodiacUtil order): ratings 1-5 from java.util.Random seeded with yyyyMMdd*12+sign; summary = 5 * their sum. */
    private static Map<String, Object> yunshi(Calendar c) throws IOException {
        List<String> text = lines("yunshi.txt");
        String[] colors = text.get(0).split(" ");
        String ymd = String.format("%tY%<tm%<td", c);
        List<Object> list = new ArrayList<>();
        for (int z = 1; z <= 12; z++) {
            Random r = new Random(Long.parseLong(ymd) * 12 + z);
            int love = 1 + r.nextInt(5), money = 1 + r.nextInt(5), career = 1 + r.nextInt(5), health = 1 + r.nextInt(5);
            int summary = 5 * (love + money + career + health);
            list.add(map("zodiac", z, "number", 1 + r.nextInt(9), "color", colors[r.nextInt(colors.length)],
                    "presummary", text.get(Math.min(summary / 20, 4)), "love", love, "money", money,
                    "career", career, "health", health, "summary", summary));
        }
        return map("date", ymd, "list", list);
    }

    private static Map<String, Object> holidays() throws IOException {
        Map<String, Map<String, Object>> years = new LinkedHashMap<>();
        String version = "";
        for (String l : lines("holidays.txt")) {
            String[] t = l.split(" ");
            if (t[0].equals("version")) {
                version = t[1];
                continue;
            }
            @SuppressWarnings("unchecked") List<String> out = (List<String>) years.computeIfAbsent(t[0],
                    k -> map("year", k, "ban", new ArrayList<>(), "xiu", new ArrayList<>())).get(t[1]);
            for (int i = 2; i < t.length; i++) {
                String[] r = t[i].split("-");
                LocalDate a = LocalDate.parse(r[0], BASIC_ISO_DATE), b = LocalDate.parse(r[r.length - 1], BASIC_ISO_DATE);
                for (; !a.isAfter(b); a = a.plusDays(1)) out.add(a.format(BASIC_ISO_DATE));
            }
        }
        return map("version", version, "updatetime",
                String.format("%tF %<tT", data().resolve("holidays.txt").toFile().lastModified()), "years", new ArrayList<>(years.values()));
    }

    /** update.json from stub.update.* settings; open and a url back to this server only when stub.update.apk is a file. */
    private static Map<String, Object> update() throws Exception {
        boolean has = Files.isRegularFile(apk());
        String code = System.getProperty("stub.update.versionCode", "0"), desc = System.getProperty("stub.update.desc", "");
        String md5 = "";
        if (has) md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk())));
        return map("open", has ? "1" : "0", "versionCode", code, "newVersion", System.getProperty("stub.update.versionName", code),
                "desc", desc.isEmpty() ? List.of() : List.of(desc.split("\\|")), "forceUpdate", Boolean.getBoolean("stub.update.force"),
                "url", has ? "http://127.0.0.1:" + server.getPort() + "/update/lucky/" + code + ".apk" : "",
                "md5", md5, "policy", List.of());
    }

    private static Path apk() {
        return Path.of(System.getProperty("stub.update.apk", ""));
    }

    private static Path feedback() throws IOException {
        return Files.createDirectories(Path.of(System.getProperty("stub.feedback", "target/feedback")));
    }

    private static Path data() {
        return Path.of(System.getProperty("stub.data", "stubs/stubserver-data"));
    }

    private static List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String l : Files.readAllLines(data().resolve(file))) if (!l.isBlank() && !l.startsWith("#")) out.add(l.trim());
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object o) {
        if (o instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        return String.valueOf(o);
    }
}
