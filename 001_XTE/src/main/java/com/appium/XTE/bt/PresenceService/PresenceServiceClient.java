/*
 * Drives a presence web service from the runner. Construction registers a session initiator. Each
 * initiated session builds the consumer and supplier ports from the shared config if consumerPort
 * is null, opens a new runner zone and posts either a random or a configured method object. In
 * Configured mode, the configured object walks the configuredConfig table and posts one operation
 * object per row, delayed by that row's time. The inner operation objects read the outer fields
 * psConfig, consumerPort, supplierPort and presenceAttr, so reconfigure changes the config and
 * ports used by operations that have not yet run. Failures in port creation and in operations are
 * logged rather than thrown.
 */
package com.appium.XTE.bt.PresenceService;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.net.URI;
import java.net.URL;
import java.util.Calendar;

public class PresenceServiceClient implements XTEWSInitiator
{
	// Main configuration object
	private PresenceServiceConfig psConfig;
	/**
	 * Port for consumer calls such as getPresence. It is null until created and after a failed
	 * reconfigure; in that case initiateSession tries to create it again.
	 */
	private PresenceConsumer consumerPort;
	/**
	 * Port for supplier calls such as publish and getWatchers. initiateSession rebuilds it only
	 * when consumerPort is null, because that is the only field it checks.
	 */
	private PresenceSupplier supplierPort;
	/**
	 * Sample attribute built on the first getPresenceAttribute call and reused by every later
	 * publish.
	 */
	private PresenceAttribute presenceAttr;
	/**
	 * Copied from the config; each initiated session opens a new zone on it.
	 */
	private XRunner xRunner;

	/**
	 * Stores the config and its runner and registers the initiator, but creates no ports. The
	 * ports come from reconfigure or from the first initiated session.
	 */
	public PresenceServiceClient(PresenceServiceConfig psConfig)
	{
		this.psConfig = psConfig;
		this.xRunner = this.psConfig.xRunner;
		uploadSessionInitiators();
	}

	public void reconfigure(PresenceServiceConfig psConfig)
	{
		this.psConfig = psConfig;
		this.xRunner = this.psConfig.xRunner;
		try
		{
			URL consumerUrl = new URL("http://"+psConfig.hostName+":"+psConfig.portNumber+psConfig.consumerContext);
			// If a step below fails, both ports are cleared and the error is logged.
			this.consumerPort = PresenceConsumerFactory.createPort(consumerUrl, psConfig.userName, psConfig.password);
			__.debugClass(this, "Consumer port created on: "+consumerUrl.toString());
			URL supplierUrl = new URL("http://"+psConfig.hostName+":"+psConfig.portNumber+psConfig.supplierContext);
			this.supplierPort = PresenceSupplierFactory.createPort(supplierUrl, psConfig.userName, psConfig.password);
			__.debugClass(this, "Supplier port created on: "+supplierUrl.toString());
		}
		catch(Exception e) {
			__.error(this, "Failed to create port: "+e.getClass().getName(), e);
			// With consumerPort null, the next initiateSession attempts port creation again.
			consumerPort = null;
			supplierPort = null;
		}

	}

	/**
	 * Registers one PresenceServiceInitiator. It is an inner class bound to this client, so the
	 * sessions it starts use this client's config and ports.
	 */
	private void uploadSessionInitiators()
	{
		SessionInitiatorMain.getInstance().addSessionInitiators(new AbstractSessionInitiator[] {new PresenceServiceInitiator()});
	}

	/**
	 * Builds a fixed sample attribute once and returns it in a new one-element array on every
	 * call. If a step throws, the error is logged and the attribute as filled so far stays cached,
	 * because the null check no longer passes on later calls.
	 */
	public PresenceAttribute[] getPresenceAttribute()
	{
		if(presenceAttr == null)
		{
			presenceAttr = new PresenceAttribute();
			try
			{
				// The last-change time is fixed when the attribute is first built, not at each
				// publish.
				presenceAttr.setLastChange(Calendar.getInstance());
				presenceAttr.setNote("Note_this");
				AttributeTypeAndValue typeAndValue = new AttributeTypeAndValue();
				typeAndValue.setActivity(ActivityValue.Available);
				CommunicationValue communicationValue = new CommunicationValue();
				CommunicationMeans communicationMeans = new CommunicationMeans();
				// new URI can throw the checked URISyntaxException, which the surrounding try must
				// handle.
				communicationMeans.setContact(new URI("http://test:7000"));
				communicationMeans.setPriority(1.0f);
				communicationMeans.setType(CommunicationMeansType.Chat);
				communicationValue.setMeans(new CommunicationMeans[] {communicationMeans});
				typeAndValue.setCommunication(communicationValue);
				OtherValue otherValue = new OtherValue();
				otherValue.setName("Name");
				otherValue.setValue("Value");
				typeAndValue.setOther(otherValue);
				typeAndValue.setPlace(PlaceValue.Aircraft);
				typeAndValue.setPrivacy(PrivacyValue.PrivacyPublic);
				typeAndValue.setSphere(SphereValue.SphereHome);
				// Marks Activity as the selected member of the union, matching the activity value
				// set above.
				typeAndValue.setUnionElement(PresenceAttributeType.Activity);
				presenceAttr.setTypeAndValue(typeAndValue);
			}
			catch(Exception e) { __.error(this, "Failed to create presenceAttribute", e); }
		}
		return new PresenceAttribute[] {presenceAttr};
	}

