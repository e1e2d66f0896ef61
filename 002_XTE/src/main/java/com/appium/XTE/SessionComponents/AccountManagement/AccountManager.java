/*
 * Acts as a CORBA servant for the Parlay account management interface and answers every request
 * with fixed data. The constructor activates the object on the ORB. setCallback must be called
 * first, because the posted tasks read the narrowed application callback when they run and do
 * nothing while it is null. The two request methods return an id at once and post a task to a
 * static asynchronizer shared by all instances, and that task later calls the application's result
 * method and then its error method. The notification methods only log their arguments, and
 * getNotification returns one hardcoded criteria entry.
 */
package com.appium.XTE.SessionComponents.AccountManagement;

import com.appium.Basement.Synchronization.Asynchronizer;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.CorbaWrapper.TheOrb;
import com.appium.Log.__;
import com.appium.XTE.ParlayServerFramework.ToString;

import java.util.Date;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_ASSIGNMENT_ID;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_INVALID_TIME_AND_DATE_FORMAT;
import org.csapi.P_UNKNOWN_SUBSCRIBER;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpAddressPresentation;
import org.csapi.TpAddressScreening;
import org.csapi.TpCommonExceptions;
import org.csapi.TpTimeInterval;
import org.csapi.am.IpAccountManagerPOA;
import org.csapi.am.IpAppAccountManager;
import org.csapi.am.IpAppAccountManagerHelper;
import org.csapi.am.P_UNAUTHORIZED_APPLICATION;
import org.csapi.am.TpBalance;
import org.csapi.am.TpBalanceInfo;
import org.csapi.am.TpBalanceQueryError;
import org.csapi.am.TpChargingEventCriteria;
import org.csapi.am.TpChargingEventCriteriaResult;
import org.csapi.am.TpChargingEventName;
import org.csapi.am.TpTransactionHistory;
import org.csapi.am.TpTransactionHistoryStatus;

public class AccountManager extends IpAccountManagerPOA
{
    
    /**
     * Static, so tasks from every AccountManager instance run through this single asynchronizer.
     */
    private static final Asynchronizer asynchronizer = new Asynchronizer();
    /**
     * Holds the last id handed out by queryBalanceReq; the constructor sets it to 789, so the
     * first request gets 790.
     */
    private int id;
    
    public AccountManager()
    {
        // Registers this servant with the ORB as soon as it is built, so it can receive calls
        // before setCallback is invoked.
        TheOrb.activateObject(this);
        id = 789;
    }
    
    // Hmmm? What if same sequence of id:s to different objects?
    private synchronized int generateNewID()
    {
        // The method is synchronized so that concurrent CORBA calls never receive the same value;
        // starting from 789, two calls return 790 and then 791.
        id = id + 1;
        return id;
    }
    
    /*
     The connection to application side by narrowing
     */
    IpAppAccountManager appObject = null;
    
    public void setCallback(IpInterface appInterface) throws TpCommonExceptions
    {
        __.info(this, "------ setCallBack() ------");
        // The tasks read appObject only when they run, so replacing the callback here also changes
        // where already pending results are delivered.
        appObject = IpAppAccountManagerHelper.narrow(appInterface);
    }
    
    /*
     This method has nothing to do here
     */
    public void setCallbackWithSessionID(IpInterface appInterface, int sessionID)
        throws TpCommonExceptions, P_INVALID_SESSION_ID
    {
        __.info(this, "------ setCallbackWithSessionID() ------");
        // Only logs; the callback passed here is not stored, so appObject keeps its previous
        // value.
        __.error(this, "setCallback should not be called on this interface");
    }
    
    public int createNotification(TpChargingEventCriteria chargingEventCriteria)
        throws TpCommonExceptions, P_INVALID_ADDRESS, P_INVALID_CRITERIA, P_INVALID_EVENT_TYPE, P_UNKNOWN_SUBSCRIBER
    {
        // Returns assignment id 1 for any criteria; nothing is recorded, so later destroy or
        // change calls have no state to act on.
        int result = 1;
        __.par("chargingEventCriteria", ToString.toString(chargingEventCriteria));
        __.arrive(this, "createNotification");
        __.info(this, "------ createNotification() ------");
        __.depart(this, "createNotification");
        return result;
    }
    
    public void destroyNotification(int assignmentId) throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID
    {
        __.par("assignmentId", assignmentId);
        __.arrive(this, "destroyNotification");
        __.info(this, "------ destroyNotification() ------");
        __.depart(this, "destroyNotification");
    }
    
