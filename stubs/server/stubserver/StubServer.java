package stubserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: an HTTP server on
 * 127.0.0.1 answering POST /gardenapp/garden/<key> (JSON in, JSON out) with the handler of the
 * key, POST /upload (multipart, answers the stored file's URL) and GET /files/<name> (stored
 * and shipped files, "<name>_200x200!.jpg" a thumbnail). Data from stubs/data.json (directory
 * stubs, or system property yzmm.stubs), kept in memory.
 */
public class StubServer {
	public static final String CODE_OK = "0000";
	public static final String CODE_SID_ERROR = "9001";
	/** Error with a message for the user. */
	public static final String CODE_FAIL = "1000";
	/** Guest sent a key that needs a login. */
	public static final String CODE_LOGIN = "1001";
	public static final String CODE_NO_KEY = "9404";
	public static final String CODE_ERROR = "9999";
	/** "<name>_200x200!.jpg": a thumbnail of the stored file */
	static final Pattern THUMB = Pattern.compile("(.+)_(\\d+)x(\\d+)!\\.jpg");

	/** The areas of keys; a new area file adds its line here. */
	static void registerAll(Map<String, Handler> map) {
		StartHandlers.register(map);
		AccountHandlers.register(map);
		HomeHandlers.register(map);
		FeedHandlers.register(map);
		ParentingHandlers.register(map);
		GrowthHandlers.register(map);
		TalkHandlers.register(map);
		AttendanceHandlers.register(map);
		SchoolHandlers.register(map);
		FeeHandlers.register(map);
		MallHandlers.register(map);
		WatchHandlers.register(map);
		OldHandlers.register(map);
	}

	final Store store = new Store();
	final Map<String, Handler> handlers = new HashMap<String, Handler>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final File dir;
	private HttpServer http;
	private ExecutorService pool;
	private String url;

	StubServer(File dir) {
		this.dir = dir;
		registerAll(handlers);
	}

	public static StubServer start() throws IOException {
		return start(0);
	}

