/*
 * Holds shared settings that decide how simulated call-control requests turn out: whether route,
 * call-info, more-dialled-digits and supervise requests succeed or fail, which call report types
 * are sent after what time, and how long calls last. All fields and methods are static, and every
 * method is synchronized on the class, so all callers share one configuration. The random flag
 * switches each getter between returning what the matching setter stored and drawing a fresh
 * result from Randomizer with the configured probabilities or base times. initiateMonitor restores
 * the defaults at class load and again on every construction.
 */
package com.appium.XTE.Monitors;

import com.appium.Log.__;
import com.appium.XTE.Util.Randomizer;

import org.csapi.P_INVALID_ADDRESS;
import org.csapi.P_INVALID_CRITERIA;
import org.csapi.P_INVALID_EVENT_TYPE;
import org.csapi.P_INVALID_NETWORK_STATE;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.P_UNSUPPORTED_ADDRESS_PLAN;
import org.csapi.TpCommonExceptions;

/**
 * This class defines the structure for creating augmented data for call control
 * behaviour.
 */
public class CallControlMonitor {
    /*
     * States and outcomes
     */
    private static int[] routeReqOutcome;

    /**
     * Returned unchanged by getCreateCallOutcome; it has no random path, so the random flag never
     * affects it.
     */
    private static int createCallOutcome;

    /**
     * Stored and returned as given in both modes, with no range check.
     */
    private static int routeErrCallErrorType;

    /**
     * This and the next two fields are the deterministic-mode outcomes of their requests; the
     * random-mode getters ignore them and return 1 or 0 from a draw instead.
     */
    private static int getCallInfoReqOutcome;

    private static int getMoreDialledDigitsReqOutcome;

    private static int superviseCallReqOutcome;

    /**
     * Indexed [state][callReportType][slot]: state is M_NO_PARTIES_STATE or M_ONE_PARTY_STATE,
     * callReportType runs 0 to 11, slot 0 is a send flag (nonzero means send) and slot 1 is that
     * report's time. Read only while random is false.
     */
    private static int[][][] routeResStruct;

    /**
     * When true, the mode-dependent getters ignore stored outcomes, flags and times and draw from
     * Randomizer using the probability and base-time fields.
     */
    private static boolean random;

    /**
     * Report type chosen by generateNewRouteRes, always 4, 3 or 5; in random mode it is the only
     * type for which sendCallReportType returns true.
     */
    private static int randomRouteRes;

    /**
     * Returned as is unless random is set and deterministicTimeLength is false, in which case it
     * is the base passed to Randomizer.getTime.
     */
    private static int callLength;

    /**
     * This and the next two fields are the bases passed to Randomizer.getTime by
     * getCallReportTypeTime in random mode, for report types 3, 5 and 4 respectively.
     */
    private static int answerTime;

    private static int noAnswerTime;

    private static int busyTime;

    /**
     * Read only by routeReqException in random mode, where a true draw throws TpCommonExceptions.
     */
    private static double exceptionProbability;

    /**
     * Read only by getRouteReqOutcome in random mode, where a true draw returns 1.
     */
    private static double errorProbability;

    /**
     * This and answerProbability feed generateNewRouteRes: busy is tested first and answer only
     * when busy's draw is false, so type 5 is chosen only when both draws are false.
     */
    private static double busyProbability;

    private static double answerProbability;

    /**
     * Used by isBPartyDisconnect on every call, whether or not random is set.
     */
    private static double bPartyDisconnectProbability;

    /**
     * This and the next two fields are the error chances read by their getters in random mode;
     * each getter returns 1 on a true draw and 0 otherwise.
     */
    private static double getCallInfoErrProbability;

    private static double getMoreDialledDigitsErrProbability;

    private static double superviseCallErrProbability;

    /**
     * Read only by the no-argument sendCallFaultDetected in random mode.
     */
    private static double callFaultDetectedProbability;

    /**
     * While true, getCallLength returns callLength unchanged even in random mode; true after every
     * reset.
     */
    private static boolean deterministicTimeLength;

    /**
     * Deterministic-mode answer of sendCallFaultDetected(), stored through its boolean overload.
     */
    private static boolean sendCallFaultDetected;

    /**
     * First index into routeReqOutcome and routeResStruct; any other state value falls outside
     * both arrays and throws ArrayIndexOutOfBoundsException.
     */
    public static final int M_NO_PARTIES_STATE = 0;

    public static final int M_ONE_PARTY_STATE = 1;

