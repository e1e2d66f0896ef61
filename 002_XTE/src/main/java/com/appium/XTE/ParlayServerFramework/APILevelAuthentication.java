package com.appium.XTE.ParlayServerFramework;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.Util.FrameworkCrypto;
import com.appium.Log.__;
import com.appium.Util.Hex;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.P_ACCESS_DENIED;
import org.csapi.fw.P_INVALID_ACCESS_TYPE;
import org.csapi.fw.P_NO_ACCEPTABLE_ENCRYPTION_CAPABILITY;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationPOA;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper;

/**
 * APILevelAuthentication is used to interact with the application prior to granting the 
 * application access to any enterprises.
 */
public class APILevelAuthentication extends IpAPILevelAuthenticationPOA { 

    // The following are configuration parameters that are used during APILevelAuthentication.
    private ServerFrameworkConfig cfg = ServerFrameworkConfig.getInstance();

    // This is a set of data that is used for CHAP authentication.
    private static final Random random = new SecureRandom();
    private static final byte[] chapName = "Appium PSF".getBytes();
    private static byte chapID = 0;

    // A reference to the corresponding FrameworkSession object
    private FrameworkSession frameworkSession;
    
    // Reference to the callback interface exposed by the client
    private IpClientAPILevelAuthentication callback;

    // Indicates if application is authenticated
    private boolean authenticated = cfg.getDelayPrematureAuthSucceeded() >= 0;

    // Holds the prescribed method for further authentication, determined by selectEncryptionMethod
    private String prescribedMethod;

    // The private key for the prescribed encryption method
    private String privateKey = "";

    // The public key for the prescribed encryption method
    private String publicKey = "";

    // The mode of the prescribed encryption method
    private String mode = "ECB";

    // The padding of the prescribed encryption method
    private String padding = "NoPadding";

    // The client can tell the framework to abort the authentication at any time during the process
    private boolean authenticationAborted = false;

    /**
     * Constructor.
     * 
     * @param frameworkSession A reference to the appropriate FrameworkSession object.
     */
    public APILevelAuthentication(FrameworkSession frameworkSession){ 

        this.frameworkSession = frameworkSession;
            
        callback = IpClientAPILevelAuthenticationHelper.unchecked_narrow(frameworkSession.clientDomain.AuthInterface);

        int abortDelay = cfg.getDelayAbortAuthentication();
        if (abortDelay > 0) {
            (new Asynchronizer(true)).post(new MethodObject() {
                        public void exec() {
			    authenticationAborted = true;
                            try {
                                __.pre("Gateway", "abortAuthentication");
                                callback.abortAuthentication();
                                __.post("Gateway", "abortAuthentication");    
                            } catch (Exception ex) {
                                __.error("Gateway", "abortAuthentication failed", ex);
                            }
                        }
                   }, abortDelay);
        }        
    }

    /**
     * Requests an interface to the access level for the application.  The requestAccess
     * operation is the last in a chain of interactions designed to authenticate the 
     * application's framework interface prior to allowing access.
     *
     * @param accessType P_OSA_ACCESS - The entity intends to use the framework-generated 
     *        Access interface as specified in the [FW_FILE] specification. 
     *        
     * @param callback The callback object of the client application
     *        
     * @return Reference to the framework access interface Access.
     * 
     * @throws TpCommonExceptions
     * @throws P_ACCESS_DENIED
     * @throws P_INVALID_ACCESS_TYPE
     * @throws P_INVALID_INTERFACE_TYPE
     * 
     */
    public org.csapi.IpInterface requestAccess(String accessType, org.csapi.IpInterface callback) throws
        TpCommonExceptions, P_ACCESS_DENIED, P_INVALID_ACCESS_TYPE, P_INVALID_INTERFACE_TYPE {
        
        __.par("accessType", accessType);
        __.arrive("Gateway", "requestAccess");

        try {
            Thread.sleep(cfg.getDelayRequestAccess());
        }
        catch (InterruptedException ex) {}

	// Do nothing if authentication aborted or application is not authenticated
        if (authenticationAborted)
            throw new P_ACCESS_DENIED("Authentication aborted");
	else if (authenticated) {	
            // short circuit - the only type of access we actually support is "OSA"
            if (accessType.equals("P_OSA_ACCESS")) {
                __.depart("Gateway", "requestAccess");
                // Return a reference to the Access interface to the client
                return frameworkSession.createAccess(callback);
            }
            else
                throw new P_INVALID_ACCESS_TYPE("Access type must be P_OSA_ACCESS");
        }
	else
	    throw new P_ACCESS_DENIED("Authentication required");
    }

