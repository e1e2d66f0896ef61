/*
 * Singleton configuration page for the Parlay net initiator, built as an XNode tree with three
 * sections. Methods holds the switches for which calls to make, Extra Parameters holds the MPCC
 * release causes and the default-numbers switch, and Status holds read-only lists of trigger
 * assignment IDs. getRootTemplate assembles the section templates. configUpdated refreshes the
 * status lists and stores the live root node in a static field, which every getter then indexes by
 * section and property constants. The getters therefore work only after configUpdated has run at
 * least once; until then rootXNode is null.
 */
package com.appium.XTE.SessionInitiators;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.TriggerHandler;
import com.appium.XTE.TriggerInfo;

public class ParlayNetInitiatorConfig extends XNodeConfigObject {

    /**
     * sections
     */
    private final static int METHODS = 0;
    /**
     * Section indices must match the order of the section names passed to newSectionsXNode in
     * getRootTemplate.
     */
    private final static int EXTRA_PARAMETERS = METHODS + 1;
    private final static int STATUS = EXTRA_PARAMETERS + 1;
    
    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static ParlayNetInitiatorConfig theObject = null;
    /**
     * Static, so configUpdated's assignment through this replaces the node seen by every caller of
     * the getters.
     */
    private static XNode rootXNode;  
    
    public static ParlayNetInitiatorConfig getInstance() {
        if(theObject == null)
            theObject = new ParlayNetInitiatorConfig();

        return theObject;
    }

    private ParlayNetInitiatorConfig() {


    }    
    
        
    /**
     * Rebuilds each Status list from all current triggers, sorted by trigger type. Every ID is
     * followed by ", ", so GCC triggers 4 and 7 give "4, 7, " and a type with no triggers gives
     * "". Types other than 0 to 3 are ignored.
     */
    protected void refreshReadOnlyInfo(XNode rootXNode) {
        Object [] triggers = TriggerHandler.getAllTriggers();
        StringBuffer gCCBuffer = new StringBuffer ();
        StringBuffer mPCCBuffer = new StringBuffer ();
        StringBuffer uIBuffer = new StringBuffer ();
        StringBuffer gMSBuffer = new StringBuffer ();
        TriggerInfo tmpInfo;
        
        // trigger types: 0 = GCC, 1 = MPCC, 2 = UI, 3 = Messaging
        for (int i = 0; i < triggers.length; i++) {
            tmpInfo = (TriggerInfo) triggers [i];
            if (tmpInfo.getTriggerType () == 0) {
                gCCBuffer.append(tmpInfo.assignmentID + ", ");
            } else if (tmpInfo.getTriggerType () == 1) {
                mPCCBuffer.append(tmpInfo.assignmentID + ", ");
            } else if (tmpInfo.getTriggerType () == 2) {
                uIBuffer.append(tmpInfo.assignmentID + ", ");
            } else if (tmpInfo.getTriggerType () == 3) {
                gMSBuffer.append(tmpInfo.assignmentID + ", ");
            }
        }
        
        // children[2] is the STATUS section, and properties 0 to 3 follow the order of the Status
        // constants. This writes into the node passed in, which shadows the static field.
        rootXNode.children[2].properties[0].value.data(gCCBuffer.toString());
        rootXNode.children[2].properties[1].value.data(mPCCBuffer.toString());
        rootXNode.children[2].properties[2].value.data(uIBuffer.toString());
        rootXNode.children[2].properties[3].value.data(gMSBuffer.toString());        
    }
    

    protected String getId() {
        return "ParlayNetInitiator";
    }

    protected String getDescription() {
        return "";
    }
    
    protected XNode getRootTemplate() {
        // The order of these names fixes the section indices METHODS, EXTRA_PARAMETERS and STATUS.
        XNode template = newSectionsXNode(new String[] {"Methods", "Extra Parameters", "Status"});

        template.childTemplates[METHODS] = getMethodsTemplate();
        
        template.childTemplates[EXTRA_PARAMETERS] = 
            getExtraParametersTemplate();
        
        template.childTemplates[STATUS] = getStatusTemplate();
    
        return template;
    }
    
    /**
     * Status lists are refreshed on the new node before it becomes the one the getters read.
     */
    protected boolean configUpdated(XNode rootXNode) {
        refreshReadOnlyInfo(rootXNode);
        this.rootXNode = rootXNode;
        return true;
    }

    /**
     * Methods
     */
    
