package com.appium.XTE.Exceptions;

import org.csapi.TpCommonExceptions;

/***************************************/
/* This class salves as a datastructur */
/* to hold a generic Error to be send  */
/* up iff a gateway-exception occurres */
/***************************************/

public class GatewayException {
    /**
     * Simulated TpCommonExceptions.
     */ 
    public static TpCommonExceptions value = new TpCommonExceptions(14, "This is a simulated exception!");
     
}
