/*
 * Runs JUnit tests that act as the application against a framework served by XTERun. Each test
 * authenticates through IpInitial, obtains framework interfaces and calls them, and changes
 * framework settings by sending config-page lines to the running XTERun. The framework's calls
 * back into the application land on the servants near the end of the class. Each servant records
 * one text line in the shared calls list, and await polls for and removes a matching line, so
 * tests wait on asynchronous callbacks instead of on timing. The static setup must run before any
 * test: it builds the keystore with keytool, points XTE at it through system properties, starts
 * XTERun and resolves IpInitial. All tests share that one framework, so several tests put page
 * settings back in finally blocks.
 */
package com.appium.XTE.parlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appium.XTE.XTERun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.csapi.IpInterface;
import org.csapi.IpInterfaceHelper;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_INTERFACE_NAME;
import org.csapi.TpCommonExceptions;
import org.csapi.TpTimeInterval;
import org.csapi.fw.P_ACCESS_DENIED;
import org.csapi.fw.P_INVALID_ACCESS_TYPE;
import org.csapi.fw.P_INVALID_AGREEMENT_TEXT;
import org.csapi.fw.P_INVALID_AUTH_TYPE;
import org.csapi.fw.P_INVALID_SERVICE_TOKEN;
import org.csapi.fw.P_INVALID_SIGNING_ALGORITHM;
import org.csapi.fw.P_UNKNOWN_SERVICE_TYPE;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.TpDomainID;
import org.csapi.fw.TpFaultStats;
import org.csapi.fw.TpFaultStatsRecord;
import org.csapi.fw.TpFwEventCriteria;
import org.csapi.fw.TpFwEventInfo;
import org.csapi.fw.TpFwUnavailReason;
import org.csapi.fw.TpInterfaceFault;
import org.csapi.fw.TpLoadLevel;
import org.csapi.fw.TpLoadStatistic;
import org.csapi.fw.TpLoadStatisticError;
import org.csapi.fw.TpService;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.TpServiceTypeDescription;
import org.csapi.fw.TpSignatureAndServiceMgr;
import org.csapi.fw.TpSvcUnavailReason;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpAccess;
import org.csapi.fw.fw_access.trust_and_security.IpAccessHelper;
import org.csapi.fw.fw_access.trust_and_security.IpAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationPOA;
import org.csapi.fw.fw_access.trust_and_security.IpClientAccessPOA;
import org.csapi.fw.fw_access.trust_and_security.IpInitial;
import org.csapi.fw.fw_access.trust_and_security.IpInitialHelper;
import org.csapi.fw.fw_application.discovery.IpServiceDiscovery;
import org.csapi.fw.fw_application.discovery.IpServiceDiscoveryHelper;
import org.csapi.fw.fw_application.integrity.IpAppFaultManagerPOA;
import org.csapi.fw.fw_application.integrity.IpAppHeartBeatMgmtPOA;
import org.csapi.fw.fw_application.integrity.IpAppHeartBeatPOA;
import org.csapi.fw.fw_application.integrity.IpAppLoadManagerPOA;
import org.csapi.fw.fw_application.integrity.IpAppOAMPOA;
import org.csapi.fw.fw_application.integrity.IpFaultManager;
import org.csapi.fw.fw_application.integrity.IpFaultManagerHelper;
import org.csapi.fw.fw_application.integrity.IpHeartBeat;
import org.csapi.fw.fw_application.integrity.IpHeartBeatMgmt;
import org.csapi.fw.fw_application.integrity.IpHeartBeatMgmtHelper;
import org.csapi.fw.fw_application.integrity.IpLoadManager;
import org.csapi.fw.fw_application.integrity.IpLoadManagerHelper;
import org.csapi.fw.fw_application.integrity.IpOAMHelper;
import org.csapi.fw.fw_application.notification.IpAppEventNotificationPOA;
import org.csapi.fw.fw_application.notification.IpEventNotification;
import org.csapi.fw.fw_application.notification.IpEventNotificationHelper;
import org.csapi.fw.fw_application.service_agreement.IpAppServiceAgreementManagementPOA;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagement;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagementHelper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.PortableServer.Servant;

/**
 * The Parlay framework of XTE: the test plays the application over its own ORB against the
 * framework whose IpInitial XTE serves on the configured port. The keystore made here holds the
 * framework's RSA key, the application's key pair and certificate, and a DES key.
 */
public class FrameworkTest {

    /**
     * The same number goes into the page's ior_port setting and into the IpInitial lookup, so the
     * two always agree.
     */
    static final int PORT = 14797;
    /**
     * Every set line is this prefix followed by "field = value"; set checks that the reply starts
     * with the text before the colon, and "show" uses the prefix without its ": ".
     */
    static final String PAGE = "h323_framework.server_framework.menu: ";
    static final String LOAD_PAGE = "Parlay - Load Control Config: ";
    /**
     * Guards the keystore and every key entry in it, and must match the "secret" given to keytool
     * and to the xte.keystore.password property.
     */
    static final char[] PASSWORD = "secret".toCharArray();
    /** What the application's callbacks were called with, in order. */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Runs page commands for set and for the "show" checks.
     */
    static XTERun xte;
    /**
     * Loaded once in start; holds the aliases framework, application, appcert and des that the
     * crypto helpers and servants read.
     */
    static KeyStore keys;
    /**
     * Resolved once in start and shared by every test, each of which authenticates afresh through
     * it.
     */
    static IpInitial initial;