    /**
     * Obtains the "best" of the capabilities advertised by the interface which is in 
     * common with the enterprises capabilities.
     * 
     * @param encryptionCaps - The set of encryption capabilities as defined by [SEC_FILE],
     *        which a framework can accept.
     * 
     * @return Single encryption capability selected by the framework from the native 
     *         capabilities of the enterprises, which is in common with those provided 
     *         by the application.
     * 
     * @throws TpCommonExceptions
     * @throws P_ACCESS_DENIED
     * @throws P_NO_ACCEPTABLE_ENCRYPTION_CAPABILITY
     * 
     */
    public String selectEncryptionMethod(final String encryptionCaps) throws 
        TpCommonExceptions, P_ACCESS_DENIED, P_NO_ACCEPTABLE_ENCRYPTION_CAPABILITY {
    	
        __.par("encryptionCaps", encryptionCaps);
        __.arrive("Gateway", "selectEncryptionMethod");

        // Put the application's encryption capabilities in a set.
        Set methods = new HashSet();
        StringTokenizer tokenizer = new StringTokenizer(encryptionCaps, ",");
        while (tokenizer.hasMoreTokens())
            methods.add(tokenizer.nextToken().trim());

        // From these methods, determine which ones we support and select the best one.
        if (cfg.isRSA1024On() && methods.contains(cfg.getRSA1024String())) {
            prescribedMethod = cfg.getRSA1024String();
            privateKey = cfg.getRSA1024FrameworkKeyAlias();
            publicKey = cfg.getRSA1024ApplicationKeyAlias();
        }
        else if (cfg.isRSA512On() && methods.contains(cfg.getRSA512String())) {
            prescribedMethod = cfg.getRSA512String();
            privateKey = cfg.getRSA512FrameworkKeyAlias();
            publicKey = cfg.getRSA512ApplicationKeyAlias();
        }
        else if (cfg.isDES168On() && methods.contains(cfg.getDES168String())) {
                prescribedMethod = cfg.getDES168String();
                privateKey = publicKey = cfg.getDES168KeyAlias();
                padding = "PKCS5Padding";
        }
        else if (cfg.isDES56On() && methods.contains(cfg.getDES56String())) {
            prescribedMethod = cfg.getDES56String();
            privateKey = publicKey = cfg.getDES56KeyAlias();
            padding = "PKCS5Padding";
        }
        else if (cfg.isNullOn() && methods.contains(cfg.getNullString())) {
            prescribedMethod = cfg.getNullString();
        }
        else {
            __.error("Gateway", "Could not find a common encryption method");
            throw new P_NO_ACCEPTABLE_ENCRYPTION_CAPABILITY("", "");
        }

        // Check if public key for the selected method can be found.
        if (publicKey.equals("") && !prescribedMethod.equalsIgnoreCase(cfg.getNullString())) {
            __.error("Gateway", "Could not find public key for method " + prescribedMethod);
            throw new P_ACCESS_DENIED("Could not find public key for method " + prescribedMethod);
        }

        authenticationAborted = false;
        (new Asynchronizer()).post(new MethodObject() {
            public void exec() {

        // Generate a challenge, i.e., a set of random bytes, used for the authentication
        // of the client application. The array is encrypted with the public key of the 
        // prescribed encryption method. The cipher mode and padding for the encryption
        // is also determined by selectEncryptionMethod.
        int challengeSize = cfg.getChallengeSize();
        byte[] challenge = new byte[challengeSize];

        random.nextBytes(challenge);
        __.debugClass("Gateway", "challenge: " + Hex.toString(challenge));

        byte[] sentChallenge;
        byte chapID = 0;

        if(cfg.getUseCHAP()){
            // Use the CHAP protocol
            chapID = (byte) (++APILevelAuthentication.chapID);
            int length = 5 + challenge.length + chapName.length;
            byte[] chapChallenge = new byte[length];
            chapChallenge[0] = 1;
            chapChallenge[1] = chapID;
            chapChallenge[2] = (byte) ((length >> 8) & 0xff);
            chapChallenge[3] = (byte) (length & 0xff);
            chapChallenge[4] = (byte) (challenge.length & 0xff);
            System.arraycopy(challenge, 0, chapChallenge, 5, challenge.length);
            System.arraycopy(chapName, 0, chapChallenge, 5 + challenge.length, chapName.length);
            __.debugClass("Gateway", "CHAP challenge packet: " + Hex.toString(chapChallenge));
	    if (prescribedMethod.equalsIgnoreCase(cfg.getNullString()))
		sentChallenge = chapChallenge;
            else {
                try {
                    sentChallenge = FrameworkCrypto.encrypt(publicKey, mode, padding, chapChallenge);
                }
                catch (Exception ex) {
                    __.error("Gateway", "Encryption failed, " + ex.getMessage());
		    return;
                }
            }
        }
        else {
            if(cfg.getEncryptBeforeSend() && !prescribedMethod.equalsIgnoreCase(cfg.getNullString())){
                try {
                    sentChallenge = FrameworkCrypto.encrypt(publicKey, mode, padding, challenge);
                }
                catch (Exception ex) {
                    __.error("Gateway", "Encryption failed, " + ex.getMessage());
		    return;
                }
            }
            else
                sentChallenge = challenge;
        }
	
        if (authenticationAborted) return;

        // Call authenticate on the client to authenticate the application
        __.par("sent challenge", Hex.toString(sentChallenge));
        __.pre("Gateway", "authenticate");

        byte[] receivedAnswer = callback.authenticate(sentChallenge);

        __.par("result from TAS", Hex.toString(receivedAnswer));
        __.post("Gateway", "authenticate");

        // The result maust be decrypted.  Check that the decrypted array is the 
        // same as the original array.
        boolean success = false;
        String errorMsg = null;

        if(cfg.getUseCHAP()){
            // Use the CHAP protocol
            byte[] chapResponse;
            if(prescribedMethod.equalsIgnoreCase(cfg.getNullString()))
                // No encryption
                chapResponse = receivedAnswer;
            else{
                try {
                    chapResponse = FrameworkCrypto.decrypt(privateKey, mode, padding, receivedAnswer);
                }
                catch (Exception ex) {
                    __.error("Gateway", "Decryption of CHAP response packet failed, " + ex.getMessage());
		    return;
                }
            }

            __.debugClass("Gateway", "CHAP response packet: " + Hex.toString(chapResponse));

            success = false;
            if (chapResponse.length < 7)
                errorMsg = "Malformed CHAP answer, message too short";
            else if (chapResponse[0] != 2)
                errorMsg = "Malformed CHAP answer, wrong code";
            else if (chapResponse[1] != chapID)
                errorMsg = "Malformed CHAP answer, wrong identifier";
            else {
                int length = ((chapResponse[2] << 8) & 0xff00) + (chapResponse[3] & 0xff);
                if (length > chapResponse.length)
                    errorMsg = "Malformed CHAP answer, length field too large";
                else {
                    if (length < chapResponse.length)
                        __.warning("Gateway", "CHAP length field is smaller than array length");
                    int valueSize = chapResponse[4] & 0xff;
                    if (valueSize < 1 || valueSize > length - 6)
                        errorMsg = "Malformed CHAP answer, value-size is out of range";
                    else{
                        byte[] testValue;
                        try {
                            testValue = chapEncrypt(chapID, challenge);
                        }
                        catch (Exception ex) {
                            __.error("Gateway", "Failed to create CHAP challenge: " + ex.getMessage());
                            return;
                        }
                        __.debugClass("Gateway", "Calculation of CHAP response value: " + Hex.toString(testValue));
                        success = testValue.length == valueSize && same(testValue, chapResponse, 5);
                    }
                }
            }
            if (errorMsg != null) {
                __.warning("Gateway", errorMsg);
                return;
            }
        }
        else{
            byte[] decryptedChallenge;
            if(!cfg.getEncryptBeforeSend() && !prescribedMethod.equalsIgnoreCase(cfg.getNullString())){
                // The TAS encrypted the challenge
                try {
                    decryptedChallenge = FrameworkCrypto.decrypt(publicKey, mode, padding, receivedAnswer);
                }
                catch (Exception ex) {
                    __.error("Gateway", "Decryption failed, " + ex.getMessage());
		    return;
                }
            }
            else
                decryptedChallenge = receivedAnswer;
            success = Arrays.equals(challenge, decryptedChallenge);
        }

        try {
            Thread.sleep(cfg.getDelaySendAuthSucceeded());
        }
        catch (InterruptedException ex) {}

        if (authenticationAborted) return;
        
        if(success) {
            __.debugClass("Gateway", "Authentication of application succeeded");

            // Authentication has succeeded.
            authenticated = true;

            __.pre("Gateway", "authenticationSucceeded");
            callback.authenticationSucceeded();
            __.post("Gateway", "authenticationSucceeded");
        } 
	else {	  
	    __.error("Gateway", "Authentication of application failed");
        }
        }     }, cfg.getDelaySendAuthenticate());

        try {
            Thread.sleep(cfg.getDelaySelectEncMethod());
        }
        catch (InterruptedException ex) {}

        __.par("prescribedMethod", prescribedMethod);
        __.depart("Gateway", "selectEncryptionMethod");

        return prescribedMethod;
    }

