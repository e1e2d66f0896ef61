package com.appium.XTE.parlayx21.TerminalStatus;

import java.net.URI;

/**
 * Request wrapper for a single-terminal status query; the address may be left null, as nothing
 * here checks it.
 */
public class GetStatus {

    /**
     * The address value contains the address of the terminal. 
     */
    private URI address;


    
    public void setAddress(URI address) {
        this.address = address;
    }


    
    /**
     * Returns the URI exactly as it was set, with no parsing or validation.
     */
    public URI getAddress() {
        return address;
    }

}
