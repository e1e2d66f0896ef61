package com.appium.XTE.sip;

import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.XTE.XTERun;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** XTE started with sip.settings and the given lines; the sessions it runs. */
class SipTests {

    static XTERun start(String... lines) throws Exception {
        List<String> settings = new ArrayList<String>(Files.readAllLines(Paths.get("sip.settings")));
        settings.add("Generate Traffic: Run settings/+");
        settings.add("Generate Traffic: Run settings/0/Session Initiator = SIP Initiator");
        settings.addAll(Arrays.asList(lines));
        return new XTERun(settings.toArray(new String[0]));
    }

    /** Waits up to 5 s for every session to end; the number still running. */
    static int awaitNoSessions() throws InterruptedException {
        for (int i = 0; i < 100 && ObjectPool.getInstance().getNumberOfActiveSessions() > 0; i++)
            Thread.sleep(50);
        return ObjectPool.getInstance().getNumberOfActiveSessions();
    }
}
