package jp.veldalix.gamewith;

import java.io.File;
import java.net.Socket;

/** Starts the stand-in servers of stubs/server on this machine, for the launcher and the tests that need them. */
public final class StubServer {
  public static final int PORT = Integer.getInteger("stub.port", 18080);

  private StubServer() {}

  /** The setting that points the app's hosts at the stand-in (app.network.LocalServerInterceptor). */
  public static final String SERVER_PROPERTY = "gamewith.server";

  /**
   * Points the app at the stand-in and starts stubs/server/server.py unless one already answers on
   * PORT; returns the process it started, or null.
   */
  public static Process start() throws Exception {
    System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + PORT);
    if (answers()) return null;
    File script = new File("stubs/server/server.py");
    if (!script.exists()) return null;
    // its output goes to a file: a child holding the test JVM's output open would keep the build waiting
    Process process = new ProcessBuilder("python3", script.getPath(), String.valueOf(PORT))
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stub-server.log"))).start();
    Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(100);
    return process;
  }

  private static boolean answers() {
    try (Socket socket = new Socket("127.0.0.1", PORT)) {
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