	public static StubServer start(int port) throws IOException {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		StubServer s = new StubServer(new File(System.getProperty("yzmm.stubs", "stubs")));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
		s.store.load(new String(Files.readAllBytes(new File(s.dir, "data.json").toPath()),
				StandardCharsets.UTF_8), s.url);
		// each area's records: stubs/data/<area>.json
		File[] areas = new File(s.dir, "data").listFiles();
		if (areas != null) {
			java.util.Arrays.sort(areas);
			for (File f : areas) {
				s.store.load(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), s.url);
			}
		}
		s.http.createContext("/", s.new Router());
		s.pool = Executors.newCachedThreadPool();
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.url());
		Thread.currentThread().join();
	}

	public String url() {
		return url;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	// ---- test hooks (only tests call them)

	/** The table's rows, to read or seed data. */
	public List<JSONObject> table(String name) {
		synchronized (store) {
			return store.table(name);
		}
	}

	/** Last SMS code made for the mobile, or null. */
	public String smsCode(String mobile) {
		synchronized (store) {
			List<JSONObject> l = store.list("smsCodes", "mobile", mobile);
			return l.isEmpty() ? null : l.get(l.size() - 1).getString("smsCode");
		}
	}

	/** Sets the latest app version and the lowest one that still runs (checkUpdate). */
	public void setLatestVersion(String verName, String minVersion) {
		synchronized (store) {
			JSONObject v = store.table("appVersion").get(0);
			v.put("verName", verName);
			v.put("minVersion", minVersion);
		}
	}

	/** Marks the order paid, as the pay channel's notice would (its school-fee bill too); false when there is none. */
	public boolean markOrderPaid(String orderId) {
		synchronized (store) {
			return FeeHandlers.markPaid(store, orderId);
		}
	}

	// ---- API

	/** The reply to one call: envelope + the handler's fields, or an error code and message. */
	JSONObject answer(String key, JSONObject body) {
		JSONObject out = new JSONObject(true);
		try {
			Handler h = handlers.get(key);
			if (h == null) {
				throw new Req.Fail(CODE_NO_KEY, "不支持的请求: " + key);
			}
			String sid = Store.text(body.get("sid"));
			JSONObject session = sid.length() == 0 ? null : store.find("sessions", "sid", sid);
			if (!h.open() && session == null) {
				throw sid.length() > 0 ? new Req.Fail(CODE_SID_ERROR, "登录已失效，请重新登录")
						: new Req.Fail(CODE_LOGIN, "请先登录");
			}
			out.put("respCode", CODE_OK);
			out.put("respMsg", "成功");
			h.handle(new Req(key, body, this, session), out);
		} catch (Req.Fail f) {
			out = new JSONObject(true);
			out.put("respCode", f.code);
			out.put("respMsg", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			out = new JSONObject(true);
			out.put("respCode", CODE_ERROR);
			out.put("respMsg", "服务器错误");
		}
		return out;
	}

	class Router implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getPath();
				boolean post = "POST".equals(ex.getRequestMethod());
				if (post && path.startsWith("/gardenapp/garden/")) {
					api(ex, path.substring("/gardenapp/garden/".length()));
				} else if (post && path.equals("/upload")) {
					upload(ex);
				} else if (path.startsWith("/files/")) {
					file(ex, path.substring("/files/".length()));
				} else if (path.startsWith(FeeHandlers.BANK_PAGE)) {
					FeeHandlers.bankPage(StubServer.this, ex, path.substring(FeeHandlers.BANK_PAGE.length()));
				} else if (path.equals(WatchHandlers.ROUTES)) {
					WatchHandlers.routes(StubServer.this, ex);
				} else {
					send(ex, 404, "text/plain", new byte[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", new byte[0]);
			}
		}
	}

	void api(HttpExchange ex, String key) throws IOException {
		String in = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		JSONObject body = null;
		try {
			body = JSON.parseObject(in);
		} catch (RuntimeException e) {
			// an unreadable body is treated as empty
		}
		String text;
		synchronized (store) {
			text = JSON.toJSONString(answer(key, body == null ? new JSONObject() : body),
					SerializerFeature.DisableCircularReferenceDetect);
		}
		if (Boolean.getBoolean("stubserver.log")) {
			System.out.println("stubserver " + key + " " + in + " -> " + text);
		}
		send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	// ---- files

	/** multipart/form-data: text field ownerid and one file part; answers the file's URL. */
	void upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		byte[] body = readAll(ex.getRequestBody());
		String owner = "", fileName = null;
		byte[] data = null;
		if (m.find()) {
			byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			// the first boundary has no CRLF before it
			int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
			while (pos >= 0) {
				int start = pos + delim.length - 2;
				if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
				if (next < 0) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				boolean named = name.find();
				if (file.find()) {
					fileName = file.group(1).length() > 0 || !named ? file.group(1) : name.group(1);
					data = content;
				} else if (named && "ownerid".equals(name.group(1))) {
					owner = new String(content, StandardCharsets.UTF_8);
				}
				pos = next + 2;
			}
		}
		if (data == null) {
			send(ex, 400, "text/plain", new byte[0]);
			return;
		}
		String stored;
		synchronized (store) {
			JSONObject row = new JSONObject(true);
			row.put("ownerid", owner);
			row.put("size", data.length);
			store.add("files", row);
			stored = "u" + row.get("id") + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
			row.put("name", stored);
			uploads.put(stored, data);
		}
		send(ex, 200, "text/plain;charset=UTF-8", (url + "/files/" + stored).getBytes(StandardCharsets.UTF_8));
	}

	void file(HttpExchange ex, String name) throws IOException {
		Matcher m = THUMB.matcher(name);
		boolean thumb = m.matches();
		String orig = thumb ? m.group(1) : name;
		byte[] data;
		synchronized (store) {
			data = uploads.get(orig);
		}
		File f = new File(dir, "files/" + orig);
		if (data == null && !orig.contains("/") && !orig.contains("..") && f.isFile()) {
			data = Files.readAllBytes(f.toPath());
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] small = thumb ? thumbnail(data, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
		if (small != null) {
			send(ex, 200, "image/jpeg", small);
		} else {
			String type = URLConnection.guessContentTypeFromName(orig);
			send(ex, 200, type == null ? "application/octet-stream" : type, data);
		}
	}

	/** w x h JPEG of the middle of the picture, null when the bytes are no picture. */
	static byte[] thumbnail(byte[] data, int w, int h) throws IOException {
		BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
		if (src == null) {
			return null;
		}
		int side = Math.min(src.getWidth(), src.getHeight());
		int x = (src.getWidth() - side) / 2, y = (src.getHeight() - side) / 2;
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, x, y, x + side, y + side, java.awt.Color.WHITE, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(dst, "jpg", out);
		return out.toByteArray();
	}

	// ---- plumbing

	static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