    private final int CALL_CONTROL_CALL_EVENT_NOTIFY = 0;
    /**
     * Property positions in the Methods section; they must stay contiguous from 0, with
     * METHODS_TEMPLATE_SIZE one past the last, because it sizes the node.
     */
    private final int CALL_CONTROL_CALL_ABORTED_ALL = CALL_CONTROL_CALL_EVENT_NOTIFY + 1;
    private final int MULTI_PARTY_CALL_CONTROL_REPORT_NOTIFICATI0N = CALL_CONTROL_CALL_ABORTED_ALL + 1;
    private final int USER_INTERACTION_REPORT_NOTIFICATI0N = MULTI_PARTY_CALL_CONTROL_REPORT_NOTIFICATI0N + 1;
    private final int METHODS_TEMPLATE_SIZE = USER_INTERACTION_REPORT_NOTIFICATI0N + 1;
    
    /**
     * Of the four methods, only GCC callEventNotify is on by default.
     */
    protected XNode getMethodsTemplate() {
        XNode template = newXNode(METHODS_TEMPLATE_SIZE);
   
        XProperty prop = XNodeUtils.newXProperty(
                "Invoke GCC - callEventNotify", 
                "Invokes callEventNotify on all active GCC triggers", 
                true);
        prop.value.aBoolean(true);
        template.properties[CALL_CONTROL_CALL_EVENT_NOTIFY] = prop;   
        
        prop = XNodeUtils.newXProperty(
                "Invoke GCC - callAborted (All)",
                "Invokes callAborted on all GCC sessions", true);
        prop.value.aBoolean(false);
        template.properties[CALL_CONTROL_CALL_ABORTED_ALL] = prop;  
                
        prop = XNodeUtils.newXProperty(
                "Invoke MPCC - reportNotification", 
                "Invokes reportNotifications on all active MPCC triggers", 
                true);
        prop.value.aBoolean(false);
        template.properties[MULTI_PARTY_CALL_CONTROL_REPORT_NOTIFICATI0N] = prop;                
        
        prop = XNodeUtils.newXProperty(
                "Invoke UI - reportNotification", 
                "Invokes reportNotification on all active UI triggers", true);
        prop.value.aBoolean(false);
        template.properties[USER_INTERACTION_REPORT_NOTIFICATI0N] = prop;        
                
        return template;
    }    
    
    
    /**
     * Order matters: the stored release-cause value is the index into this array, so reordering it
     * changes what saved settings mean.
     */
    private String [] releaseCauseOutcomes = new String [] {
            "P_UNDEFINED", "P_USER_NOT_AVAILABLE", "P_BUSY", "P_NO_ANSWER", "P_NOT_REACHABLE",
            "P_ROUTING_FAILURE", "P_PREMATURE_DISCONNECT", "P_DISCONNECTED", "P_CALL_RESTRICTED",
            "P_UNAVAILABLE_RESOURCE", "P_GENERAL_FAILURE", "P_TIMER_EXPIRY"
    };
    
    /**
     * Each choice shows a cause name and stores its index as a string, e.g. "P_BUSY" is stored as
     * "2".
     */
    public XChoice [] releaseCauseChoices (){
        XChoice [] result = new XChoice[releaseCauseOutcomes.length];
        
        for ( int i=0; i < releaseCauseOutcomes.length; i++ ) {
            result[i] = new XChoice(releaseCauseOutcomes[i], i+"");
        }
        
        return result;
    }    
    
    /**
     * Property positions in the Extra Parameters section, contiguous from 0 and sized by
     * EXTRA_PARAM_TEMPLATE_SIZE.
     */
    private final int ADDITIONAL_ORIGINATING_RELEASE_CAUSE = 0;
    private final int ADDITIONAL_TERMINATING_RELEASE_CAUSE = ADDITIONAL_ORIGINATING_RELEASE_CAUSE + 1;
    private final int USE_DEFAULT_NUMBERS = ADDITIONAL_TERMINATING_RELEASE_CAUSE + 1;
    private final int EXTRA_PARAM_TEMPLATE_SIZE = USE_DEFAULT_NUMBERS + 1;
    
    protected XNode getExtraParametersTemplate() {
        XNode template = newXNode(EXTRA_PARAM_TEMPLATE_SIZE);
    
        XProperty prop = XNodeUtils.newXProperty(
                "MPCC - reportNotification - callAdditionalEventInfo.OriginatingReleaseCause",
                "The callAdditionalEventInfo.OriginatingReleaseCause of the MPCC reportNotification", true);
        prop.choices = releaseCauseChoices();
        // The default index 0 selects P_UNDEFINED; the terminating cause below starts the same
        // way.
        prop.value.anInt(0);
        template.properties[ADDITIONAL_ORIGINATING_RELEASE_CAUSE] = prop;
        
        prop = XNodeUtils.newXProperty(
                "MPCC - reportNotification - callAdditionalEventInfo.TerminatingReleaseCause", 
                "The callAdditionalEventInfo.TerminatingReleaseCause of the MPCC reportNotification", true);
        prop.choices = releaseCauseChoices();
        prop.value.anInt(0);
        template.properties[ADDITIONAL_TERMINATING_RELEASE_CAUSE] = prop;    
        
        prop = XNodeUtils.newXProperty(
               "Use default numbers",
               "Default numbers will be used if this checkbox is checked. Numbers will be created using the trigger information if false", true);
        // Off by default, so the spawner gets no address overrides unless this is checked.
        prop.value.aBoolean(false);
        template.properties[USE_DEFAULT_NUMBERS] = prop;        
            
        return template;
    }

