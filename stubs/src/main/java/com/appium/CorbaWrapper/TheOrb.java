package com.appium.CorbaWrapper;

import com.appium.Log.__;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Stand-in for the maker's ORB wrapper, over JacORB: one ORB and its root POA for the process.
 * A servant is activated in the root POA; an object's IOR is served as one line of text to
 * whoever connects to a TCP port, and findObject reads such a line back into a reference.
 * JacORB's own settings (for example OAIAddr=127.0.0.1 to listen on loopback) are taken from the
 * system properties.
 */
public class TheOrb {

  private static ORB orb;
  private static POA rootPOA;
  private static final Map<Integer, byte[]> iors = new ConcurrentHashMap<Integer, byte[]>();

  private static synchronized ORB orb() {
    if (orb == null) {
      Properties props = new Properties();
      props.putAll(System.getProperties());
      props.putIfAbsent("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
      props.putIfAbsent("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
      orb = ORB.init(new String[0], props);
      try {
        rootPOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        rootPOA.the_POAManager().activate();
      } catch (Exception ex) {
        throw new IllegalStateException("The root POA could not be started", ex);
      }
    }
    return orb;
  }

  public static void activateObject(Servant servant) {
    orb();
    try {
      rootPOA.activate_object(servant);
    } catch (org.omg.PortableServer.POAPackage.ServantAlreadyActive ex) {
      __.debugClass(TheOrb.class, "Already active: " + servant);
    } catch (Exception ex) {
      throw new IllegalStateException("Activation failed for " + servant, ex);
    }
  }

  public static void exposeObjectIOR(int port, org.omg.CORBA.Object object) {
    exposeObjectIOR(port, object, true);
  }

  /**
   * The flag asks for a transient IOR; the root POA's IORs are transient either way. Exposing
   * again on the same port serves the new IOR there from then on.
   */
  public static void exposeObjectIOR(int port, org.omg.CORBA.Object object, boolean transientIOR) {
    byte[] ior = (orb().object_to_string(object) + "\n").getBytes(StandardCharsets.US_ASCII);
    if (iors.put(port, ior) != null)
      return;
    try {
      ServerSocket server = new ServerSocket();
      server.setReuseAddress(true);
      server.bind(new java.net.InetSocketAddress(port));
      Thread t = new Thread(() -> {
        while (true) {
          try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
            out.write(iors.get(port));
          } catch (Exception ex) {
            __.warning(TheOrb.class, "IOR on port " + port + " not sent", ex);
          }
        }
      }, "IOR port " + port);
      t.setDaemon(true);
      t.start();
      __.info(TheOrb.class, "IOR exposed on port " + port);
    } catch (Exception ex) {
      iors.remove(port);
      __.error(TheOrb.class, "Could not expose an IOR on port " + port, ex);
    }
  }

  public static org.omg.CORBA.Object findObject(String host, int port) {
    try (Socket s = new Socket(host, port);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII))) {
      return orb().string_to_object(in.readLine().trim());
    } catch (Exception ex) {
      __.error(TheOrb.class, "No IOR from " + host + ":" + port, ex);
      return null;
    }
  }

  public static void run() {
    orb().run();
  }
}
