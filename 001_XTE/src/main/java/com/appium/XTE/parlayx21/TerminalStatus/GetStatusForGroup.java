package com.appium.XTE.parlayx21.TerminalStatus;

import java.net.URI;

/**
 * Request wrapper for querying several terminals in one call.
 */
public class GetStatusForGroup {

    /**
     * The address values contains the address of the terminal. 
     */
    private URI[] addresses;


    
    /**
     * The array is stored as given, so later changes by the caller show through in the request.
     */
    public void setAddresses(URI[] addresses) {
        this.addresses = addresses;
    }


    
    public URI[] getAddresses() {
        return addresses;
    }

}