    public static final int M_CREATE_CALL_OK = 0;

    public static final int M_CREATE_CALL_RESOURCES_UNAVAILABLE = 1;

    /*****  Route request outcomes ***************************/
    public static final int M_ROUTE_RES = 0;

    /**
     * 0 and 1 are the only values getRouteReqOutcome returns in random mode; the codes 2 to 9
     * below reach it only through setRouteReqOutcome while random is false.
     */
    public static final int M_ROUTE_ERR = 1;

    /**** Route request exception outcomes *******************/
    public static final int M_TP_COMMON_EXCEPTIONS = 2;

    public static final int M_P_INVALID_SESSION_ID = 3;

    public static final int M_P_INVALID_NETWORK_STATE = 4;

    public static final int M_P_INVALID_CRITERIA = 5;

    public static final int M_P_INVALID_EVENT_TYPE = 6;

    /**
     * Code 7 has no case in routeReqException's switch, so storing it makes that method return
     * without throwing.
     */
    public static final int M_CALL_ABORTED = 7;

    public static final int M_P_INVALID_ADDRESS = 8;

    public static final int M_P_UNSUPPORTED_ADDRESS_PLAN = 9;

    /**************************************************************/
    public static final int M_P_GET_CALL_INFO_RES = 0;

    public static final int M_P_GET_CALL_INFO_ERR = 1;

    /**************************************************************/
    public static final int M_P_GET_MORE_DIALLED_DIGITS_RES = 0;

    public static final int M_P_GET_MORE_DIALLED_DIGITS_ERR = 1;

    /**************************************************************/
    public static final int M_P_SUPERVISE_CALL_RES = 0;

    public static final int M_P_SUPERVISE_CALL_ERR = 1;

    static {
        // Runs the reset when the class loads, so the static getters have defaults before any
        // instance exists.
        initiateMonitor();
    }

    /**
     * Constructing an instance resets every shared setting, including those other callers have
     * already set.
     */
    public CallControlMonitor() {
        initiateMonitor();
    }

    /**
     * Restores every field to its default. generateNewRouteRes is called after busyProbability and
     * answerProbability are reset, so the new randomRouteRes is drawn with the default inputs (0
     * for the busy draw, 1 for the answer draw), not with values left over from earlier settings.
     */
    public static synchronized void initiateMonitor() {
        createCallOutcome = 0;
        // Fresh arrays replace the old ones; both states start at outcome 0, which is M_ROUTE_RES.
        routeReqOutcome = new int[2];
        routeReqOutcome[0] = 0;
        routeReqOutcome[1] = 0;
        routeErrCallErrorType = 0;
        getCallInfoReqOutcome = 0;
        getMoreDialledDigitsReqOutcome = 0;
        superviseCallReqOutcome = 0;
        // Sized two states by twelve report types by the flag and time pair.
        routeResStruct = new int[2][12][2];
        random = false;
        answerTime = 5000;
        noAnswerTime = 10000;
        busyTime = 5000;
        errorProbability = 0;
        exceptionProbability = 0;
        busyProbability = 0;
        answerProbability = 1;
        generateNewRouteRes();
        callLength = 10000;
        deterministicTimeLength = true;
        bPartyDisconnectProbability = 0;
        getCallInfoErrProbability = 0;
        getMoreDialledDigitsErrProbability = 0;
        superviseCallErrProbability = 0;
        callFaultDetectedProbability = 0;
        sendCallFaultDetected = false;

        // Initializes the call report data (send flag, time) for both states
        routeResStruct[M_NO_PARTIES_STATE][0][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][0][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][0][1] = 1000;
        routeResStruct[M_ONE_PARTY_STATE][0][1] = 1000;

        // Defaults for both states alike: only report types 1, 2 and 3 are flagged to send, with
        // times 100, 200 and 2000; the unsent types keep a stored time of 1000 for types 0 and 7
        // and 2000 for the rest.
        routeResStruct[M_NO_PARTIES_STATE][1][0] = 1;
        routeResStruct[M_ONE_PARTY_STATE][1][0] = 1;
        routeResStruct[M_NO_PARTIES_STATE][1][1] = 100;
        routeResStruct[M_ONE_PARTY_STATE][1][1] = 100;

        routeResStruct[M_NO_PARTIES_STATE][2][0] = 1;
        routeResStruct[M_ONE_PARTY_STATE][2][0] = 1;
        routeResStruct[M_NO_PARTIES_STATE][2][1] = 200;
        routeResStruct[M_ONE_PARTY_STATE][2][1] = 200;

        routeResStruct[M_NO_PARTIES_STATE][3][0] = 1;
        routeResStruct[M_ONE_PARTY_STATE][3][0] = 1;
        routeResStruct[M_NO_PARTIES_STATE][3][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][3][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][4][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][4][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][4][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][4][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][5][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][5][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][5][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][5][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][6][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][6][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][6][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][6][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][7][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][7][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][7][1] = 1000;
        routeResStruct[M_ONE_PARTY_STATE][7][1] = 1000;

        routeResStruct[M_NO_PARTIES_STATE][8][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][8][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][8][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][8][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][9][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][9][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][9][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][9][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][10][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][10][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][10][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][10][1] = 2000;

        routeResStruct[M_NO_PARTIES_STATE][11][0] = 0;
        routeResStruct[M_ONE_PARTY_STATE][11][0] = 0;
        routeResStruct[M_NO_PARTIES_STATE][11][1] = 2000;
        routeResStruct[M_ONE_PARTY_STATE][11][1] = 2000;
    }