	/**
	 * Session initiator that SessionInitiatorMain receives. It exposes no config object, and each
	 * initiated session schedules presence traffic on a new zone.
	 */
	public class PresenceServiceInitiator extends AbstractSessionInitiator
	{

		public String getName()
		{
			return "Presence Service Initiator";
		}

		public String getDescription()
		{
			return "This initiator generates external traffic";
		}

		public XNodeConfigObject getConfigObject()
		{
			return null;
		}

		public void setTriggerInfo(TriggerInfo triggerInfo)
		{
			// Stores the trigger info in the field inherited from AbstractSessionInitiator;
			// initiateSession does not read it.
			this.triggerInfo = triggerInfo;
		}

		/**
		 * Creates the ports only when consumerPort is null. A creation failure is logged and the
		 * session still proceeds, so operations that then run on a null port throw, and their own
		 * catch blocks log it.
		 */
		public void initiateSession()
		{
			if(consumerPort == null)
			{
				try
				{
					URL consumerUrl = new URL("http://"+psConfig.hostName+":"+psConfig.portNumber+psConfig.consumerContext);
					consumerPort = PresenceConsumerFactory.createPort(consumerUrl, psConfig.userName, psConfig.password);
					__.debugClass(this, "Consumer port created on: "+consumerUrl.toString());
					URL supplierUrl = new URL("http://"+psConfig.hostName+":"+psConfig.portNumber+psConfig.supplierContext);
					supplierPort = PresenceSupplierFactory.createPort(supplierUrl, psConfig.userName, psConfig.password);
					__.debugClass(this, "Supplier port created on: "+supplierUrl.toString());
				}
				catch(Exception e) { __.error(this, "Failed to create port: "+e.getClass().getName(), e); }
			}
			// Each session gets its own zone, and the first method object is posted with zero
			// delay.
			XRunner.Zone zone = xRunner.newZone();
			// Any mode other than Random, which here means Configured, takes the configured path.
			if(psConfig.mode == Mode.Random)
				zone.post(new RandomPresenceMethodObject(zone), 0L);
			else
				zone.post(new ConfiguredPresenceMethodObject(zone), 0L);
		}
	}

	/**
	 * Posts one operation object per configuredConfig row onto the session's zone, using the row's
	 * time as the post delay. For example, rows (getPresence, 0) and (publish, 500) post a
	 * GetPresenceMethodObject with delay 0 and a PublishMethodObject with delay 500.
	 */
	private class ConfiguredPresenceMethodObject extends XRunner.MethodObject
	{
		private XRunner.Zone zone;

		public ConfiguredPresenceMethodObject(XRunner.Zone zone)
		{
			this.zone = zone;
		}

		public void exec()
		{
			for(int i = 0; i < psConfig.configuredConfig.length; i++)
			{
				// Each row is tested against all ten operations, but a row holds one constant, so
				// it posts exactly one object.
				if(psConfig.configuredConfig[i].operation == PresenceOperation.blockSubscription)
					zone.post(new BlockSubcriptionMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.endPresenceNotification)
					zone.post(new EndPresenceNotificationMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.getOpenSubscriptions)
					zone.post(new GetOpenSubscriptionsMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.getPresence)
					zone.post(new GetPresenceMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.getSubscribedAttributes)
					zone.post(new GetSubscribedAttributesMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.getWatchers)
					zone.post(new GetWatchersMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.publish)
					zone.post(new PublishMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.startPresenceNotification)
					zone.post(new StartPresenceNotificationMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.subscribePresence)
					zone.post(new SubscribePresenceMethodObject(), psConfig.configuredConfig[i].time);
				if(psConfig.configuredConfig[i].operation == PresenceOperation.updateSubscriptionAuthorization)
					zone.post(new UpdateSubscriptionAuthorizationMethodObject(), psConfig.configuredConfig[i].time);
			}
		}
	}

	/**
	 * Posted in Random mode. Its exec is empty, so a Random session schedules nothing further.
	 */
	private class RandomPresenceMethodObject extends XRunner.MethodObject
	{
		private XRunner.Zone zone;

		public RandomPresenceMethodObject(XRunner.Zone zone)
		{
			this.zone = zone;
		}

		public void exec()
		{
		}
	}

