/*
 * Serves service agreement management for one framework session. selectService issues tokens of
 * the form serviceID + "/token", and the other two methods reject any token without that suffix.
 * initiateSignServiceAgreement asks the application through its callback to sign the fixed
 * agreement text and checks the signature it gets back. signServiceAgreement signs the token and
 * text with the framework's own key and returns that signature together with the service's
 * interface from ServiceStorage. Delays, test exceptions, the enabled signing algorithms and the
 * key aliases all come from the ServerFrameworkConfig singleton.
 */
package com.appium.XTE.ParlayServerFramework;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.Util.FrameworkCrypto;
import com.appium.Log.__;

import java.util.List;
import java.util.Vector;

import org.csapi.IpInterface;
import org.csapi.IpService;
import org.csapi.IpServiceHelper;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.P_ACCESS_DENIED;
import org.csapi.fw.P_INVALID_AGREEMENT_TEXT;
import org.csapi.fw.P_INVALID_SERVICE_ID;
import org.csapi.fw.P_INVALID_SERVICE_TOKEN;
import org.csapi.fw.P_INVALID_SIGNATURE;
import org.csapi.fw.P_INVALID_SIGNING_ALGORITHM;
import org.csapi.fw.P_SERVICE_ACCESS_DENIED;
import org.csapi.fw.TpSignatureAndServiceMgr;
import org.csapi.fw.fw_application.service_agreement.IpAppServiceAgreementManagement;
import org.csapi.fw.fw_application.service_agreement.IpAppServiceAgreementManagementHelper;
import org.csapi.fw.fw_application.service_agreement.IpServiceAgreementManagementPOA;

/**
 * IpServiceAgreementManagement
 * 
 */
public class ServiceAgreementManagement extends IpServiceAgreementManagementPOA
{
	/**
	 * Sent to the application for signing and required verbatim by signServiceAgreement, which
	 * throws P_INVALID_AGREEMENT_TEXT for any other text.
	 */
	private static final String SERVICE_AGREEMENT_TEXT = "This is the service agreement text";
	private IpAppServiceAgreementManagement callback;
	/**
	 * The configuration singleton is read live on each call, so changes to it apply to later
	 * calls.
	 */
	private ServerFrameworkConfig cfg = ServerFrameworkConfig.getInstance();
	
	public ServiceAgreementManagement(FrameworkSession frameworkSession, IpInterface callback)
	{
		this.callback = IpAppServiceAgreementManagementHelper.unchecked_narrow(callback);
	}				
	
	/*
	 * The method is called to select the service type the application wants to use. A service token is returned.
	 */
	public String selectService(String serviceID) throws TpCommonExceptions, P_ACCESS_DENIED,
		P_INVALID_SERVICE_ID, P_SERVICE_ACCESS_DENIED
	{
		__.par("serviceID", serviceID);
		__.arrive("Gateway", "selectService");

		// wait some time
		try {Thread.sleep(cfg.getDelaySelectService());} catch (InterruptedException e) {}
		
		// Throw exception?
		if (cfg.throwExInSelectService())
		{
	   		throw new P_SERVICE_ACCESS_DENIED("test exception"); 
		}
		
		// For example, "svc1" becomes "svc1/token"; the service ID itself is not checked here.
		String serviceToken = serviceID + "/token";

		__.par("serviceToken", serviceToken);
		__.depart("Gateway", "selectService");
				
		return serviceToken;
	}
	
	public void terminateServiceAgreement(String serviceToken, String terminationText,
		             byte[] digitalSignature) throws TpCommonExceptions, P_ACCESS_DENIED,
		             P_INVALID_SERVICE_TOKEN, P_INVALID_SIGNATURE	
	{
		__.par("serviceToken", serviceToken);
		__.arrive("Gateway", "terminateServiceAgreement");
		
		__.depart("Gateway", "terminateServiceAgreement");
	}
	
	public void initiateSignServiceAgreement(String serviceToken)
		throws TpCommonExceptions, P_INVALID_SERVICE_TOKEN, P_SERVICE_ACCESS_DENIED
	{
		__.par("serviceToken", serviceToken);
		__.arrive("Gateway", "initiateSignServiceAgreement");
		
		if (!serviceToken.endsWith("/token"))
			throw new P_INVALID_SERVICE_TOKEN("");
		
		// Prepare asynchronious call
		MethodObject ssaMethodObject = new MethodObject(serviceToken)
		{
			public void exec()
			{
				String token = (String) obj1;
				
				String signingAlgorithm = "";
				String keyAlias = null;

				// set algorithm
				if (cfg.isRSA1024On())
				{
					signingAlgorithm = "P_MD5_RSA_1024";				
					keyAlias = cfg.getRSA1024ApplicationKeyAlias();
				}
				else if (cfg.isRSA512On())
				{
					signingAlgorithm = "P_MD5_RSA_512";
					keyAlias = cfg.getRSA512ApplicationKeyAlias();
				}
				else if (cfg.isNullOn())
				{
					signingAlgorithm = "NULL";
				}

				try
				{
					__.par("serviceToken", token);
					__.par("agreementText", SERVICE_AGREEMENT_TEXT);
					__.par("signingAlgorithm", signingAlgorithm);
					__.pre("Gateway", "signServiceAgreement");
					byte[] signature = callback.signServiceAgreement(token, SERVICE_AGREEMENT_TEXT, signingAlgorithm);
					__.post("Gateway", "signServiceAgreement");
	
					// Only the RSA branches set an alias, so under NULL any returned signature is
					// accepted; verification covers the token and then the text, in the same order
					// that signServiceAgreement signs them.
					if (keyAlias != null)
					{
						List strL = new Vector();
						strL.add(token);
						strL.add(SERVICE_AGREEMENT_TEXT);
						if (!FrameworkCrypto.verify(strL, signature, keyAlias, "MD5withRSA"))
						{
							__.error("Gateway", "Failed to verify the service agreement signature from TAS");
						}
					}
				}
				catch (Exception ex)
				{
					__.error("Gateway", "signServiceAgreement failed", ex);
				}

				// Wake up a caller waiting for the synchronous result
				synchronized (this)
				{
					this.notify();
				}
			}
		};
		
		// Methodobject is handled asynchronously
		synchronized(ssaMethodObject)
		{
			new Asynchronizer().post(ssaMethodObject, cfg.getDelaySendSignService());
		
			// Framework waits a short time
			try
			{
				Thread.sleep(cfg.getDelayInitSignService());
			
				// In async mode the caller returns after the sleep, and exec later notifies with
				// no one waiting. In sync mode wait() returns once exec finishes, even if the
				// callback failed, and an interrupt skips straight to the departure log.
				if (!cfg.getAsyncSendSignService())
				{
					ssaMethodObject.wait();
				}
			}
			catch (InterruptedException e) {}
		} // synchronized
		
		__.depart("Gateway", "initiateSignServiceAgreement");
	}
	
