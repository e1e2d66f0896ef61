/*
 * Declares the remote supplier-side presence operations, bound to a WSDL through the WebService
 * annotation, which PresenceSupplierFactory turns into callable ports. Each operation takes one
 * request object, returns its matching response type, and can fail with RemoteException or the
 * service and policy exceptions. The client calls publish and getWatchers on it.
 */
package com.appium.XTE.bt.PresenceService;

import com.appium.core.ws.WebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

@WebService (wsdl="presence_supplier_service_2_0.wsdl")
public abstract interface PresenceSupplier extends Remote
{
	public abstract PublishResponse publish(Publish publish) throws RemoteException, ServiceException, PolicyException;
	public abstract GetOpenSubscriptionsResponse getOpenSubscriptions(GetOpenSubscriptions getOpenSubscriptions)
	throws RemoteException, ServiceException, PolicyException;

	public abstract UpdateSubscriptionAuthorizationResponse updateSubscriptionAuthorization(UpdateSubscriptionAuthorization updateSubscriptionAuthorization)
	throws RemoteException, ServiceException, PolicyException;
	public abstract GetWatchersResponse getWatchers(GetWatchers getWatchers) throws RemoteException, ServiceException, PolicyException;
	public abstract GetSubscribedAttributesResponse getSubscribedAttributes(GetSubscribedAttributes getSubscribedAttributes)
	throws RemoteException, ServiceException, PolicyException;
	public abstract BlockSubscriptionResponse blockSubscription(BlockSubscription blockSubscription)
	throws RemoteException, ServiceException, PolicyException;
}
