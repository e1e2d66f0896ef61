package com.appium.XTE.sip;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The SIP peer: sipp in the foreground on 127.0.0.1 with a scenario of src/test/resources/sipp,
 * its message trace kept to check what went over the wire. close() ends it if it still runs.
 */
class Sipp implements AutoCloseable {

    private final Process process;
    private final File trace;

    /** sipp -sf scenario on 127.0.0.1:port, towards remote (null: none, it waits for a call). */
    Sipp(String scenario, int port, String remote, String... extra) throws Exception {
        File dir = new File("target/sipp");
        dir.mkdirs();
        trace = new File(dir, scenario + "-" + System.nanoTime() + ".log").getAbsoluteFile();
        List<String> cmd = new ArrayList<String>(Arrays.asList("sipp", "-sf",
                new File("src/test/resources/sipp/" + scenario + ".xml").getAbsolutePath(), "-i", "127.0.0.1", "-p",
                String.valueOf(port), "-m", "1", "-timeout", "30", "-trace_msg", "-message_file", trace.getPath()));
        cmd.addAll(Arrays.asList(extra));
        if (remote != null)
            cmd.add(remote);
        process = new ProcessBuilder(cmd).directory(dir)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Thread.sleep(300);
    }

    /** Waits for sipp to end; its exit code (0: the scenario went through), -1 if it still runs. */
    int exit(long seconds) throws Exception {
        return process.waitFor(seconds, TimeUnit.SECONDS) ? process.exitValue() : -1;
    }

    /** The messages sipp sent and received. */
    String messages() throws Exception {
        return trace.exists() ? new String(Files.readAllBytes(trace.toPath())) : "";
    }

    public void close() {
        process.destroyForcibly();
    }
}