    /**
     * The order of steps matters: the keystore is written and the system properties are set before
     * XTERun is built, and IpInitial is only resolved once the port is configured.
     */
    @BeforeClass
    public static void start() throws Exception {
        // The least key protection that JCEKS takes, as the framework reads the keys at each page edit.
        System.setProperty("jdk.jceks.iterationCount", "10000");
        // Only the unique file name is kept; keytool then creates the store itself when it adds
        // the first alias.
        File store = File.createTempFile("xte-keys", ".jceks");
        store.delete();
        store.deleteOnExit();
        // Makes two RSA 1024 key pairs, each with a self-signed certificate whose CN is the alias
        // and with one password for store and key. The -J option gives keytool's own JVM the same
        // iteration count, and a nonzero exit code stops the whole class.
        for (String alias : new String[] { "framework", "application" })
            assertEquals(0, new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-J-Djdk.jceks.iterationCount=10000", "-genkeypair", "-alias", alias, "-dname", "CN=" + alias,
                    "-keyalg", "RSA", "-keysize", "1024", "-keystore", store.getPath(), "-storetype", "JCEKS", "-storepass", "secret", "-keypass", "secret")
                    .inheritIO().start().waitFor());
        // KeyStore.getInstance(File, char[]) detects the JCEKS type from the file's content.
        keys = KeyStore.getInstance(store, PASSWORD);
        // The page names this certificate entry as the application's public key, so the framework
        // reads the application's certificate rather than its private key.
        keys.setCertificateEntry("appcert", keys.getCertificate("application"));
        // JCEKS can hold secret keys, so the DES key goes in as a key entry with no certificate
        // chain.
        keys.setKeyEntry("des", KeyGenerator.getInstance("DES").generateKey(), PASSWORD, null);
        // Rewrites the file so that XTE, which reads the keystore from its path, sees the two
        // entries added in memory.
        try (OutputStream out = new FileOutputStream(store)) {
            keys.store(out, PASSWORD);
        }
        // Set before XTERun is built so that XTE finds the keystore when the pages are applied.
        System.setProperty("xte.keystore", store.getPath());
        System.setProperty("xte.keystore.password", "secret");
        // Configures the result-handler client, the port, RSA 1024 with the framework's private
        // key alias and the application's certificate alias, and DES 56 with its key alias.
        xte = new XTERun("ParlayModule.client = XResultHandlerClient",
                PAGE + "h323_framework.ior_port.name = " + PORT,
                PAGE + "h323_framework.rsa_1024_enabled.name = true",
                PAGE + "h323_framework.rsa_1024_framework_private_key.name = framework",
                PAGE + "h323_framework.rsa_1024_application_public_key.name = appcert",
                PAGE + "h323_framework.des_56_enabled.name = true",
                PAGE + "h323_framework.des_56_key.name = des");
        // The narrow checks that the object found at the port really is an IpInitial.
        initial = IpInitialHelper.narrow(Peer.ior(PORT));
    }

    /**
     * Clearing here stops calls recorded by earlier tests from satisfying an await, although a
     * late callback from an earlier test can still arrive after the clear.
     */
    @Before
    public void forget() {
        calls.clear();
    }

    // ---- authentication

    @Test
    public void apiLevelAuthenticationWithoutEncryptionGrantsAccess() throws Exception {
        // Echoing the challenge back is the right answer when no encryption is chosen.
        IpAPILevelAuthentication auth = initiate(initial, new Client(c -> c));
        // Only RSA 1024 and DES 56 are enabled in start, so from this list the framework can only
        // pick NULL.
        assertEquals("NULL", auth.selectEncryptionMethod("P_RSA_512,NULL"));
        // After the selection the framework challenges the application and, when the answer is
        // right, calls authenticationSucceeded; both awaits also take those lines off the list.
        await("authenticate");
        await("authenticationSucceeded");
        // The application's own challenge of the framework; with NULL the framework sends the same
        // bytes back.
        assertArrayEquals(new byte[] { 1, 2, 3 }, auth.authenticate(new byte[] { 1, 2, 3 }));
        auth.authenticationSucceeded();
        // The clientAccess reference passed here is what the framework later calls for
        // terminateAccess.
        IpAccess access = IpAccessHelper.narrow(auth.requestAccess("P_OSA_ACCESS", ref(clientAccess)));
        assertEquals(7, access.listInterfaces().length);
    }

    @Test
    public void rsaEncryptedChallengesAreAnswered() throws Exception {
        set(PAGE + "h323_framework.encrypt_before_send.name = true");
        try {
            // The framework encrypts its challenge with the application's certificate.
            IpAPILevelAuthentication auth = initiate(initial, new Client(c -> {
                // Raw RSA decryption with a 1024-bit key always yields 128 bytes, with the plain
                // text at the end after leading zeros. Keeping bytes 113 to 127 therefore takes
                // the framework's challenge to be exactly 15 bytes long.
                byte[] plain = rsa(Cipher.DECRYPT_MODE, (PrivateKey) keys.getKey("application", PASSWORD), c);
                return Arrays.copyOfRange(plain, plain.length - 15, plain.length);
            }));
            // DES 56 is enabled and offered first, yet this configuration makes the framework
            // answer P_RSA_1024.
            assertEquals("P_RSA_1024", auth.selectEncryptionMethod("P_DES_56,P_RSA_1024,NULL"));
            await("authenticationSucceeded");
            // The application's challenge goes out encrypted with the framework's certificate key,
            // and the framework must answer with the decrypted plain bytes.
            byte[] challenge = "application challenge".getBytes();
            assertArrayEquals(challenge,
                    auth.authenticate(rsa(Cipher.ENCRYPT_MODE, keys.getCertificate("framework").getPublicKey(), challenge)));
            // Being granted access shows that the RSA exchange counted as a successful
            // authentication.
            auth.requestAccess("P_OSA_ACCESS", ref(clientAccess));
        } finally {
            set(PAGE + "h323_framework.encrypt_before_send.name = false");
        }
    }

    @Test
    public void desEncryptedAnswersAreChecked() throws Exception {
        // The client answers by encrypting the challenge with the shared DES key from the
        // keystore.
        IpAPILevelAuthentication auth = initiate(initial, new Client(c -> des(Cipher.ENCRYPT_MODE, c)));
        // With RSA not offered, the enabled DES 56 is chosen.
        assertEquals("P_DES_56", auth.selectEncryptionMethod("P_DES_56,NULL"));
        await("authenticationSucceeded");
        byte[] challenge = { 9, 8, 7, 6 };
        // The framework answers the application's challenge DES-encrypted, so the test decrypts
        // the answer before comparing; with PKCS5 padding these 4 bytes travel as one 8-byte
        // block.
        assertArrayEquals(challenge, des(Cipher.DECRYPT_MODE, auth.authenticate(challenge)));
        auth.requestAccess("P_OSA_ACCESS", ref(clientAccess));
    }

    @Test
    public void chapChallengesAreAnswered() throws Exception {
        set(PAGE + "distributor.framework.chap_secret.name = 0a0b");
        set(PAGE + "distributor.framework.use_chap.name = true");
        // Only use_chap is switched back in finally; the CHAP secret set above stays configured.
        try {
            // A CHAP challenge packet: code 1, identifier, length, value size, value, name. The
            // application answers with its name "a" after the value.
            IpAPILevelAuthentication auth = initiate(initial, new Client(c -> {
                // The challenge holds its identifier at index 1 and its value size at index 4,
                // with the value starting at index 5. The 21-byte answer from chapResponse is
                // widened to 22 bytes, its length byte set to 22, and the name 'a' placed in the
                // last byte.
                byte[] named = Arrays.copyOf(chapResponse(c[1], Arrays.copyOfRange(c, 5, 5 + c[4])), 22);
                named[3] = 22;
                named[21] = 'a';
                return named;
            }));
            auth.selectEncryptionMethod("NULL");
            await("authenticationSucceeded");
            // The packet is code 1, identifier 7, length 0 then 10, value size 4, value 1 to 4,
            // and name 'a'. Its 10 bytes are the 5 header bytes, the 4 value bytes and the 1 name
            // byte.
            byte[] response = auth.authenticate(new byte[] { 1, 7, 0, 10, 4, 1, 2, 3, 4, 'a' });
            byte[] expected = chapResponse((byte) 7, new byte[] { 1, 2, 3, 4 });
            expected[3] = 31; // the framework's length counts its 10-byte name too
            // Only the header and digest are compared; the framework's name after byte 21 is not
            // checked.
            assertArrayEquals(expected, Arrays.copyOf(response, 21));
        } finally {
            set(PAGE + "distributor.framework.use_chap.name = false");
        }
    }

    /** The CHAP response packet without a name: code 2, identifier, length, value size, MD5 value. */
    static byte[] chapResponse(byte id, byte[] challenge) throws Exception {
        // Following the CHAP rule, the digest runs over the identifier, then the shared secret,
        // then the challenge value.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(id);
        // These are the bytes of the hex secret 0a0b that chapChallengesAreAnswered configures, so
        // the two must change together.
        md5.update(new byte[] { 10, 11 });
        byte[] packet = new byte[21];
        packet[0] = 2;
        // packet[2] stays zero as the high byte of the length, so the length is 21: 5 header bytes
        // plus the 16-byte MD5 value.
        packet[1] = id;
        packet[3] = 21;
        packet[4] = 16;
        // digest(challenge) adds the challenge last and then finishes the hash.
        System.arraycopy(md5.digest(challenge), 0, packet, 5, 16);
        return packet;
    }

    @Test
    public void plainAuthenticationAndWrongTypesOfAuthenticationOrAccess() throws Exception {
        // With plain P_AUTHENTICATION, requestAccess is granted at once, with no challenge
        // exchange.
        TpAuthDomain fw = initial.initiateAuthentication(domain(new Client(c -> c)), "P_AUTHENTICATION");
        assertTrue(IpAuthenticationHelper.narrow(fw.AuthInterface).requestAccess("P_OSA_ACCESS", ref(clientAccess))
                ._is_a(IpAccessHelper.id()));
        try {
            // An authentication type the framework does not know is refused when authentication is
            // initiated.
            initial.initiateAuthentication(domain(new Client(c -> c)), "P_KERBEROS");
            fail();
        } catch (P_INVALID_AUTH_TYPE expected) {
        }
        try {
            // An unknown access type is refused even on an authenticated interface.
            IpAuthenticationHelper.narrow(fw.AuthInterface).requestAccess("P_OTHER_ACCESS", ref(clientAccess));
            fail();
        } catch (P_INVALID_ACCESS_TYPE expected) {
        }
    }

    @Test
    public void wrongAnswerIsRefused() throws Exception {
        // Taking the count first makes the check independent of any failures logged by earlier
        // tests.
        int failures = XTERun.count("Authentication of application failed");
        // An all-zero answer of the challenge's length is wrong unless the challenge itself is all
        // zeros.
        IpAPILevelAuthentication auth = initiate(initial, new Client(c -> new byte[c.length]));
        auth.selectEncryptionMethod("NULL");
        // Waits up to 5000 ms for exactly one more failure line in the log.
        assertEquals(failures + 1, XTERun.await("Authentication of application failed", failures + 1, 5000));
        assertDenied(auth);
    }

    @Test
    public void abortedAuthenticationIsRefused() throws Exception {
        // The one-element array lets the lambda reach the authentication interface, which is only
        // assigned after initiate returns.
        IpAPILevelAuthentication[] fw = new IpAPILevelAuthentication[1];
        fw[0] = initiate(initial, new Client(c -> {
            // The client aborts during the framework's authenticate call, and only then returns
            // the otherwise correct echo.
            fw[0].abortAuthentication();
            return c;
        }));
        try {
            // Aborting before any encryption method is selected is refused with P_ACCESS_DENIED.
            fw[0].abortAuthentication();
            fail("abort before an encryption method is selected");
        } catch (P_ACCESS_DENIED expected) {
        }
        fw[0].selectEncryptionMethod("NULL");
        await("authenticate");
        assertDenied(fw[0]);
        // Gives a late authenticationSucceeded 300 ms to arrive before asserting that it never
        // came.
        Thread.sleep(300);
        assertFalse(calls.contains("authenticationSucceeded"));
    }

    @Test
    public void configuredPrematureSuccessAndAbort() throws Exception {
        set(PAGE + "Delay&nbsp;before&nbsp;premature&nbsp;authenticationSucceeded = 0");
        try {
            // With a delay of 0, authenticationSucceeded is already recorded by the time initiate
            // returns, with no encryption selected and no challenge answered.
            IpAPILevelAuthentication auth = initiate(initial, new Client(c -> c));
            assertTrue(calls.contains("authenticationSucceeded"));
            // Access is granted on the strength of that premature success alone.
            auth.requestAccess("P_OSA_ACCESS", ref(clientAccess));
        } finally {
            set(PAGE + "Delay&nbsp;before&nbsp;premature&nbsp;authenticationSucceeded = -1");
        }
        set(PAGE + "Delay&nbsp;before&nbsp;abortAuthentication = 100");
        // With the abort delay at 100 the framework calls abortAuthentication on the client by
        // itself; the delay is set back to 0 in finally.
        try {
            initiate(initial, new Client(c -> c));
            await("abortAuthentication");
        } finally {
            set(PAGE + "Delay&nbsp;before&nbsp;abortAuthentication = 0");
        }
    }

    // ---- access and discovery

    @Test
    public void accessHandsOutTheFrameworkInterfaces() throws Exception {
        IpAccess access = access(initial);
        assertTrue(access.obtainInterface("P_DISCOVERY")._is_a(IpServiceDiscoveryHelper.id()));
        // Maps each framework interface name to the application servant that it needs as a
        // callback.
        Map<String, Servant> callbacks = new HashMap<String, Servant>();
        callbacks.put("P_SERVICE_AGREEMENT_MANAGEMENT", appServiceAgreement);
        callbacks.put("P_HEARTBEAT_MANAGEMENT", appHeartBeatMgmt);
        callbacks.put("P_FAULT_MANAGER", appFaultManager);
        callbacks.put("P_LOAD_MANAGER", appLoadManager);
        callbacks.put("P_EVENT_NOTIFICATION", appEventNotification);
        callbacks.put("P_OAM", appOAM);
        for (Map.Entry<String, Servant> c : callbacks.entrySet()) {
            // Derives the expected framework type from the servant's first repository id by
            // swapping IpApp for Ip, so that for example an id ending in IpAppOAM:1.0 becomes one
            // ending in IpOAM:1.0.
            String type = c.getValue()._all_interfaces(null, null)[0].replace("/IpApp", "/Ip");
            assertTrue(c.getKey(), access.obtainInterfaceWithCallback(c.getKey(), ref(c.getValue()))._is_a(type));
            try {
                // Each of these interfaces is refused with TpCommonExceptions when no callback is
                // given.
                access.obtainInterface(c.getKey());
                fail(c.getKey() + " without a callback");
            } catch (TpCommonExceptions expected) {
            }
        }
        try {
            // A name the framework does not know gives P_INVALID_INTERFACE_NAME.
            access.obtainInterface("P_UNKNOWN");
            fail();
        } catch (P_INVALID_INTERFACE_NAME expected) {
        }
    }

    @Test
    public void discoveryDescribesAndFindsTheRegisteredServices() throws Exception {
        IpServiceDiscovery discovery = IpServiceDiscoveryHelper.narrow(access(initial).obtainInterface("P_DISCOVERY"));
        List<String> types = Arrays.asList(discovery.listServiceTypes());
        // Every type in MANAGERS must be listed, although the framework may list more.
        assertTrue(types.containsAll(MANAGERS.keySet()));
        TpServiceTypeDescription cc = discovery.describeServiceType("P_CC_TCTESTGW");
        assertTrue(cc.AvailableOrUnavailable);
        assertEquals("P_ADDRESSPLAN", cc.ServiceTypePropertyList[0].ServicePropertyName);
        // An unregistered type is described as unavailable rather than raising an exception.
        assertFalse(discovery.describeServiceType("P_NOT_REGISTERED").AvailableOrUnavailable);
        // Asks for services offering P_MAX_CALLLEGS_PER_CALL with the value 5, and for at most 1
        // result.
        TpServiceProperty[] wanted = { new TpServiceProperty("P_MAX_CALLLEGS_PER_CALL", new String[] { "5" }) };
        TpService[] mpcc = discovery.discoverService("P_MPCC_TCTESTGW", wanted, 1);
        assertEquals(1, mpcc.length);
        assertTrue(mpcc[0].ServiceID.startsWith("P_MPCC_TCTESTGW/"));
        assertEquals("P_MPCC_TCTESTGW", mpcc[0].ServiceDescription.ServiceTypeName);
        // The property check runs only if the discovered service is also among the subscribed
        // ones.
        for (TpService s : discovery.listSubscribedServices())
            if (s.ServiceID.equals(mpcc[0].ServiceID))
                assertEquals("P_MAX_CALLLEGS_PER_CALL", s.ServiceDescription.ServicePropertyList[0].ServicePropertyName);
        set(PAGE + "ServiceDiscovery - discoverService outcome = P_UNKNOWN_SERVICE_TYPE");
        // The page outcome set just above makes discoverService throw; finally sets the normal
        // result back.
        try {
            discovery.discoverService("P_MPCC_TCTESTGW", wanted, 1);
            fail();
        } catch (P_UNKNOWN_SERVICE_TYPE expected) {
        } finally {
            set(PAGE + "ServiceDiscovery - discoverService outcome = Normal result");
        }
    }

    // ---- service agreement

    /** The service manager interface of each registered service type. */
    static final Map<String, String> MANAGERS = new HashMap<String, String>();
    static {
        // The keys must equal the set of subscribed service types exactly, and each value is the
        // repository id that the signed agreement's manager must support.
        MANAGERS.put("P_CC_TCTESTGW", org.csapi.cc.gccs.IpCallControlManagerHelper.id());
        MANAGERS.put("P_MPCC_TCTESTGW", org.csapi.cc.mpccs.IpMultiPartyCallControlManagerHelper.id());
        MANAGERS.put("P_UI_TCTESTGW", org.csapi.ui.IpUIManagerHelper.id());
        MANAGERS.put("P_UL_TCTESTGW", org.csapi.mm.ul.IpTriggeredUserLocationHelper.id());
        MANAGERS.put("P_ULC_TCTESTGW", org.csapi.mm.ulc.IpUserLocationCamelHelper.id());
        MANAGERS.put("P_ULE_TCTESTGW", org.csapi.mm.ule.IpUserLocationEmergencyHelper.id());
        MANAGERS.put("P_US_TCTESTGW", org.csapi.mm.us.IpUserStatusHelper.id());
        MANAGERS.put("SP_CW_UI_TCTESTGW", com.aepona.causeway.ui.IpUIManagerMulticastHelper.id());
        MANAGERS.put("P_ACCOUNT", org.csapi.am.IpAccountManagerHelper.id());
        MANAGERS.put("P_TERMCAP", org.csapi.termcap.IpTerminalCapabilitiesHelper.id());
        MANAGERS.put("P_CS_TCTESTGW", org.csapi.cs.IpChargingManagerHelper.id());
        MANAGERS.put("P_GMS_TCTESTGW", org.csapi.gms.IpMessagingManagerHelper.id());
        MANAGERS.put("SP_HOSA_UI_TCTESTGW", se.ericsson.hosa.hui.IpHosaUIManagerHelper.id());
        MANAGERS.put("SP_HOSA_UL_TCTESTGW", se.ericsson.hosa.hmm.hul.IpHosaUserLocationHelper.id());
    }

    @Test
    public void signedServiceAgreementGivesTheManagerOfEveryService() throws Exception {
        IpAccess access = access(initial);
        IpServiceAgreementManagement sam = IpServiceAgreementManagementHelper
                .narrow(access.obtainInterfaceWithCallback("P_SERVICE_AGREEMENT_MANAGEMENT", ref(appServiceAgreement)));
        set(PAGE + "Asynchronize&nbsp;signServiceAgreement = false");
        // The token names the selected service in the later agreement calls; the page setting that
        // surrounds initiateSignServiceAgreement is set back to true right after it.
        String token = sam.selectService("P_CC_TCTESTGW/1");
        try {
            sam.initiateSignServiceAgreement(token);
        } finally {
            set(PAGE + "Asynchronize&nbsp;signServiceAgreement = true");
        }
        // The recorded line is "signServiceAgreement <token> P_MD5_RSA_1024 <text>". A split limit
        // of 4 keeps any spaces in the text, so element 3 is the whole agreement text, which holds
        // as long as the token itself has no spaces.
        String text = await("signServiceAgreement " + token + " P_MD5_RSA_1024 ").split(" ", 4)[3];
        // The count runs from the start of XTERun, so a verification failure logged anywhere
        // earlier in the class also fails this test.
        assertEquals(0, XTERun.count("Failed to verify"));
        Set<String> types = new HashSet<String>();
        // Each subscribed service gets a new token and is signed with the same agreement text
        // received at initiation.
        for (TpService s : IpServiceDiscoveryHelper.narrow(access.obtainInterface("P_DISCOVERY")).listSubscribedServices()) {
            types.add(s.ServiceDescription.ServiceTypeName);
            token = sam.selectService(s.ServiceID);
            TpSignatureAndServiceMgr signed = sam.signServiceAgreement(token, text, "P_MD5_RSA_1024");
            // The framework signs the token followed by the text, the same order the application's
            // servant uses.
            assertTrue(signedByFramework(signed.DigitalSignature, token, text));
            assertTrue(s.ServiceID, signed.ServiceMgrInterface._is_a(MANAGERS.get(s.ServiceDescription.ServiceTypeName)));
        }
        assertEquals(MANAGERS.keySet(), types);
        try {
            // This reuses the token from the last service in the loop; signing it with a different
            // text is refused.
            sam.signServiceAgreement(token, "Another text", "NULL");
            fail();
        } catch (P_INVALID_AGREEMENT_TEXT expected) {
        }
        try {
            // A plain service ID is not a token, so signing with it is refused.
            sam.signServiceAgreement("P_CC_TCTESTGW/1", text, "NULL");
            fail();
        } catch (P_INVALID_SERVICE_TOKEN expected) {
        }
        try {
            // Only the RSA 1024 signing algorithm is configured, so an RSA 512 signature is
            // refused.
            sam.signServiceAgreement(token, text, "P_MD5_RSA_512");
            fail();
        } catch (P_INVALID_SIGNING_ALGORITHM expected) {
        }
    }

    // ---- heartbeat

    @Test
    public void heartBeatPulsesTheApplication() throws Exception {
        IpHeartBeatMgmt hb = IpHeartBeatMgmtHelper
                .narrow(access(initial).obtainInterfaceWithCallback("P_HEARTBEAT_MANAGEMENT", ref(appHeartBeatMgmt)));
        // Asks the framework to pulse the application's heartbeat servant every 50 units.
        hb.enableHeartBeat(50, org.csapi.fw.fw_application.integrity.IpAppHeartBeatHelper.narrow(ref(appHeartBeat)));
        await("pulse");
        await("pulse");
        hb.disableHeartBeat();
        try {
            // Disabling a heartbeat that is already disabled raises TpCommonExceptions.
            hb.disableHeartBeat();
            fail("disabled twice");
        } catch (TpCommonExceptions expected) {
        }
        // Polls up to 20 times at 50 ms, about one second, for the thread to leave before failing.
        for (int i = 0; heartBeatThreadRuns(); i++) // the serving thread ends with the heartbeat
            if (i == 20)
                fail("a heartbeat thread still runs");
            else
                Thread.sleep(50);
        // Drops pulses still in the list so the next await can only be met by the re-enabled
        // heartbeat.
        calls.clear();
        hb.enableHeartBeat(50, org.csapi.fw.fw_application.integrity.IpAppHeartBeatHelper.narrow(ref(appHeartBeat)));
        await("pulse");
        hb.disableHeartBeat();
    }

    /**
     * Scans a snapshot of every thread's stack for a run frame in a class whose name ends with
     * ".HeartBeatMgmt"; a thread that starts or ends just after the snapshot is not reflected.
     */
    static boolean heartBeatThreadRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().endsWith(".HeartBeatMgmt") && frame.getMethodName().equals("run"))
                    return true;
        return false;
    }

    @Test
    public void configuredIntervalAsksForTheApplicationsHeartBeat() throws Exception {
        // Registers the application's heartbeat management callback so that the later page changes
        // have a target.
        access(initial).obtainInterfaceWithCallback("P_HEARTBEAT_MANAGEMENT", ref(appHeartBeatMgmt));
        set(PAGE + "h323_framework.heartbeat_interval.name = 200");
        // The interval values 200, 300 and 0 lead in turn to enable, change and disable calls; the
        // servant also pulses the framework back inside enableAppHeartBeat.
        await("enableAppHeartBeat 200");
        set(PAGE + "h323_framework.heartbeat_interval.name = 300");
        await("changeInterval 300");
        set(PAGE + "h323_framework.heartbeat_interval.name = 0");
        await("disableAppHeartBeat");
    }

    // ---- fault manager, load manager, event notification, OAM

    @Test
    public void faultManagerAnswersAndIndicatesFromTheConfigPage() throws Exception {
        IpFaultManager fm = IpFaultManagerHelper
                .narrow(access(initial).obtainInterfaceWithCallback("P_FAULT_MANAGER", ref(appFaultManager)));
        // Calls each framework fault-manager operation once with minimal arguments such as empty
        // times and arrays; the test only needs them to return without an exception.
        fm.activityTestReq(1, "P_CC_TCTESTGW/1");
        fm.appActivityTestRes(2, "available");
        fm.appActivityTestErr(3);
        fm.svcUnavailableInd("P_CC_TCTESTGW/1");
        fm.appUnavailableInd("P_CC_TCTESTGW/1");
        fm.genFaultStatsRecordReq(new TpTimeInterval("", ""), new String[0]);
        fm.genFaultStatsRecordRes(new TpFaultStatsRecord(new TpTimeInterval("", ""), new TpFaultStats[0]));
        set(PAGE + "Send&nbsp;fwFaultReportInd = INTERFACE_FAULT_GATEWAY_FAILURE");
        // Each page line below makes the framework call one method of appFaultManager, whose
        // recorded line the following await expects.
        await("fwFaultReportInd INTERFACE_FAULT_GATEWAY_FAILURE");
        set(PAGE + "Send&nbsp;fwFaultRecoveryInd = INTERFACE_FAULT_UNDEFINED");
        await("fwFaultRecoveryInd INTERFACE_FAULT_UNDEFINED");
        set(PAGE + "svcUnavailableInd&nbsp;Service&nbsp;ID = P_CS_TCTESTGW/1");
        set(PAGE + "Send&nbsp;svcUnavailableInd = SERVICE_UNAVAILABLE_OVERLOADED");
        await("svcUnavailableInd P_CS_TCTESTGW/1 SERVICE_UNAVAILABLE_OVERLOADED");
        set(PAGE + "Send&nbsp;appUnavailableInd = true");
        await("appUnavailableInd");
        set(PAGE + "Send&nbsp;fwUnavailableInd = FW_UNAVAILABLE_CLOSED");
        await("fwUnavailableInd FW_UNAVAILABLE_CLOSED");
        set(PAGE + "Send&nbsp;appActivityTestReq = true");
        await("appActivityTestReq");
        set(PAGE + "genFaultStatsRecordReq&nbsp;start&nbsp;time = 2001-01-01");
        set(PAGE + "Send&nbsp;genFaultStatsRecordReq = true");
        // The servant formats the start time followed by " -" and then the stop time, so this
        // prefix matches whatever stop time the framework sends.
        await("genFaultStatsRecordReq 2001-01-01 -");
    }

    @Test
    public void loadManagerTakesReportsAndNotifiesFromTheConfigPages() throws Exception {
        IpLoadManager lm = IpLoadManagerHelper
                .narrow(access(initial).obtainInterfaceWithCallback("P_LOAD_MANAGER", ref(appLoadManager)));
        // Runs each load-manager operation once; the reported overload level then shows up on the
        // load page.
        lm.reportLoad(TpLoadLevel.LOAD_LEVEL_OVERLOAD);
        lm.queryLoadReq(new String[] { "P_CC_TCTESTGW/1" }, new TpTimeInterval("", ""));
        lm.queryAppLoadRes(new TpLoadStatistic[0]);
        lm.queryAppLoadErr(TpLoadStatisticError.LOAD_STATISTIC_ERROR_UNDEFINED);
        lm.suspendNotification(new String[0]);
        lm.resumeNotification(new String[0]);
        lm.createLoadLevelNotification(new String[] { "P_CC_TCTESTGW/1" });
        assertTrue(xte.run("show " + LOAD_PAGE.replace(": ", "")).contains("LOAD_LEVEL_OVERLOAD"));
        set(LOAD_PAGE + "Report net load level/Load level = LOAD_LEVEL_SEVERE_OVERLOAD");
        set(LOAD_PAGE + "Report net load level/Send = true");
        // The servant records only the first statistic's service ID and load level.
        await("loadLevelNotification P_CC_TCTESTGW/1 LOAD_LEVEL_SEVERE_OVERLOAD");
        set(PAGE + "Send&nbsp;queryAppLoadReq = true");
        await("queryAppLoadReq");
        set(PAGE + "Send&nbsp;suspendNotification = true");
        await("suspendNotification");
        set(PAGE + "Send&nbsp;resumeNotification = true");
        await("resumeNotification");
        // Removes the load-level notification made above.
        lm.destroyLoadLevelNotification(new String[] { "P_CC_TCTESTGW/1" });
    }

    @Test
    public void eventNotificationReportsTheConfiguredServices() throws Exception {
        IpEventNotification en = IpEventNotificationHelper
                .narrow(access(initial).obtainInterfaceWithCallback("P_EVENT_NOTIFICATION", ref(appEventNotification)));
        TpFwEventCriteria criteria = new TpFwEventCriteria();
        criteria.ServiceTypeNameList(new String[] { "P_CC_TCTESTGW" });
        // The assignment id returned here must be written to the page before the framework reports
        // against it.
        int id = en.createNotification(criteria);
        set(PAGE + "Send&nbsp;reportNotification&nbsp;service&nbsp;IDs = P_CC_TCTESTGW/1, P_CC_TCTESTGW/2");
        set(PAGE + "reportNotification&nbsp;assignment&nbsp;ID = " + id);
        // Arrays.toString renders the IDs as "[P_CC_TCTESTGW/1, P_CC_TCTESTGW/2]".
        await("reportNotification " + id + " [P_CC_TCTESTGW/1, P_CC_TCTESTGW/2]");
        en.destroyNotification(id);
        try {
            // Destroying the same assignment a second time gives P_INVALID_ASSIGNMENT_ID.
            en.destroyNotification(id);
            fail();
        } catch (P_INVALID_ASSIGNMENT_ID expected) {
        }
        set(PAGE + "Send&nbsp;notificationTerminated = true");
        await("notificationTerminated");
    }

    @Test
    public void oamTellsAndAsksTheTime() throws Exception {
        // Sends the application's time and gets back the framework's own time, which must look
        // like yyyy-MM-dd HH:mm:ss.SSS.
        String time = IpOAMHelper.narrow(access(initial).obtainInterfaceWithCallback("P_OAM", ref(appOAM)))
                .systemDateTimeQuery("2001-02-03 04:05:06.000");
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        // The page showing appOAM's fixed reply proves the framework also asked the application
        // for its time.
        assertTrue(xte.run("show " + PAGE.replace(": ", "")).contains("1999-12-31 23:59:59.999"));
        // Also removes the recorded line so it can't match in a later test.
        await("systemDateTimeQuery");
    }

    // ---- terminate access

    @Test
    public void terminateAccessFromTheConfigPageIsSigned() throws Exception {
        // Access has to exist first so the framework holds the clientAccess callback the page
        // action uses.
        access(initial);
        set(PAGE + "Terminate access = true");
        // "true" in the line means the servant verified the framework's MD5 with RSA signature
        // over the text.
        await("terminateAccess P_MD5_RSA_1024 true");
    }

    // ---- the application

    interface Answer {
        /**
         * Unlike java.util.function.Function, this lets the answering lambdas throw checked crypto
         * exceptions.
         */
        byte[] to(byte[] challenge) throws Exception;
    }

    /** The application's side of the authentication; it answers the framework's challenge. */
    static class Client extends IpClientAPILevelAuthenticationPOA {
        /**
         * Computes the reply to the framework's challenge; each test supplies its own.
         */
        private final Answer answer;

        Client(Answer answer) {
            this.answer = answer;
        }

        public byte[] authenticate(byte[] challenge) {
            // Recording before answering lets tests await "authenticate" even when the answer then
            // fails.
            called("authenticate");
            try {
                return answer.to(challenge);
            } catch (Exception ex) {
                // The checked exception is wrapped so the servant method can throw it, and it
                // reaches the framework as a CORBA system exception.
                throw new IllegalStateException(ex);
            }
        }

        public void abortAuthentication() {
            called("abortAuthentication");
        }

        public void authenticationSucceeded() {
            called("authenticationSucceeded");
        }
    }

    static final IpClientAccessPOA clientAccess = new IpClientAccessPOA() {
        public void terminateAccess(String text, String algorithm, byte[] signature) {
            // Checks the signature over the termination text against the framework's certificate
            // and records true or false.
            called("terminateAccess " + algorithm + " " + signedByFramework(signature, text));
        }
    };

    static final IpAppServiceAgreementManagementPOA appServiceAgreement = new IpAppServiceAgreementManagementPOA() {
        public byte[] signServiceAgreement(String token, String text, String algorithm) {
            called("signServiceAgreement " + token + " " + algorithm + " " + text);
            // With NULL the application "signs" by returning the text's bytes unchanged.
            if (algorithm.equals("NULL"))
                return text.getBytes();
            try {
                // Signs the token followed by the text with the application's private key, which
                // the framework checks against appcert.
                Signature s = Signature.getInstance("MD5withRSA");
                s.initSign((PrivateKey) keys.getKey("application", PASSWORD));
                s.update(token.getBytes());
                s.update(text.getBytes());
                return s.sign();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    };

    static final IpAppHeartBeatPOA appHeartBeat = new IpAppHeartBeatPOA() {
        public void pulse() {
            called("pulse");
        }
    };

    static final IpAppHeartBeatMgmtPOA appHeartBeatMgmt = new IpAppHeartBeatMgmtPOA() {
        public void enableAppHeartBeat(int interval, IpHeartBeat fw) {
            called("enableAppHeartBeat " + interval);
            try {
                // Answers the request by pulsing the framework once at once, which tells it the
                // application is alive.
                fw.pulse();
            } catch (TpCommonExceptions ex) {
                throw new IllegalStateException(ex);
            }
        }

        public void disableAppHeartBeat() {
            called("disableAppHeartBeat");
        }

        public void changeInterval(int interval) {
            called("changeInterval " + interval);
        }
    };

    /**
     * Each method records its name and arguments in a form the fault-manager test awaits.
     */
    static final IpAppFaultManagerPOA appFaultManager = new IpAppFaultManagerPOA() {
        public void appActivityTestReq(int id) {
            called("appActivityTestReq");
        }

        public void fwFaultReportInd(TpInterfaceFault fault) {
            called("fwFaultReportInd " + fault);
        }

        public void fwFaultRecoveryInd(TpInterfaceFault fault) {
            called("fwFaultRecoveryInd " + fault);
        }

        public void svcUnavailableInd(String serviceID, TpSvcUnavailReason reason) {
            called("svcUnavailableInd " + serviceID + " " + reason);
        }

        public void fwUnavailableInd(TpFwUnavailReason reason) {
            called("fwUnavailableInd " + reason);
        }

        public void genFaultStatsRecordReq(TpTimeInterval period) {
            // Produces for example "genFaultStatsRecordReq 2001-01-01 -" followed by the stop
            // time.
            called("genFaultStatsRecordReq " + period.StartTime + " -" + period.StopTime);
        }

        public void appUnavailableInd() {
            called("appUnavailableInd");
        }
    };

    static final IpAppLoadManagerPOA appLoadManager = new IpAppLoadManagerPOA() {
        public void queryAppLoadReq(TpTimeInterval interval) {
            called("queryAppLoadReq");
        }

        public void loadLevelNotification(TpLoadStatistic[] stats) {
            // Reads only the first statistic, so an empty array would throw
            // ArrayIndexOutOfBoundsException.
            called("loadLevelNotification " + stats[0].LoadStatisticEntityID.ServiceID() + " "
                    + stats[0].LoadStatisticInfo.LoadStatisticData().LoadLevel);
        }

        public void suspendNotification() {
            called("suspendNotification");
        }

        public void resumeNotification() {
            called("resumeNotification");
        }
    };

    static final IpAppEventNotificationPOA appEventNotification = new IpAppEventNotificationPOA() {
        public void reportNotification(TpFwEventInfo info, int id) {
            // Arrays.toString gives the bracketed, comma-separated ID list that
            // eventNotificationReportsTheConfiguredServices awaits.
            called("reportNotification " + id + " " + Arrays.toString(info.ServiceIDList()));
        }

        public void notificationTerminated() {
            called("notificationTerminated");
        }
    };

    static final IpAppOAMPOA appOAM = new IpAppOAMPOA() {
        public String systemDateTimeQuery(String fwTime) {
            called("systemDateTimeQuery");
            // A fixed time that oamTellsAndAsksTheTime looks for on the config page.
            return "1999-12-31 23:59:59.999";
        }
    };

    // ---- helpers

    static void called(String call) {
        // Runs on ORB threads; the synchronized list makes the add safe against a concurrent
        // await.
        calls.add(call);
    }

    /** Waits for (and takes) the first call that starts with prefix. */
    static String await(String prefix) throws InterruptedException {
        // 200 rounds of 25 ms give each awaited call about five seconds to arrive.
        for (int i = 0; i < 200; i++) {
            // Iterating a synchronized list needs its lock, or a concurrent add could throw
            // ConcurrentModificationException.
            synchronized (calls) {
                for (String c : calls)
                    if (c.startsWith(prefix)) {
                        // Removing inside the loop is allowed only because the method returns at
                        // once afterwards, and only the first match is taken.
                        calls.remove(c);
                        return c;
                    }
            }
            Thread.sleep(25);
        }
        // The message lists every call still recorded, to show what did arrive instead.
        throw new AssertionError("No " + prefix + " in " + calls);
    }

    static void set(String line) {
        // For a line "h323_framework.server_framework.menu: x = y" the reply must start with
        // "h323_framework.server_framework.menu"; a line without a colon makes substring throw.
        String result = xte.run(line);
        assertTrue(result, result.startsWith(line.substring(0, line.indexOf(':'))));
    }

    static IpInterface ref(Servant servant) throws Exception {
        // unchecked_narrow skips the remote _is_a call, since the servant's type is already known
        // here.
        return IpInterfaceHelper.unchecked_narrow(Peer.serve(servant));
    }

    static TpAuthDomain domain(Client client) throws Exception {
        // ClientAppID is the union setter and gives the application's ID as "app".
        TpDomainID id = new TpDomainID();
        id.ClientAppID("app");
        return new TpAuthDomain(id, ref(client));
    }

    static IpAPILevelAuthentication initiate(IpInitial initial, Client client) throws Exception {
        // P_OSA_AUTHENTICATION gives the challenge-based API-level interface, unlike the plain
        // P_AUTHENTICATION type.
        return IpAPILevelAuthenticationHelper
                .narrow(initial.initiateAuthentication(domain(client), "P_OSA_AUTHENTICATION").AuthInterface);
    }

    /** Authenticates on initial without encryption and returns the application's access. */
    static IpAccess access(IpInitial initial) throws Exception {
        // Waiting for authenticationSucceeded before requestAccess also removes that line, so a
        // test's own awaits start clean.
        IpAPILevelAuthentication auth = initiate(initial, new Client(c -> c));
        auth.selectEncryptionMethod("NULL");
        await("authenticationSucceeded");
        return IpAccessHelper.narrow(auth.requestAccess("P_OSA_ACCESS", ref(clientAccess)));
    }

    static void assertDenied(IpAPILevelAuthentication auth) throws Exception {
        try {
            // Access must be refused with P_ACCESS_DENIED; any other outcome fails the test.
            auth.requestAccess("P_OSA_ACCESS", ref(clientAccess));
            fail("access without authentication");
        } catch (P_ACCESS_DENIED expected) {
        }
    }

    static byte[] rsa(int mode, java.security.Key key, byte[] data) throws Exception {
        // NoPadding means raw RSA, so decryption output always has the modulus length, 128 bytes
        // for the keys made in start.
        Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
        c.init(mode, key);
        return c.doFinal(data);
    }

    static byte[] des(int mode, byte[] data) throws Exception {
        // Both directions use the one DES key from the keystore, with ECB and PKCS5 padding to
        // 8-byte blocks.
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, keys.getKey("des", PASSWORD));
        return c.doFinal(data);
    }

    /**
     * Feeds the texts in the order given and verifies against the framework's certificate; a wrong
     * signature gives false, while a crypto failure is rethrown unchecked.
     */
    static boolean signedByFramework(byte[] signature, String... texts) {
        try {
            Signature s = Signature.getInstance("MD5withRSA");
            s.initVerify(keys.getCertificate("framework"));
            for (String t : texts)
                s.update(t.getBytes());
            return s.verify(signature);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