	/*
	 * The method is called to select the system's signature method and establish the signed line
	 */
	public TpSignatureAndServiceMgr signServiceAgreement(String serviceToken, String agreementText, String signingAlgorithm)
		         	throws TpCommonExceptions, P_ACCESS_DENIED, P_INVALID_AGREEMENT_TEXT,
		         	P_INVALID_SERVICE_TOKEN, P_INVALID_SIGNING_ALGORITHM, 
		         	P_SERVICE_ACCESS_DENIED 
	{
		__.par("serviceToken", serviceToken);
		__.par("agreementText", agreementText);
		__.par("signingAlgorithm", signingAlgorithm);
		__.arrive("Gateway", "signServiceAgreement");
				
		// Check parameters and generate exceptions
		// wait some time
		try {Thread.sleep(cfg.getDelaySignService());} catch (InterruptedException e) {}
		
		if (!serviceToken.endsWith("/token"))
	   		throw new P_INVALID_SERVICE_TOKEN("");

	   	if (!agreementText.equals(SERVICE_AGREEMENT_TEXT))
	   		throw new P_INVALID_AGREEMENT_TEXT("");

	   	// Throw exception?
		if (cfg.throwExInSignService())
		{
	   		throw new P_SERVICE_ACCESS_DENIED("test exception"); 
		}
		
		// strip the "/token" suffix
		String serviceID = serviceToken.substring(0, serviceToken.length() - 6);

		// Create signature
		byte[] signature;
		// The NULL path needs NULL enabled and the algorithm "NULL" in any case, or empty; the
		// signature is then the agreement text's bytes in the platform default charset.
		if (cfg.isNullOn() && (signingAlgorithm.equalsIgnoreCase("NULL") || signingAlgorithm.equals("")))
		{
			// use the agreement text bytes
			signature = agreementText.getBytes();
		}
		else
		{
			String keyAlias = null;
			// Each branch needs both its flag and an exact name match, so an algorithm that is
			// switched off is rejected the same way as an unknown one.
			if (cfg.isRSA512On() && signingAlgorithm.equalsIgnoreCase("P_MD5_RSA_512"))
				keyAlias = cfg.getRSA512FrameworkKeyAlias();			
			else if (cfg.isRSA1024On() && signingAlgorithm.equalsIgnoreCase("P_MD5_RSA_1024"))
				keyAlias = cfg.getRSA1024FrameworkKeyAlias();			
			else
			{
				__.error("Gateway", "Invalid signing algorithm: " + signingAlgorithm);
				// Lists only the algorithms currently enabled, separated by spaces.
				__.debugClass("Gateway",("Supported algorithms: " + 
						(cfg.isNullOn() ? "NULL " : "") +
						(cfg.isRSA512On() ? "P_MD5_RSA_512 " : "") +
						(cfg.isRSA1024On() ? "P_MD5_RSA_1024 " : "")));
				
		   		throw new P_INVALID_SIGNING_ALGORITHM(signingAlgorithm + " is not supported");
			}
			
			// An empty alias means no key is configured; this is reported as TpCommonExceptions,
			// not as an algorithm error.
			if (keyAlias.equals(""))
			{
				__.error("Gateway", "No key defined for " + signingAlgorithm);
				throw new TpCommonExceptions("", 0, "No signing key found");				
			}
		
			try
			{
				List stringL = new Vector();
				stringL.add(serviceToken);
				stringL.add(agreementText);
				// Signs the token and then the agreement text, the same order in which
				// initiateSignServiceAgreement verifies the application's signature.
				signature = FrameworkCrypto.sign(stringL, keyAlias, "MD5withRSA");
			}
			catch (Exception ex)
			{
				__.error("Gateway", "Signing of service agreement failed", ex);
				throw new TpCommonExceptions("", 0, "Signing failed");				
			}
		}
		
		// Obtain service from storage
		IpService service = null;
		try
		{
			// The interface is looked up by the stripped service ID; a failure of the lookup or of
			// the narrow is logged and leaves service null.
			service = IpServiceHelper.narrow(ServiceStorage.obtainInterface(serviceID));
		}
		catch (Exception ex)
		{
			__.error("Gateway", "IpServiceHelper.narrow failed", ex);
		}
		// This check comes after signing, so an unknown service ID still goes through signing
		// before it fails here.
		if (service == null)
			throw new TpCommonExceptions(0, "Service could not be obtained");
		
		__.depart("Gateway", "signServiceAgreement");
		
		return new TpSignatureAndServiceMgr(signature, service);
	}

} // ServiceAgreementManagement