    /**
     * Status
     */
    
    private final int  CALL_CONTROL_CALL_TRIGGERS = 0;
    /**
     * Property positions in the Status section; refreshReadOnlyInfo writes them by the literal
     * indices 0 to 3, so the two must stay in step.
     */
    private final int MULTI_PARTY_CALL_CONTROL_TRIGGERS = CALL_CONTROL_CALL_TRIGGERS + 1;
    private final int USER_INTERACTION_TRIGGERS = MULTI_PARTY_CALL_CONTROL_TRIGGERS + 1;
    private final int MESSAGING_TRIGGERS = USER_INTERACTION_TRIGGERS + 1;
    private final int STATUS_TEMPLATE_SIZE = MESSAGING_TRIGGERS + 1;
    
    /**
     * All four lists start empty and are filled by refreshReadOnlyInfo on each configUpdated.
     */
    protected XNode getStatusTemplate(){
        XNode template = newXNode(STATUS_TEMPLATE_SIZE);
        
        XProperty prop = XNodeUtils.newXProperty(
                "GCC Triggers", 
                "A comma seperated list over all GCC Triggers assignmentIDs", true);
        prop.value.data("");
        template.properties[CALL_CONTROL_CALL_TRIGGERS] = prop;
        
        prop = XNodeUtils.newXProperty(
                "MPCC Triggers", 
                " comma seperated list over all MPCC Triggers assignmentIDs", true);
        prop.value.data("");
        template.properties[MULTI_PARTY_CALL_CONTROL_TRIGGERS] = prop;
        
        prop = XNodeUtils.newXProperty(
                "UI Triggers", 
                "A comma seperated list over all UI Triggers assignmentIDs", true);
        prop.value.data("");        
        template.properties[USER_INTERACTION_TRIGGERS] = prop;   

        prop = XNodeUtils.newXProperty(
                "Messaging Triggers", 
                "A comma seperated list over all Messaging Triggers assignmentIDs", true);
        prop.value.data("");        
        template.properties[MESSAGING_TRIGGERS] = prop;   
        
        return template;
    } 
    
    /**
     * Which methods to invoke
     */
    
    public boolean invokeGCCCallEventNotify (){
        // These getters read the live children of the stored root, not the templates, so they
        // reflect the last configuration passed to configUpdated.
        return rootXNode.children[METHODS].properties[CALL_CONTROL_CALL_EVENT_NOTIFY].value.aBoolean();
    }
    
    public boolean invokeGCCCallAbortedAll () {
        return rootXNode.children[METHODS].properties[CALL_CONTROL_CALL_ABORTED_ALL].value.aBoolean();
    }
    
    public boolean invokeMPCCReportNotification () {
        return rootXNode.children[METHODS].properties[MULTI_PARTY_CALL_CONTROL_REPORT_NOTIFICATI0N].value.aBoolean();
    }

    public boolean invokeUIReportNotification () {
        return rootXNode.children[METHODS].properties[USER_INTERACTION_REPORT_NOTIFICATI0N].value.aBoolean();
    }
    
    /**
     * Extra parameters for MPCC
     */
    public int getMPCCOriginatingReleaseCause () {
        // Returns the selected choice index, such as 3 for P_NO_ANSWER, not the cause name.
        return rootXNode.children[EXTRA_PARAMETERS].properties[ADDITIONAL_ORIGINATING_RELEASE_CAUSE].value.anInt();
    }
    
    public int getMPCCTerminatingReleaseCause () {
        return rootXNode.children[EXTRA_PARAMETERS].properties[ADDITIONAL_TERMINATING_RELEASE_CAUSE].value.anInt();        
    }
    
    public boolean useDefaultNumbers () {
        // When true, ParlayNetInitiator passes the trigger-info addresses as originatingAddress
        // and destinationAddress to the spawner.
        return rootXNode.children[EXTRA_PARAMETERS].properties[USE_DEFAULT_NUMBERS].value.aBoolean();  
    }
    
    
}
