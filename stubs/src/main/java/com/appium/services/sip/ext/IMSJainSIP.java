package com.appium.services.sip.ext;

import com.appium.TAS.SessionContainer.SessionHandler;
import com.appium.services.sip.JainSIP;
import com.appium.services.sip.JainSIPStackImpl;
import com.appium.services.sip.ext.header.IMSHeaderFactory;

import javax.sip.PeerUnavailableException;

/**
 * Stand-in for the maker's SIP service: JainSIP with the IMS header factory.
 */
public interface IMSJainSIP extends JainSIP {

  IMSHeaderFactory createIMSHeaderFactory() throws PeerUnavailableException;

  class Impl {

    /**
     * The view of a session handler (its transactions and dialogs bring their events back to
     * it), or, for any other owner such as a class, a view that only makes factories.
     */
    public static IMSJainSIP newInstance(Object owner) {
      return JainSIPStackImpl.view(owner instanceof SessionHandler ? (SessionHandler) owner : null);
    }
  }
}
