/*
 * Starts JwwebServer in its own JVM on a free local port, collects its console lines on a helper
 * thread, and routes the app's HTTP traffic to it through the JVM proxy properties. It then
 * follows the real launch path (splash, delayed hand-off, first captcha fetch), printing each
 * step.
 */
package cn.edu.sytenix.jlnujwchelper;

import static cn.edu.sytenix.jlnujwchelper.FakeSchool.await;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import cn.edu.sytenix.jlnujwchelper.ui.SlpashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the stand-in school server and the app from its launcher, through the
 * splash to the login screen, and prints what the screen shows. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        int port;
        // Port 0 makes the OS choose a free port; the socket is closed so the server process can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // A .java file path runs in single-file source mode on the same JDK as the tests.
        Process server = new ProcessBuilder(java, "stubs/jwweb/JwwebServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        final List<String> serverOut = new CopyOnWriteArrayList<>();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Draining the pipe keeps the child from blocking on a full buffer; the list is
        // copy-on-write because this thread adds while the test thread reads.
        new Thread(() -> out.lines().forEach(serverOut::add)).start();
        try {
            await(() -> serverOut.contains("listening " + port));
            // The default proxy selector now sends plain HTTP for every host to the local server,
            // which takes the target host from the Host header.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));

            SlpashActivity splash = Robolectric.buildActivity(SlpashActivity.class).setup().get();
            System.out.println("== splash: " + FakeSchool.texts(splash.getWindow().getDecorView()).trim());
            // Runs 4 s of main-looper time so the splash's delayed start of the login screen
            // fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            await(() -> main.img_verfycode.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) main.img_verfycode.getDrawable()).getBitmap() != null);
            Bitmap captcha = ((BitmapDrawable) main.img_verfycode.getDrawable()).getBitmap();
            System.out.println("== splash finished: " + splash.isFinishing());
            System.out.println("== login screen:\n" + FakeSchool.texts(main.getWindow().getDecorView()).trim());
            // The server prints host, session id and code for each captcha, so this last line
            // names the code just drawn.
            System.out.println("== captcha picture: " + captcha.getWidth() + "x" + captcha.getHeight()
                    + " from the stand-in server, which says: " + serverOut.get(serverOut.size() - 1));
        } finally {
            server.destroy();
        }
    }
}