    public int queryBalanceReq(TpAddress[] users) throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_UNAUTHORIZED_APPLICATION
    {
        // The id is generated before posting so the caller and the task see the same value, passed
        // into the MethodObject and read back there as int1.
        final int id = generateNewID();
        __.par("users", ToString.toString(users));
        __.arrive(this, "queryBalanceReq");
        __.info(this, "------ queryBalanceReq() ------");
        asynchronizer.post(new MethodObject(this, id)
        {
            public void exec()
            {
                AccountManager accountManager = (AccountManager) obj1;
                int id = int1;
                // If no callback has been set when the task runs, the request is dropped without
                // any response.
                if (appObject != null)
                {
                    // Holds one balance per requested user, in the same order; an empty users
                    // array still produces an empty result that is sent.
                    TpBalance[] result = new TpBalance[users.length];
                    for (int i = 0; i < result.length; i++)
                    {
                        // Every user gets the same fixed balance info, whatever address was asked
                        // for.
                        TpBalanceInfo balanceInfo = new TpBalanceInfo("EUR", 100, 0, 2, "");
                        TpBalance bal = new TpBalance(users[i], TpBalanceQueryError.P_BALANCE_QUERY_OK, balanceInfo);
                        result[i] = bal;
                    }
                    // Delivers the result under the id returned earlier, then reports an undefined
                    // error for that same id.
                    accountManager.appObject.queryBalanceRes(int1, result);
                    TpBalanceQueryError cause = TpBalanceQueryError.P_BALANCE_QUERY_ERROR_UNDEFINED;
                    accountManager.appObject.queryBalanceErr(int1, cause);
                }
            }
        });
        __.depart(this, "queryBalanceReq");
        return id;
    }
    
    public void changeNotification(int assignmentID, TpChargingEventCriteria eventCriteria)
        throws TpCommonExceptions, P_INVALID_ASSIGNMENT_ID,
        P_INVALID_CRITERIA, P_INVALID_EVENT_TYPE, P_UNKNOWN_SUBSCRIBER, P_INVALID_ADDRESS
    {
        __.par("assignmentID", assignmentID);
        __.par("eventCriteria", ToString.toString(eventCriteria));
        __.arrive(this, "changeNotification");
        __.info(this, "------ changeNotification() ------");
        __.depart(this, "changeNotification");
    }
    
    public TpChargingEventCriteriaResult[] getNotification() throws TpCommonExceptions
    {
        // Builds one fixed criteria entry with a single charging event name and a single E.164
        // test address.
        TpChargingEventName[] names =
        {TpChargingEventName.P_AM_CHARGING};
        TpAddress address = new TpAddress();
        address.Plan = TpAddressPlan.P_ADDRESS_PLAN_E164;
        address.AddrString = "1001";
        address.Name = "TestUser";
        address.Presentation = TpAddressPresentation.P_ADDRESS_PRESENTATION_ALLOWED;
        address.Screening = TpAddressScreening.P_ADDRESS_SCREENING_USER_VERIFIED_PASSED;
        address.SubAddressString = "SUB_";
        TpAddress[] users =
        {address};
        TpChargingEventCriteria criteria = new TpChargingEventCriteria(names, users);
        // Uses assignment id 1, the same value that createNotification returns.
        TpChargingEventCriteriaResult res = new TpChargingEventCriteriaResult(criteria, 1);
        TpChargingEventCriteriaResult[] result =
        {res};
        __.arrive(this, "getNotification");
        __.info(this, "------ getNotification() ------");
        __.depart(this, "getNotification");
        return result;
    }
    
    public int retrieveTransactionHistoryReq(TpAddress user, TpTimeInterval transactionInterval)
        throws TpCommonExceptions, P_UNKNOWN_SUBSCRIBER, P_UNAUTHORIZED_APPLICATION, P_INVALID_TIME_AND_DATE_FORMAT
    {
        // Fixed at 1 rather than taken from generateNewID; the task also uses 1, so its callbacks
        // match the value returned here.
        final int result = 1;
        // Reading AddrString throws on a null user before anything is posted.
        __.par("user", user.AddrString);
        __.par("transactionInterval", ToString.toString(transactionInterval));
        __.arrive(this, "retrieveTransactionHistoryReq");
        __.info(this, "------ retrieveTransactionHistoryReq() ------");
        asynchronizer.post(new MethodObject(this)
        {
            public void exec()
            {
                AccountManager accountManager = (AccountManager) obj1;
                int id = 1;
                if (appObject != null)
                {
                    // Both entries are stamped with the current time as Date.toString text, taken
                    // when the task runs, not when the request arrived.
                    TpTransactionHistory hist1 = new TpTransactionHistory(1, new Date(System.currentTimeMillis()).toString(), "This is add info: 1");
                    TpTransactionHistory hist2 = new TpTransactionHistory(2, new Date(System.currentTimeMillis()).toString(), "This is add info: 2");
                    
                    // an array of TpTransactionHistory
                    TpTransactionHistory[] history =
                    {hist1, hist2};
                    // Sends the two history entries for id 1, then reports an unspecified error
                    // for the same id.
                    accountManager.appObject.retrieveTransactionHistoryRes(id, history);
                    TpTransactionHistoryStatus status =
                        TpTransactionHistoryStatus.P_AM_TRANSACTION_ERROR_UNSPECIFIED;
                    accountManager.appObject.retrieveTransactionHistoryErr(id, status);
                }
            }
        });
        __.depart(this, "retrieveTransactionHistoryReq");
        return result;
    }
}