    /**
     * In random mode it ignores state and throws TpCommonExceptions when the exceptionProbability
     * draw is true, else returns. In deterministic mode it switches on routeReqOutcome[state]:
     * codes 2 to 6, 8 and 9 throw the exception named by the matching M_ constant, while 0, 1, 7
     * or any other value return normally. Example: after setRouteReqOutcome(1, 8),
     * routeReqException(1) throws P_INVALID_ADDRESS.
     */
    public static synchronized void routeReqException(int state)
            throws TpCommonExceptions, P_INVALID_SESSION_ID, P_UNSUPPORTED_ADDRESS_PLAN,
            P_INVALID_ADDRESS, P_INVALID_NETWORK_STATE, P_INVALID_CRITERIA,
            P_INVALID_EVENT_TYPE {
        if (random) {
            if (Randomizer.getRandomBoolean(exceptionProbability)) {
                throw new TpCommonExceptions(13,
                        "");
            } else {
                return;
            }
        } else {
            switch (routeReqOutcome[state]) {
            case 2:
                throw new TpCommonExceptions(17,
                        "");
            case 3:
                throw new P_INVALID_SESSION_ID();
            case 4:
                throw new P_INVALID_NETWORK_STATE();
            case 5:
                throw new P_INVALID_CRITERIA();
            case 6:
                throw new P_INVALID_EVENT_TYPE();
            case 8:
                throw new P_INVALID_ADDRESS();
            case 9:
                throw new P_UNSUPPORTED_ADDRESS_PLAN();
            }
        }
    }



    /**
     * Same value in both modes; random does not apply.
     */
    public static synchronized int getCreateCallOutcome() {
        return createCallOutcome;
    }



    /**
     * No range check; any int is stored.
     */
    public static synchronized void setCreateCallOutcome(int outcome) {
        createCallOutcome = outcome;
    }



