package com.appium.core.xee;

import com.appium.Log.__;
import com.appium.core.xee.directaccess.XRepository;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the XEE host's remote XHandlers: a field marked XEE.Remote may hold a proxy to an
 * XHandler of another process, whose class carries XEE.RemoteEndpoint. serve(port) answers calls
 * to this process's endpoints; proxy(...) makes the calling side. Each call is a connection that
 * carries the XHandler's name, the method and its arguments (strings, ints, booleans, string
 * arrays) and brings back the result.
 */
public class XRemote {

  public static void serve(int port) throws IOException {
    ServerSocket server = new ServerSocket(port);
    Thread t = new Thread(() -> {
      while (true) {
        try (Socket s = server.accept();
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
          Object handler = XRepository.getXHandler(Object.class, in.readUTF());
          String name = in.readUTF();
          Object[] args = new Object[in.readInt()];
          for (int i = 0; i < args.length; i++)
            args[i] = read(in);
          XEE.RemoteEndpoint endpoint = handler == null ? null : handler.getClass().getAnnotation(XEE.RemoteEndpoint.class);
          Method m = null;
          for (Method c : endpoint == null ? new Method[0] : endpoint.value().getMethods())
            if (c.getName().equals(name) && c.getParameterCount() == args.length)
              m = c;
          if (m == null)
            throw new IOException("No remote method " + name);
          write(out, m.invoke(handler, args));
        } catch (Exception ex) {
          __.warning(XRemote.class, "Remote call failed", ex instanceof InvocationTargetException ? ex.getCause() : ex);
        }
      }
    }, "XEE remote port " + port);
    t.setDaemon(true);
    t.start();
  }

  @SuppressWarnings("unchecked")
  public static <T> T proxy(Class<T> type, String host, int port, String name) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
      if (m.getDeclaringClass() == Object.class)
        return m.getName().equals("toString") ? name + "@" + host + ":" + port : m.invoke(name, args);
      try (Socket s = new Socket(host, port);
          DataOutputStream out = new DataOutputStream(s.getOutputStream());
          DataInputStream in = new DataInputStream(s.getInputStream())) {
        out.writeUTF(name);
        out.writeUTF(m.getName());
        out.writeInt(args == null ? 0 : args.length);
        for (int i = 0; args != null && i < args.length; i++)
          write(out, args[i]);
        out.flush();
        Object result = read(in);
        return result == null && m.getReturnType() == boolean.class ? Boolean.FALSE : result;
      }
    });
  }

  private static void write(DataOutputStream out, Object v) throws IOException {
    if (v instanceof String) {
      out.writeByte('S');
      out.writeUTF((String) v);
    } else if (v instanceof Integer) {
      out.writeByte('I');
      out.writeInt((Integer) v);
    } else if (v instanceof Boolean) {
      out.writeByte('Z');
      out.writeBoolean((Boolean) v);
    } else if (v instanceof String[]) {
      out.writeByte('A');
      out.writeInt(((String[]) v).length);
      for (String e : (String[]) v)
        write(out, e);
    } else
      out.writeByte('N');
  }

  private static Object read(DataInputStream in) throws IOException {
    switch (in.readByte()) {
    case 'S': return in.readUTF();
    case 'I': return in.readInt();
    case 'Z': return in.readBoolean();
    case 'A':
      String[] a = new String[in.readInt()];
      for (int i = 0; i < a.length; i++)
        a[i] = (String) read(in);
      return a;
    default: return null;
    }
  }
}
