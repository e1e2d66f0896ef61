package com.appium.XTE.parlayx21.TerminalStatus;

import java.net.URI;

/**
 * The result for one terminal. currentStatus is only meaningful when reportStatus is Retrieved.
 */
public class StatusData {

    /**
     * The address value contains the address of the terminal. 
     */
    private URI address;
    /**
     * The reportStatus contains the retrieval status of status. 
     */
    private RetrievalStatus reportStatus;
    /**
     * The currentStatus value contains the status. 
     */
    private Status currentStatus;

    /**
     * This parameter contains service specific error information.
     */
    private ServiceError errorInformation;


    
    public void setAddress(URI address) {
        this.address = address;
    }


    
    public URI getAddress() {
        return address;
    }


    
    /**
     * The client replaces this on every outcome: Retrieved, Error, or a NotRetrieved placeholder
     * after reconfigure.
     */
    public void setReportStatus(RetrievalStatus reportStatus) {
        this.reportStatus = reportStatus;
    }


    
    public RetrievalStatus getReportStatus() {
        return reportStatus;
    }


    
    public void setCurrentStatus(Status currentStatus) {
        this.currentStatus = currentStatus;
    }


    
    public Status getCurrentStatus() {
        return currentStatus;
    }


    
    /**
     * Set only on failures. A later success does not clear it.
     */
    public void setErrorInformation(ServiceError errorInformation) {
        this.errorInformation = errorInformation;
    }


    
    public ServiceError getErrorInformation() {
        return errorInformation;
    }

}