    /**
     * Informs the framework that authentication has succeeded.  
     * The framework is now prepared to perform the authentication of the application.
     * 
     * @throws TpCommonExceptions 
     * @throws P_ACCESS_DENIED
     * 
     */
    public void authenticationSucceeded() throws TpCommonExceptions, P_ACCESS_DENIED {
        __.arrive("Gateway", "authenticationSucceeded");

        try {
            Thread.sleep(cfg.getDelayAuthSucceeded());
        }
        catch (InterruptedException ex) {}

        __.depart("Gateway", "authenticationSucceeded");
    }

    /**
     * Attempts to prove the identity of the entity represented by the framework to 
     * entity represented by the application, by encrypting the challenge generated
     * by the application and returning the result.
     * 
     * @param challenge - challenge generated by the application - to be encrypted by the 
     *        framework.
     * 
     * @return result of the encryption
     * 
     * @throws TpCommonExceptions
     * @throws P_ACCESS_DENIED
     * 
     */
    public byte[] authenticate(byte[] challenge) throws TpCommonExceptions, P_ACCESS_DENIED {
        __.par("challenge", Hex.toString(challenge));
        __.arrive("Gateway", "authenticate");

        try {
            Thread.sleep(cfg.getDelayAuthenticate());
        }
        catch (InterruptedException ex) {}

        // Check whether the encryption method has been selected.
        if (prescribedMethod == null) {
            throw new P_ACCESS_DENIED("Encryption method has not been selected");
        }

        // Check whether the private key can be found for the prescribed method.
        if (!prescribedMethod.equalsIgnoreCase(cfg.getNullString()) && privateKey.equals("")) {
            __.error("Gateway", "Could not find private key for method " + prescribedMethod);
            throw new TpCommonExceptions("", 0, "Internal error");
        }

        byte[] answer = challenge;

        try {
            if (cfg.getUseCHAP()){
                String errorMsg = null;
                byte[] chapChallenge = null;
                if (prescribedMethod.equalsIgnoreCase(cfg.getNullString()))
                    chapChallenge = challenge;
                else{
                    try {
                        chapChallenge = FrameworkCrypto.decrypt(privateKey, mode, padding, challenge);
                    }
                    catch (Exception ex) {
                        errorMsg = "Decryption of CHAP challenge packet failed: " + ex.toString();
                    }
                }

                if (chapChallenge != null) {
                    __.debugClass("Gateway", "CHAP challenge packet: " + Hex.toString(chapChallenge));
                    if (chapChallenge.length < 7)
                        errorMsg = "Malformed CHAP challenge, message too short";
                    else if (chapChallenge[0] != 1)
                        errorMsg = "Malformed CHAP challenge, wrong code";
                    else{
                        int length = ((chapChallenge[2] << 8) & 0xff00) + (chapChallenge[3] & 0xff);
                        if (length > chapChallenge.length)
                            errorMsg = "Malformed CHAP challenge, length field too large";
                        else {
                            if (length < chapChallenge.length)
                                __.warning("Gateway", "CHAP length field is smaller than array length");
                            int valueSize = chapChallenge[4] & 0xff;
                            if (valueSize < 1 || valueSize > length - 6)
                                errorMsg = "Malformed CHAP challenge, value-size is out of range";
                            else{
                                byte chapID = chapChallenge[1];
                                byte[] value = new byte[valueSize];
                                System.arraycopy(chapChallenge, 5, value, 0, valueSize);
                                byte[] responeValue = null;
                                try {
                                    responeValue = chapEncrypt(chapID, value);
                                }
                                catch (Exception ex) {
                                    errorMsg = "Failed to create CHAP response value: " +
                                        ex.toString();
                                }
                                if (responeValue != null) {
                                    byte[] chapResponse = new byte[5 + responeValue.length + chapName.length];
                                    chapResponse[0] = 2;
                                    chapResponse[1] = chapID;
                                    chapResponse[2] = (byte) ((chapResponse.length >> 8) & 0xff);
                                    chapResponse[3] = (byte) (chapResponse.length & 0xff);
                                    chapResponse[4] = (byte) (responeValue.length & 0xff);
                                    System.arraycopy(responeValue, 0, chapResponse, 5, responeValue.length);
                                    System.arraycopy(chapName, 0, chapResponse, 5 + responeValue.length, chapName.length);
                                    __.debugClass("Gateway", "CHAP response packet: " + Hex.toString(chapResponse));
                                    if(prescribedMethod.equalsIgnoreCase(cfg.getNullString()))
                                        answer = chapResponse;
                                    else
                                        answer = FrameworkCrypto.encrypt(publicKey, mode, padding, chapResponse);
                                }
                            }
                        }
                    }
                }
                if (errorMsg != null) {
                    __.error("Gateway", errorMsg);
                    throw new TpCommonExceptions(0, "Internal error");
                }
            }
            else {
                if (prescribedMethod.equalsIgnoreCase(cfg.getNullString())) {
                    answer = challenge;
                }else if(cfg.getEncryptBeforeSend())
                    answer = FrameworkCrypto.decrypt(privateKey, mode, padding, challenge);
		else
                    answer = FrameworkCrypto.encrypt(privateKey, mode, padding, challenge);
            }
        }
        catch(Exception ex){
            __.error("Gateway", (cfg.getUseCHAP() ? "CHAP encryption of challenge with key " + publicKey :
                (cfg.getEncryptBeforeSend() ? "Decryption" : "Encryption") +
                " of challenge with key " + privateKey) + "/" + mode + "/" +
                padding + " failed: " + ex.toString());

            // Throw a generic TpCommonsException to the caller.
            throw new TpCommonExceptions(0, "Internal error");
        }

        __.par("result", Hex.toString(answer));
        __.depart("Gateway", "authenticate");
        return answer;
    }

