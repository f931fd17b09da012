// Stand-in for the school's jwweb servers (xk1 and ea hosts), used for local runs through the JVM proxy setting.
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Run: java stubs/jwweb/JwwebServer.java [port] [data file]; serves both hosts on 127.0.0.1 as an HTTP proxy target. */
public class JwwebServer {
  static final List<String[]> DATA = new ArrayList<>();
  static final Map<String, String[]> SESSIONS = new ConcurrentHashMap<>(); // host+id -> {id, captcha, student}
  static final SecureRandom RND = new SecureRandom();
  static final String ERR = "<html><body><h1>“/jwweb”应用程序中的服务器错误。</h1></body></html>";
  static final int[] FONT = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf}; // 3x5 digits

  public static void main(String[] a) throws Exception {
    int port = a.length > 0 ? Integer.parseInt(a[0]) : 8089;
    for (String l : Files.readAllLines(Path.of(a.length > 1 ? a[1] : "stubs/jwweb/data.txt"), UTF_8))
      if (!l.isBlank() && !l.startsWith("#")) DATA.add(l.split("\\|", -1));
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    s.createContext("/", JwwebServer::handle);
    s.setExecutor(Executors.newFixedThreadPool(4));
    s.start();
    System.out.println("listening " + port);
  }

  static void handle(HttpExchange x) {
    try {
      URI u = x.getRequestURI();
      String host = x.getRequestHeaders().getFirst("Host");
      host = (host != null ? host : String.valueOf(u.getHost())).replaceFirst(":\\d*$", "").toLowerCase();
      String path = String.valueOf(u.getPath()).toLowerCase();
      Map<String, String> q = form(u.getRawQuery()), f = form(new String(x.getRequestBody().readAllBytes(), UTF_8));
      String[] s = session(x, host);
      String op = x.getRequestMethod() + " " + path;
      if (op.equals("GET /jwweb/sys/validatecode.aspx")) captcha(x, host, s);
      else if (op.equals("POST /jwweb/caslogin.aspx")) login(x, s, f);
      else if (!op.matches("(POST /jwweb/xscj/stu_myscore_rpt|GET /jwweb/xscj/stu_myscore_drawimg|POST /jwweb/znpk/pri_stusel_rpt)\\.aspx"))
        send(x, 404, "text/html; charset=utf-8", "<html><body>404 Not Found</body></html>".getBytes(UTF_8));
      else if (s[2] == null) html(x, ERR);
      else if (path.endsWith("rpt.aspx") && path.contains("xscj")) scores(x, s[2], f.get("sel_xn"), f.get("sel_xq"));
      else if (path.contains("xscj")) chart(x, s[2], q.get("xn"), q.get("xq"));
      else timetable(x, s[2], f.get("sel_xn"), f.get("sel_xq"));
    } catch (Exception e) {
      e.printStackTrace();
      try { send(x, 500, "text/html; charset=utf-8", ERR.getBytes(UTF_8)); } catch (Exception ignored) { }
    } finally {
      x.close();
    }
  }

  static String[] session(HttpExchange x, String host) {
    String id = null;
    for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
      for (String c : h.split(";"))
        if (c.trim().startsWith("ASP.NET_SessionId=")) id = c.trim().substring(18);
    String[] s = id == null ? null : SESSIONS.get(host + " " + id);
    if (s == null) {
      id = Long.toString(RND.nextLong() & Long.MAX_VALUE, 36);
      s = new String[] {id, null, null};
      SESSIONS.put(host + " " + id, s);
      x.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + id + "; Path=/");
    }
    return s;
  }

  static void captcha(HttpExchange x, String host, String[] s) throws IOException {
    String code = String.format("%04d", RND.nextInt(10000));
    synchronized (s) { s[1] = code; }
    System.out.println("captcha " + host + " " + s[0] + " " + code);
    System.out.flush();
    BufferedImage img = image(80, 30);
    for (int i = 0; i < 4; i++)
      for (int b = 0; b < 15; b++)
        if ((FONT[code.charAt(i) - '0'] >> (14 - b) & 1) == 1) fill(img, 8 + i * 18 + b % 3 * 4, 5 + b / 3 * 4, 4, 4, 0x203060);
    png(x, img);
  }

  static void login(HttpExchange x, String[] s, Map<String, String> f) throws IOException {
    String code;
    synchronized (s) { code = s[1]; s[1] = null; }
    String[] st = find("student", f.get("username"));
    String msg = code == null || !code.equals(f.get("verifycode")) ? "验证码错误"
        : st == null || !st[2].equals(f.get("password")) ? "用户名或密码错误" : null;
    if (msg == null) {
      s[2] = st[1];
      msg = "登录成功，欢迎" + esc(st[3]);
    }
    html(x, "<html><body>" + msg + "</body></html>");
  }

  static void scores(HttpExchange x, String stu, String xn, String xq) throws IOException {
    List<String[]> rows = select("score", stu, xn, xq);
    if (rows.isEmpty()) { html(x, "<html><body>没有检索到记录</body></html>"); return; }
    String[] st = find("student", stu);
    StringBuilder b = new StringBuilder("<html><body><center><table><tr><td><table><tr><td>学号：" + esc(stu)
        + "</td><td>姓名：" + esc(st[3]) + "</td><td>学年学期：" + term(xn, xq) + "</td></tr></table><table>");
    String t = xn + "-" + (Integer.parseInt(xn) + 1) + "-" + (Integer.parseInt(xq) + 1);
    for (String[] r : rows) {
      b.append("<tr><td>").append(t).append("</td><td>").append(esc("[" + r[4] + "]" + r[5])).append("</td>");
      for (int i = 6; i <= 15; i++) b.append("<td>").append(esc(r[i])).append("</td>");
      b.append("</tr>");
    }
    html(x, b + "</table></td></tr></table></center></body></html>");
  }

  static void chart(HttpExchange x, String stu, String xn, String xq) throws IOException {
    List<String[]> rows = select("score", stu, xn, xq);
    BufferedImage img = image(Math.max(60, 10 + rows.size() * 50), 120);
    for (int i = 0; i < rows.size(); i++) {
      String v = rows.get(i)[11];
      int h = v.matches("\\d+(\\.\\d+)?") ? (int) Math.round(Math.min(100, Double.parseDouble(v)) * 1.2) : 0;
      fill(img, 10 + i * 50, 120 - h, 40, h, 0x3070c0);
    }
    png(x, img);
  }

  static void timetable(HttpExchange x, String stu, String xn, String xq) throws IOException {
    StringBuilder b = new StringBuilder("<html><body><div>学年学期：" + term(xn, xq) + "</div><table><tr><th>课程</th><th>教师</th>"
        + "<th>周次</th><th>星期</th><th>节次</th><th>上课地点</th></tr>");
    for (String[] r : select("table", stu, xn, xq)) {
      b.append("<tr>");
      for (int i = 4; i <= 9; i++) b.append("<td>").append(esc(r[i])).append("</td>");
      b.append("</tr>");
    }
    html(x, b + "</table></body></html>");
  }

  static String term(String xn, String xq) {
    int y = Integer.parseInt(xn);
    return y + "-" + (y + 1) + "学年" + ("0".equals(xq) ? "第一" : "第二") + "学期";
  }

  static String[] find(String kind, String key) {
    for (String[] r : DATA) if (r[0].equals(kind) && r[1].equals(key)) return r;
    return null;
  }

  static List<String[]> select(String kind, String stu, String xn, String xq) {
    List<String[]> out = new ArrayList<>();
    for (String[] r : DATA)
      if (r[0].equals(kind) && r[1].equals(stu) && r[2].equals(xn) && r[3].equals(xq)) out.add(r);
    return out;
  }

  static Map<String, String> form(String s) {
    Map<String, String> m = new HashMap<>();
    if (s != null)
      for (String p : s.split("&")) {
        int i = p.indexOf('=');
        if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
      }
    return m;
  }

  static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  static BufferedImage image(int w, int h) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    fill(img, 0, 0, w, h, 0xf4f4f0);
    return img;
  }

  static void fill(BufferedImage img, int x0, int y0, int w, int h, int rgb) {
    for (int y = y0; y < y0 + h; y++) for (int x = x0; x < x0 + w; x++) img.setRGB(x, y, rgb);
  }

  static void png(HttpExchange x, BufferedImage img) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    send(x, 200, "image/png", out.toByteArray());
  }

  static void html(HttpExchange x, String page) throws IOException {
    send(x, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
  }

  static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(status, body.length);
    x.getResponseBody().write(body);
  }
}