	/**
	 * Chooses in initiateSession which method object starts the session; Random is the config
	 * default.
	 */
	public static enum Mode
	{
		Random,
		Configured
	};

	/**
	 * Operations a configuredConfig row can name; each one maps to one method object in
	 * ConfiguredPresenceMethodObject.
	 */
	public static enum PresenceOperation
	{
		subscribePresence,
		getPresence,
		startPresenceNotification,
		endPresenceNotification,
		publish,
		getOpenSubscriptions,
		updateSubscriptionAuthorization,
		getWatchers,
		getSubscribedAttributes,
		blockSubscription
	};

	/**
	 * One row of the ConfiguredCalls table: the operation to post and the delay given to
	 * zone.post. A row defaults to getPresence with delay 0.
	 */
	public static class ConfiguredPresenceConfig
	{
		public PresenceOperation operation = PresenceOperation.getPresence;
		public int time = 0;
	}

	/**
	 * Settings read by reconfigure, initiateSession and the operation objects. Host, port and the
	 * two contexts are joined into the port URLs, and requestor and target are parsed as URIs on
	 * every call.
	 */
	public static class PresenceServiceConfig
	{
		/**
		 * Copied into the client at construction and on reconfigure. initiateSession calls newZone
		 * on it, so it must have a value before a session starts.
		 */
		public XRunner xRunner;
		public int portNumber = 9099;
		public String hostName = "localhost";
		public String consumerContext = "/consumer";
		public String supplierContext = "/supplier";
		public String userName;
		@XEE.Password
		public String password;
		public String requestor = "sip:presence1@presence.example";
		public String target = "sip:presence1@presence.example";

		@XEE.StructureChanging
		public Mode mode = Mode.Random;

		/**
		 * Read by ConfiguredPresenceMethodObject. The field has no default, so it stays null until
		 * it is filled.
		 */
		@XEE.OnlyApplicableIf(field="mode", value="Configured")
		@XEE.XTable(value="ConfiguredCalls")
		public ConfiguredPresenceConfig[] configuredConfig;
	}
	/**
	 * Posted for subscribePresence rows; its exec does nothing.
	 */
	private class SubscribePresenceMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	private class StartPresenceNotificationMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	private class EndPresenceNotificationMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	/**
	 * Sends the cached sample presence from requestor to target through supplierPort and logs the
	 * round-trip time in milliseconds. A bad URI or a null port ends in the logged error.
	 */
	private class PublishMethodObject extends XRunner.MethodObject
	{
		public void exec()
		{
			try
			{
				Publish publish = new Publish();
				publish.setRequestor(new URI(psConfig.requestor));
				publish.setTarget(new URI(psConfig.target));
				publish.setPresence(getPresenceAttribute());
				// Timing covers only the remote call; building the request is not counted.
				long sentTime = System.currentTimeMillis();
				supplierPort.publish(publish);
				long receivedTime = System.currentTimeMillis();
				long diff = receivedTime - sentTime;
				__.debugClass(this, "Received PublishResponse in: "+diff+" ms");
			}
			catch(Exception e) { __.error(this, "Operation publish() failed", e); }
		}
	}
	private class GetOpenSubscriptionsMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	private class UpdateSubscriptionAuthorizationMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	/**
	 * Sends a watcher query for the target through supplierPort. The response is discarded and no
	 * time is logged.
	 */
	private class GetWatchersMethodObject extends XRunner.MethodObject
	{
		public void exec()
		{
			try
			{
				GetWatchers watchers = new GetWatchers();
				watchers.setRequestor(new URI(psConfig.requestor));
				watchers.setTarget(new URI(psConfig.target));
				supplierPort.getWatchers(watchers);
			}
			catch(Exception e) { __.error(this, "Operation getWatchers() failed", e); }
		}
	}
	private class GetSubscribedAttributesMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	private class BlockSubcriptionMethodObject extends XRunner.MethodObject
	{
		public void exec() { }
	}
	/**
	 * Asks consumerPort for the target's Activity attribute only and logs the elapsed
	 * milliseconds; the response itself is not used.
	 */
	private class GetPresenceMethodObject extends XRunner.MethodObject
	{
		public void exec()
		{
			try
			{
				GetPresence presence = new GetPresence();
				presence.setRequestor(new URI(psConfig.requestor));
				presence.setTarget(new URI(psConfig.target));
				presence.setAttributes(new PresenceAttributeType[] {PresenceAttributeType.Activity});
				long sentTime = System.currentTimeMillis();
				consumerPort.getPresence(presence);
				long receivedTime = System.currentTimeMillis();
				long diff = receivedTime - sentTime;
				__.debugClass(this, "Received getPresenceResponse in: "+diff+" ms");
			}
			catch(Exception e) { __.error(this, "Operation getPresence() failed", e); }
		}
	}
}
