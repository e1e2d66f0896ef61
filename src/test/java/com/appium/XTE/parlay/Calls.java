package com.appium.XTE.parlay;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The application's callback objects: an implementation of an IpApp*Operations interface that
 * records every call (name and arguments), to be served through the interface's POATie.
 */
public class Calls implements InvocationHandler {

    private final List<Object[]> calls = new LinkedList<Object[]>();

    @SuppressWarnings("unchecked")
    public <T> T of(Class<T> operations) {
        return (T) Proxy.newProxyInstance(operations.getClassLoader(), new Class<?>[] { operations }, this);
    }

    public Object invoke(Object proxy, Method m, Object[] args) {
        if (m.getDeclaringClass() == Object.class)
            return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "Calls";
        Object[] call = new Object[(args == null ? 0 : args.length) + 1];
        call[0] = m.getName();
        if (args != null)
            System.arraycopy(args, 0, call, 1, args.length);
        synchronized (this) {
            calls.add(call);
            notifyAll();
        }
        return null;
    }

    /** The arguments of the first recorded call of that name, waiting up to ms; it is consumed. */
    public synchronized Object[] next(String name, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        for (;;) {
            for (Iterator<Object[]> i = calls.iterator(); i.hasNext();) {
                Object[] call = i.next();
                if (call[0].equals(name)) {
                    i.remove();
                    return call;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                return null;
            wait(left);
        }
    }

    /** Like next, but the call must come. */
    public Object[] await(String name, long ms) throws InterruptedException {
        Object[] call = next(name, ms);
        assertNotNull("no " + name + " within " + ms + " ms", call);
        return call;
    }

    public synchronized void clear() {
        calls.clear();
    }
}