    /**
     * Allows the application to request that the current pending authentication operation 
     * is aborted.
     * 
     * @throws TpCommonExceptions
     * @throws P_ACCESS_DENIED
     * 
     */
    public void abortAuthentication() throws TpCommonExceptions, P_ACCESS_DENIED {
        __.arrive("Gateway", "abortAuthentication");

        // Check if the encryption method has been selected
        if (prescribedMethod == null) {
            throw new P_ACCESS_DENIED("Encryption method has not been selected");
        }

        authenticationAborted = true;

        __.depart("Gateway", "abortAuthentication");
    }

    /**
     * Checks if array1 is present in array2 starting at offset array2Index.
     */
    private static boolean same(byte[] array1, byte[] array2, int array2Index) {
        int size1 = array1.length, size2 = array2.length;

        if ((size1 + array2Index) <= size2) {
            int k;
            for (k = 0; k != size1; k++)
                if (array1[k] != array2[k + array2Index])
                    break;
            if (k == size1)
                return true;
        }
        return false;
    }

    /**
     * Converts a string of hexadecimal digits to an array of bytes, two digits
     * per byte.  A string of odd length is padded with a leading zero.
     */
    private byte[] hexString2ByteArray(String data) throws Exception {
        if (((data.length()) & 1) != 0) data = "0" + data;
        int dataIndex = data.length();
        int resultIndex = dataIndex >> 1;
        byte[] result = new byte[resultIndex];
        while (resultIndex > 0) {
            int digit2 = Character.digit(data.charAt(--dataIndex), 16);
            int digit1 = Character.digit(data.charAt(--dataIndex), 16);
            if ((digit1 == -1) || (digit2 == -1))
                throw new ParseException("Invalid byte in hex-string: " +
                    data.substring(dataIndex, dataIndex + 2), dataIndex);
            result[--resultIndex] = (byte) ((digit1 << 4) + digit2);
        }
        return result;
    }

    /**
     * Computes the CHAP response value: MD5 over identifier, secret and challenge.
     */
    private byte[] chapEncrypt(byte chapID, byte[] challenge) throws Exception {
        String cfgSecret = cfg.getCHAPSecret();
        // In cfgSecret, every byte is represented as two hex digits.
        byte[] secret = hexString2ByteArray(cfgSecret);
        // Calculate the answer using the two messages and the keys.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(chapID);
        md.update(secret);
        md.update(challenge);
        return md.digest();
    }
}