    /**
     * Gets the route request outcome. 0 for route result, 1 for route error.
     * @param state
     * @return
     */
    public static synchronized int getRouteReqOutcome(int state) {
        // In random mode the state argument is not used and only 0 or 1 can come back; in
        // deterministic mode the stored code, 2 to 9 included, is returned unchanged.
        if (random) {
            if (Randomizer.getRandomBoolean(errorProbability)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return routeReqOutcome[state];
        }
    }



    /**
     * state must be 0 or 1. Codes 2 to 9 stored here select what routeReqException throws for that
     * state.
     */
    public static synchronized void setRouteReqOutcome(int state, int outcome) {
        routeReqOutcome[state] = outcome;
    }



    public static synchronized int getRouteErrCallErrorType() {
        return routeErrCallErrorType;
    }



    public static synchronized void setRouteErrCallErrorType(int callErrorType) {
        routeErrCallErrorType = callErrorType;
    }



    /**
     * Random mode ignores state and the stored flags and returns true only for the type held in
     * randomRouteRes; deterministic mode returns true when the stored flag is nonzero. Example
     * after a reset with random false: type 2 gives true and type 4 gives false.
     */
    public static synchronized boolean sendCallReportType(int state, int callReportType) {
        if (random) {
            if (randomRouteRes == callReportType) {
                return true;
            } else {
                return false;
            }
        } else {
            if (routeResStruct[state][callReportType][0] != 0) {
                return true;
            } else {
                return false;
            }
        }
    }



    /**
     * Stores true as 1 and false as 0 in the flag slot; state must be 0 or 1 and callReportType 0
     * to 11.
     */
    public static synchronized void setSendCallReportType(int state, int callReportType,
            boolean send) {
        routeResStruct[state][callReportType][0] = (send == true) ? 1 : 0;
    }



    /**
     * Random mode ignores state and the stored times: types 4, 3 and 5 get Randomizer.getTime of
     * busyTime, answerTime and noAnswerTime, and every other type gets 0. Deterministic mode
     * returns the stored time, for example 200 for type 2 after a reset.
     */
    public static synchronized int getCallReportTypeTime(int state, int callReportType) {
        if (random) {
            // 4: busy, 3: answer, 5: no answer
            if (callReportType == 4) {
                return Randomizer.getTime(busyTime);
            } else if (callReportType == 3) {
                return Randomizer.getTime(answerTime);
            } else if (callReportType == 5) {
                return Randomizer.getTime(noAnswerTime);
            } else {
                return 0;
            }
        } else {
            return routeResStruct[state][callReportType][1];
        }
    }



    /**
     * Matters only in deterministic mode; random mode never reads the stored time.
     */
    public static synchronized void setCallReportTypeTime(int state, int callReportType,
            int time) {
        routeResStruct[state][callReportType][1] = time;
    }



    /**
     * Picks the single report type random mode will send. It runs only here and at reset, so
     * sendCallReportType keeps answering for the same type until this is called again.
     */
    public static synchronized void generateNewRouteRes() {
        // 4: busy, 3: answer, 5: no answer
        if (Randomizer.getRandomBoolean(busyProbability)) {
            randomRouteRes = 4;
        } else if (Randomizer.getRandomBoolean(answerProbability)) {
            randomRouteRes = 3;
        } else {
            randomRouteRes = 5;
        }
    }



    /**
     * This and the next two setters change only the base passed to Randomizer.getTime, which is
     * used solely in random mode.
     */
    public static synchronized void setAnswerTime(int answerTime) {
        CallControlMonitor.answerTime = answerTime;
    }



    public static synchronized void setNoAnswerTime(int noAnswerTime) {
        CallControlMonitor.noAnswerTime = noAnswerTime;
    }



    public static synchronized void setBusyTime(int busyTime) {
        CallControlMonitor.busyTime = busyTime;
    }



    public static synchronized void setExceptionProbability(double exceptionProbability) {
        CallControlMonitor.exceptionProbability = exceptionProbability;
    }



    public static synchronized void setErrorProbability(double errorProbability) {
        CallControlMonitor.errorProbability = errorProbability;
    }



    /**
     * This and setAnswerProbability take effect only at the next generateNewRouteRes; the current
     * randomRouteRes stays as drawn.
     */
    public static synchronized void setBusyProbability(double busyProbability) {
        CallControlMonitor.busyProbability = busyProbability;
    }



    public static synchronized void setAnswerProbability(double answerProbability) {
        CallControlMonitor.answerProbability = answerProbability;
    }



    public static synchronized void setBPartyDisconnectProbability(
            double bPartyDisconnectProbability) {
        CallControlMonitor.bPartyDisconnectProbability = bPartyDisconnectProbability;
    }



    /**
     * Draws anew on every call and does not check random, so this draw happens in deterministic
     * mode too.
     */
    public static synchronized boolean isBPartyDisconnect() {
        return Randomizer.getRandomBoolean(bPartyDisconnectProbability);
    }



    /**
     * Both conditions are needed for a random length. After a reset deterministicTimeLength is
     * true, so 10000 comes back until setDeterministicTimeLength(false) is called.
     */
    public static synchronized int getCallLength() {
        if (random && !deterministicTimeLength) {
            return Randomizer.getTime(callLength);
        } else {
            return callLength;
        }
    }



    public static synchronized void setCallLength(int callLength) {
        CallControlMonitor.callLength = callLength;
    }



    public static synchronized void setDeterministicTimeLength(boolean deterministicTimeLength) {
        CallControlMonitor.deterministicTimeLength = deterministicTimeLength;
    }



    /**
     * Switches every mode-dependent getter at once; stored outcomes, flags and times are kept, so
     * turning random off again brings them back.
     */
    public static synchronized void setRandom(boolean random) {
        CallControlMonitor.random = random;
    }



    public static synchronized void setGetCallInfoErrProbability(double getCallInfoErrProbability) {
        CallControlMonitor.getCallInfoErrProbability = getCallInfoErrProbability;
    }



    public static synchronized void setGetCallInfoReqOutcome(int getCallInfoReqOutcome) {
        CallControlMonitor.getCallInfoReqOutcome = getCallInfoReqOutcome;
    }



    /**
     * Random mode returns 1 when the getCallInfoErrProbability draw is true, else 0; deterministic
     * mode returns whatever value was stored.
     */
    public static synchronized int getCallInfoReqOutcome() {
        if (random) {
            if (Randomizer.getRandomBoolean(getCallInfoErrProbability)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return getCallInfoReqOutcome;
        }
    }



    public static synchronized void setGetMoreDialledDigitsErrProbability(
            double getMoreDialledDigitsErrProbability) {
        CallControlMonitor.getMoreDialledDigitsErrProbability = getMoreDialledDigitsErrProbability;
    }



    public static synchronized void setGetMoreDialledDigitsReqOutcome(
            int getMoreDialledDigitsReqOutcome) {
        CallControlMonitor.getMoreDialledDigitsReqOutcome = getMoreDialledDigitsReqOutcome;
    }



    /**
     * Same pattern as getCallInfoReqOutcome, drawing with getMoreDialledDigitsErrProbability.
     */
    public static synchronized int getMoreDialledDigitsReqOutcome() {
        if (random) {
            if (Randomizer.getRandomBoolean(getMoreDialledDigitsErrProbability)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return getMoreDialledDigitsReqOutcome;
        }
    }



    public static synchronized void setSuperviseCallErrProbability(
            double superviseCallErrProbability) {
        CallControlMonitor.superviseCallErrProbability = superviseCallErrProbability;
    }



    public static synchronized void setSuperviseCallReqOutcome(int superviseCallReqOutcome) {
        CallControlMonitor.superviseCallReqOutcome = superviseCallReqOutcome;
    }



    /**
     * Same pattern again, drawing with superviseCallErrProbability.
     */
    public static synchronized int getSuperviseCallReqOutcome() {
        if (random) {
            if (Randomizer.getRandomBoolean(superviseCallErrProbability)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return superviseCallReqOutcome;
        }
    }



    public static synchronized void setCallFaultDetectedProbability(
            double callFaultDetectedProbability) {
        CallControlMonitor.callFaultDetectedProbability = callFaultDetectedProbability;
    }



    /**
     * Boolean overload: stores the deterministic-mode answer read by the no-argument overload
     * below.
     */
    public static synchronized void sendCallFaultDetected(boolean sendCallFaultDetected) {
        CallControlMonitor.sendCallFaultDetected = sendCallFaultDetected;
    }



    /**
     * Random mode draws with callFaultDetectedProbability; otherwise it returns the stored flag,
     * which is false after a reset.
     */
    public static synchronized boolean sendCallFaultDetected() {
        if (random) {
            if (Randomizer.getRandomBoolean(callFaultDetectedProbability)) {
                return true;
            } else {
                return false;
            }
        } else {
            return sendCallFaultDetected;
        }
    }



    /**
     * Logs the send flag and time of both states for each report type, then the random flag and
     * the stored deterministic outcomes; probabilities, base times, callLength and
     * createCallOutcome are not logged.
     */
    public static synchronized void printStates() {
        // The upper bound 11 is the last index of routeResStruct's second dimension.
        for (int i = 0; i <= 11; i++) {
            __.info(CallControlMonitor.class,
                    "i : " + i + " noParties boolean: " + routeResStruct[0][i][0]);
            __.info(CallControlMonitor.class,
                    "i : " + i + " noParties time: " + routeResStruct[0][i][1]);
            __.info(CallControlMonitor.class,
                    "i : " + i + " oneParty boolean: " + routeResStruct[1][i][0]);
            __.info(CallControlMonitor.class,
                    "i : " + i + " oneParty time: " + routeResStruct[1][i][1]);
        }
        __.info(CallControlMonitor.class, "random: " + random);
        __.info(CallControlMonitor.class, "routeReqOutcome[0]: " + routeReqOutcome[0]);
        __.info(CallControlMonitor.class, "routeReqOutcome[1]: " + routeReqOutcome[1]);
        __.info(CallControlMonitor.class, "superviseCallReqOutcome: "
                + superviseCallReqOutcome);
        __.info(CallControlMonitor.class, "getMoreDialledDigitsReqOutcome: "
                + getMoreDialledDigitsReqOutcome);
        __.info(CallControlMonitor.class, "getCallInfoReqOutcome: " + getCallInfoReqOutcome);

    }
}
