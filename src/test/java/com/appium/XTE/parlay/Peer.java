package com.appium.XTE.parlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The application under test, outside XTE: an ORB of its own on 127.0.0.1 that reads XTE's IORs
 * from their TCP ports and serves the application's callback objects.
 */
public class Peer {

    public static final ORB orb;
    public static final POA poa;

    static {
        System.setProperty("OAIAddr", "127.0.0.1");
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        props.put("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        props.put("OAIAddr", "127.0.0.1");
        orb = ORB.init(new String[0], props);
        try {
            poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa.the_POAManager().activate();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The object whose IOR XTE serves on that port of 127.0.0.1. */
    public static org.omg.CORBA.Object ior(int port) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            return orb.string_to_object(in.readLine());
        }
    }

    /** A reference to a callback servant of the application. */
    public static org.omg.CORBA.Object serve(org.omg.PortableServer.Servant servant) throws Exception {
        return poa.servant_to_reference(servant);
    }
}
