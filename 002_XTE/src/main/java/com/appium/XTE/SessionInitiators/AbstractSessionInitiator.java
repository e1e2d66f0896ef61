/*
 * Base type for session initiators: each supplies a name, description and configuration object,
 * and gets its trigger info through setTriggerInfo, which must come before initiateSession if a
 * subclass reads triggerInfo there; configUpdated does nothing unless overridden.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.XTE.TriggerInfo;

public abstract class AbstractSessionInitiator {
    protected TriggerInfo triggerInfo = null;
    
    public abstract String getName();
    public abstract String getDescription();
    public abstract XNodeConfigObject getConfigObject ();
    public void configUpdated () {}
    
    public void setTriggerInfo (TriggerInfo triggerInfo) {
        this.triggerInfo = triggerInfo;
    }
    
    public abstract void initiateSession ();
    
}
