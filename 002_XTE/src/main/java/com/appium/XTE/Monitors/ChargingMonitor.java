/*
 * Holds shared static settings that decide whether each of twelve simulated charging requests
 * returns a result or an error, plus a response delay and a rate time. In deterministic mode
 * getOutcome returns what setOutcome stored; when random is set it returns M_ERR_OUTCOME or
 * M_RES_OUTCOME from a draw with that request's error probability. initiateMonitor restores the
 * defaults at class load and on every construction, so a new instance resets every caller's
 * settings.
 */
package com.appium.XTE.Monitors;

import com.appium.XTE.Util.Randomizer;

public class ChargingMonitor {
    /**
     * Both arrays are indexed by the M_*_REQ_OUTCOME constants 0 to 11; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] outcomeTypes;

    private static double[] errProbabilities;

    private static int responseDelay;

    private static int rateTime;

    private static boolean random;

    public static final int M_RES_OUTCOME = 0;

    public static final int M_ERR_OUTCOME = 1;

    public static final int M_CREDIT_AMOUNT_REQ_OUTCOME = 0;

    public static final int M_CREDIT_UNIT_REQ_OUTCOME = 1;

    public static final int M_DEBIT_AMOUNT_REQ_OUTCOME = 2;

    public static final int M_DEBIT_UNIT_REQ_OUTCOME = 3;

    public static final int M_DIRECT_CREDIT_AMOUNT_REQ_OUTCOME = 4;

    public static final int M_DIRECT_CREDIT_UNIT_REQ_OUTCOME = 5;

    public static final int M_DIRECT_DEBIT_AMOUNT_REQ_OUTCOME = 6;

    public static final int M_DIRECT_DEBIT_UNIT_REQ_OUTCOME = 7;

    public static final int M_EXTEND_LIFE_TIME_REQ_OUTCOME = 8;

    public static final int M_RATE_REQ_OUTCOME = 9;

    public static final int M_RESERVE_AMOUNT_REQ_OUTCOME = 10;

    public static final int M_RESERVE_UNIT_REQ_OUTCOME = 11;

    static {
        initiateMonitor();
    }

    public ChargingMonitor() {
        initiateMonitor();
    }



    public static synchronized void initiateMonitor() {
        random = false;
        responseDelay = 500;
        outcomeTypes = new int[12];
        errProbabilities = new double[12];
        rateTime = 60000;

        // After a reset every request returns M_RES_OUTCOME and has error probability 0.
        for (int i = 0, length = outcomeTypes.length; i < length; i++) {
            outcomeTypes[i] = M_RES_OUTCOME;
            errProbabilities[i] = 0;
        }
    }



    public static synchronized void setErrProbability(int outcomeType,
            double probability) {
        errProbabilities[outcomeType] = probability;
    }



    /**
     * No check on outcome; any int is stored and returned as is in deterministic mode.
     */
    public static synchronized void setOutcome(int outcomeType, int outcome) {
        outcomeTypes[outcomeType] = outcome;
    }



    public static synchronized int getOutcome(int outcomeType) {
        if (random) {
            return (Randomizer.getRandomBoolean(errProbabilities[outcomeType])) ? M_ERR_OUTCOME
                    : M_RES_OUTCOME;
        } else {
            return outcomeTypes[outcomeType];
        }
    }



    public static synchronized void setResponseDelay(int responseDelay) {
        ChargingMonitor.responseDelay = responseDelay;
    }



    /**
     * Plain value; the random flag affects neither this nor rateTime.
     */
    public static synchronized int getResponseDelay() {
        return responseDelay;
    }



    public static synchronized void setRateTime(int rateTime) {
        ChargingMonitor.rateTime = rateTime;
    }



    public static synchronized int getRateTime() {
        return rateTime;
    }



    public static synchronized void setRandom(boolean random) {
        ChargingMonitor.random = random;
    }
}
