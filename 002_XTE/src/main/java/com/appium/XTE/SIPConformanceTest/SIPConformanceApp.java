/*
 * Runs a list of numbered SIP conformance test cases in order and reports on them as one suite.
 * runAllTests looks up the TestModule registered in XRepository, takes its result handler and
 * resets that handler's database. It then sends each case number, by range, to a new test object
 * for its family (invite, options, refer, register, message, subscribe, SDP, generic or
 * validation), and every test object shares the same handler. At the end it asks the handler for a
 * suite report named with a timestamp and clears the handler's methods of interest.
 */
package com.appium.XTE.SIPConformanceTest;

import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEResultHandlerClient;
import com.appium.XTE.TestModule;
import com.appium.core.xee.directaccess.XRepository;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SIPConformanceApp {
    /**
     * Most families use a block of four numbers: UAS or UAC crossed with TCP or UDP. runAllTests
     * dispatches on the first and last number of each family, so the blocks must stay contiguous,
     * and a number added inside a range goes to that range's test class.
     */
    public static final int INVITE_CALL_SC_UAS_TCP = 0;
    public static final int INVITE_CALL_SC_UAS_UDP = 1;
    public static final int INVITE_CALL_SC_UAC_TCP = 2;
    public static final int INVITE_CALL_SC_UAC_UDP = 3;

    /**
     * INVITE, cancel-before-answer and cancel-after-answer together form the range 0 to 11, all
     * handled by SIPInviteTest; for example 6 goes there.
     */
    public static final int INVITE_CANCEL_PRE_ANSWER_SC_UAS_TCP = 4;
    public static final int INVITE_CANCEL_PRE_ANSWER_SC_UAS_UDP = 5;
    public static final int INVITE_CANCEL_PRE_ANSWER_SC_UAC_TCP = 6;
    public static final int INVITE_CANCEL_PRE_ANSWER_SC_UAC_UDP = 7;

    public static final int INVITE_CANCEL_POST_ANSWER_SC_UAS_TCP = 8;
    public static final int INVITE_CANCEL_POST_ANSWER_SC_UAS_UDP = 9;
    public static final int INVITE_CANCEL_POST_ANSWER_SC_UAC_TCP = 10;
    public static final int INVITE_CANCEL_POST_ANSWER_SC_UAC_UDP = 11;

    public static final int OPTIONS_CALL_SC_UAS_TCP = 12;
    public static final int OPTIONS_CALL_SC_UAS_UDP = 13;
    public static final int OPTIONS_CALL_SC_UAC_TCP = 14;
    public static final int OPTIONS_CALL_SC_UAC_UDP = 15;

    public static final int REFER_CALL_SC_UAS_TCP = 16;
    public static final int REFER_CALL_SC_UAS_UDP = 17;
    public static final int REFER_CALL_SC_UAC_TCP = 18;
    public static final int REFER_CALL_SC_UAC_UDP = 19;

    public static final int REGISTER_CALL_SC_UAS_TCP = 20;
    public static final int REGISTER_CALL_SC_UAS_UDP = 21;
    public static final int REGISTER_CALL_SC_UAC_TCP = 22;
    public static final int REGISTER_CALL_SC_UAC_UDP = 23;
    
    public static final int MESSAGE_CALL_SC_UAS_TCP = 24;
    public static final int MESSAGE_CALL_SC_UAS_UDP = 25;
    public static final int MESSAGE_CALL_SC_UAC_TCP = 26;
    public static final int MESSAGE_CALL_SC_UAC_UDP = 27;
    
    public static final int SUBSCRIBE_CALL_SC_UAS_TCP = 28;
    public static final int SUBSCRIBE_CALL_SC_UAS_UDP = 29;
    public static final int SUBSCRIBE_CALL_SC_UAC_TCP = 30;
    public static final int SUBSCRIBE_CALL_SC_UAC_UDP = 31;
    
    /**
     * The SDP cases 32 to 36 are five numbers, with no role or transport split.
     */
    public static final int SDP_ENCODE_MANDATORY = 32;
    public static final int SDP_ENCODE_VALIDATION = 33;
    public static final int SDP_DECODE_ORDER_VALIDATION = 34;
    public static final int SDP_DECODE_TYPE_VALIDATION = 35;
    public static final int SDP_DECODE_MULTIPLE_TYPES = 36;

    /**
     * The generic cases 37 to 40 and the generic-header cases 41 to 44 form one range, 37 to 44,
     * handled by SIPGenericTest.
     */
    public static final int GENERIC_UAS_TCP = 37;
    public static final int GENERIC_UAS_UDP = 38;
    public static final int GENERIC_UAC_TCP = 39;
    public static final int GENERIC_UAC_UDP = 40;

    public static final int GENERIC_HEADER_UAS_TCP = 41;
    public static final int GENERIC_HEADER_UAS_UDP = 42;
    public static final int GENERIC_HEADER_UAC_TCP = 43;
    public static final int GENERIC_HEADER_UAC_UDP = 44;

    public static final int VALIDATION_URI_SYNTAX = 45;
    public static final int VALIDATION_HEADER_SYNTAX = 46;

    /**
     * Case numbers run in array order, and a number that appears twice runs twice.
     */
    private int testCases[];
    /**
     * Set only by runAllTests, so it is null until the first run.
     */
    private XTEResultHandlerClient resultHandler;

    /**
     * Keeps the array the caller passed, so changes the caller makes to it before runAllTests
     * still take effect.
     */
    public SIPConformanceApp(int testCases[]) {
        this.testCases = testCases;
    }

    public void runAllTests() {
        TestModule testModule = (TestModule) XRepository.getXHandler(Object.class, "TestModule");
        resultHandler = testModule.getResultHandlerClient();
        try {
            // A reset failure is only logged, and the run goes on.
            resultHandler.resetDatabase();
        } catch (Exception retEx) {
            __.error(this, "", retEx);
        }

        // This check comes after the reset, so a null or empty list still clears the database but
        // makes no report.
        if ((testCases == null) || (testCases.length < 1)) {
            return;
        }

        __.info(this, "-------------- Starting SIP Conformance tests --------------");

        for (int i = 0; i < testCases.length; ++i) {
            // A case that throws, e.g. because the remote monitor was not found, is logged and
            // the run goes on with the next case.
            try {
                // Each range check is inclusive at both ends, and a new test object is made for
                // every case.
                if ((testCases[i] <= INVITE_CANCEL_POST_ANSWER_SC_UAC_UDP) && (testCases[i] >= INVITE_CALL_SC_UAS_TCP)) {
                    SIPInviteTest inviteTest = new SIPInviteTest(resultHandler);
                    inviteTest.runTest(testCases[i]);
                } else if ((testCases[i] <= OPTIONS_CALL_SC_UAC_UDP) && (testCases[i] >= OPTIONS_CALL_SC_UAS_TCP)) {
                    SIPOptionsTest optionsTest = new SIPOptionsTest(resultHandler);
                    optionsTest.runTest(testCases[i]);
                } else if ((testCases[i] <= REFER_CALL_SC_UAC_UDP) && (testCases[i] >= REFER_CALL_SC_UAS_TCP)) {
                    SIPReferTest referTest = new SIPReferTest(resultHandler);
                    referTest.runTest(testCases[i]);
                } else if ((testCases[i] <= REGISTER_CALL_SC_UAC_UDP) && (testCases[i] >= REGISTER_CALL_SC_UAS_TCP)) {
                    SIPRegisterTest registerTest = new SIPRegisterTest(resultHandler);
                    registerTest.runTest(testCases[i]);
                } else if ((testCases[i] <= MESSAGE_CALL_SC_UAC_UDP) && (testCases[i] >= MESSAGE_CALL_SC_UAS_TCP)) {
                    SIPMessageTest messageTest = new SIPMessageTest(resultHandler);
                    messageTest.runTest(testCases[i]);
                } else if ((testCases[i] <= SUBSCRIBE_CALL_SC_UAC_UDP) && (testCases[i] >= SUBSCRIBE_CALL_SC_UAS_TCP)) {
                    SIPSubscribeTest subscribeTest = new SIPSubscribeTest(resultHandler);
                    subscribeTest.runTest(testCases[i]);
                } else if ((testCases[i] <= SDP_DECODE_MULTIPLE_TYPES) && (testCases[i] >= SDP_ENCODE_MANDATORY)) {
                    SIPSDPTest sdpTest = new SIPSDPTest(resultHandler);
                    sdpTest.runTest(testCases[i]);
                } else if ((testCases[i] <= GENERIC_HEADER_UAC_UDP) && (testCases[i] >= GENERIC_UAS_TCP)) {
                    SIPGenericTest genericTest = new SIPGenericTest(resultHandler);
                    genericTest.runTest(testCases[i]);
                } else if ((testCases[i] <= VALIDATION_HEADER_SYNTAX) && (testCases[i] >= VALIDATION_URI_SYNTAX)) {
                    SIPValidationTest validationTest = new SIPValidationTest(resultHandler);
                    validationTest.runTest(testCases[i]);
                } else {
                    __.warning(this, "Test case not supported");
                }
            } catch (RuntimeException e) {
                __.error(this, "Test case " + testCases[i] + " failed", e);
            }
        }

        __.info(this, "-------------- Tests finished --------------");

        // The timestamp is a four-digit year, month and day, an underscore, then 24-hour hours,
        // minutes and seconds, so runs made in different seconds get different report names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date_now = new Date();
        String timestamp = sdf.format(date_now);
        String filename = "SIPConformanceTest_" + timestamp; // append the current date/time to the filename.

        resultHandler.generateTestSuiteReport(filename);
        // This clears the last case's methods of interest, so none of them stay assigned after the
        // run.
        resultHandler.clearAssignedMethodsOfInterest();
    }
}
