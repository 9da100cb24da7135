/*
 * Stand-in for a kitchen network printer (ESC/POS over raw TCP, the "9100" port): listens on
 * 127.0.0.1, takes one print job per connection (everything sent until the sender closes) and
 * keeps the bytes. jobs() gives them back; text(job) shows a job as the printer would read it
 * (GBK text, ESC/POS commands dropped). Run alone with: java ... NetworkPrinter [port]
 */
package com.ixdenex.stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class NetworkPrinter {
    public static final int DEFAULT_PORT = 9100;
    private final List<byte[]> jobs = new ArrayList<>();
    private ServerSocket server;
    private Thread acceptor;

    public static void main(String[] args) throws Exception {
        NetworkPrinter printer = new NetworkPrinter();
        printer.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("network printer on 127.0.0.1:" + printer.getPort());
        int shown = 0;
        while (true) {
            List<byte[]> all = printer.awaitJobs(shown + 1, 60000);
            for (; shown < all.size(); shown++) System.out.println("---- job " + (shown + 1) + "\n" + text(all.get(shown)));
        }
    }

    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server.setReuseAddress(true);
        acceptor = new Thread(this::acceptLoop, "network-printer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) >= 0; ) job.write(buf, 0, n);
                synchronized (jobs) {
                    jobs.add(job.toByteArray());
                    jobs.notifyAll();
                }
            } catch (IOException e) {
                // closed while waiting, or the sender dropped the connection
            }
        }
    }

    /** Jobs received so far, including empty ones (a connection that sent nothing). */
    public List<byte[]> jobs() {
        synchronized (jobs) {
            return new ArrayList<>(jobs);
        }
    }

    /** Waits until at least count jobs arrived or the time is up, then returns what there is. */
    public List<byte[]> awaitJobs(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (jobs) {
            while (jobs.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                jobs.wait(left);
            }
            return new ArrayList<>(jobs);
        }
    }

    /** The job's text: GBK decoded, ESC/POS command sequences (ESC @, ESC a n, GS ! n, GS V m n) removed. */
    public static String text(byte[] job) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < job.length; i++) {
            int b = job[i] & 0xff;
            if (b == 0x1b && i + 1 < job.length) {
                int c = job[i + 1] & 0xff;
                i += (c == 0x40) ? 1 : 2;
            } else if (b == 0x1d && i + 1 < job.length) {
                int c = job[i + 1] & 0xff;
                i += (c == 0x56) ? 3 : 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), Charset.forName("GBK"));
    }
}
