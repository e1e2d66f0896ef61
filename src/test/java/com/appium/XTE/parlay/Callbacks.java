package com.appium.XTE.parlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.omg.PortableServer.Servant;

/**
 * A callback object of the application, served by the peer: every operation XTE invokes on it is
 * queued with its arguments, in order, for the test to take; an operation that returns a value
 * answers what was set for it (null otherwise).
 */
public class Callbacks {

    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
    private final Map<String, Object> answers = new HashMap<String, Object>();

    /** A reference to a new callback object for the IDL interface whose Operations class is given. */
    public org.omg.CORBA.Object serve(Class<?> operations) throws Exception {
        Object delegate = Proxy.newProxyInstance(operations.getClassLoader(), new Class<?>[] { operations },
                (proxy, method, args) -> {
                    calls.add(new Object[] { method.getName(), args == null ? new Object[0] : args });
                    return answers.get(method.getName());
                });
        Class<?> tie = Class.forName(operations.getName().replaceFirst("Operations$", "POATie"));
        return Peer.serve((Servant) tie.getConstructor(operations).newInstance(delegate));
    }

    public Callbacks answer(String operation, Object value) {
        answers.put(operation, value);
        return this;
    }

    /** The arguments of the next call, which must be of that operation and come within 10 s. */
    public Object[] expect(String operation) throws InterruptedException {
        Object[] call = calls.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + operation, call);
        assertEquals(Arrays.deepToString((Object[]) call[1]), operation, call[0]);
        return (Object[]) call[1];
    }

    /** The name of the next call within ms, or null. */
    public String next(long ms) throws InterruptedException {
        Object[] call = calls.poll(ms, TimeUnit.MILLISECONDS);
        return call == null ? null : (String) call[0];
    }
}
