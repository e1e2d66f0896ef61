/*
 * Runs the SIP conformance tests whenever it is asked to initiate a session, with settings from
 * the SIPConformanceConfig singleton and no use of trigger info. initiateSession passes either
 * every test index or only the table's selected ones, depending on the run-all switch, to a new
 * SIPConformanceApp, and runs them.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.SIPConformanceTest.SIPConformanceApp;

public class SIPConformanceInitiator extends AbstractSessionInitiator {

    public SIPConformanceInitiator() {
        __.debugComponent(this, "Using SIPConformanceInitiator");
    }
    
    public String getName() {
        return "SIP Conformance Test Initiator";
    }

    public String getDescription() {
        return "This implementation runs the SIP Conformance Tests";
    }

    public XNodeConfigObject getConfigObject() {
        return SIPConformanceConfig.getInstance();
    }
    
    public void initiateSession() {
        if (SIPConformanceConfig.getInstance().runAllConformanceTests()) {
            new SIPConformanceApp(SIPConformanceConfig.getInstance().getAllTestCases()).runAllTests();
        } else {
            new SIPConformanceApp(SIPConformanceConfig.getInstance().getTestCases()).runAllTests();
        }
    }

}
