/*
 * Sends terminal status queries to a configured web service endpoint and keeps the latest outcome
 * for display. The constructor registers a TerminalStatusInitiator with the session initiator
 * registry, and reconfigure sizes the shared statusData array and builds statusPort. Each
 * initiateSession posts a single or group method object to a new XRunner zone. Those objects write
 * results into statusData, which getUpdate and getArrayUpdate turn into text. Only reconfigure
 * allocates statusData, so it has to run before sessions start.
 */
package com.appium.XTE.parlayx21.TerminalStatus;

import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Log.__;
import com.appium.XTE.Interfaces.XTEWSInitiator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TriggerInfo;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XRunner;

import java.net.URI;
import java.net.URL;

public class TerminalStatusClient implements XTEWSInitiator{

	public enum Mode {
		Single, Group

	};

	/**
	 * One row of the GroupOfTerminals table; its row index is the index used both in statusData
	 * and in the group request's address array.
	 */
	public static class GroupConfig{

		public String terminalAddress="http://<Terminal>";
		@XEE.Info(method="getArrayUpdate")
		public Void status;
	}
	
	public static class TerminalStatusConfig{
		public String hostName="localhost";
		public int portNumber=9099;
		public String context="/terminalstatus";
		public String userName;
		@XEE.Password
		public String password;
		/**
		 * Changing this switches which fields below apply, and reconfigure uses it to choose
		 * between one statusData slot and one slot per group row.
		 */
		@XEE.StructureChanging
		public Mode getTerminalStatusFor=Mode.Single;
		@XEE.OnlyApplicableIf(field="getTerminalStatusFor",value="Single")
		public String terminalAddress="http://<Terminal>";
		@XEE.OnlyApplicableIf(field="getTerminalStatusFor",value="Single")
		@XEE.Info(method="getUpdate")
		public Void status;
		
		@XEE.OnlyApplicableIf(field="getTerminalStatusFor",value="Group")
		@XEE.XTable(value="GroupOfTerminals")
		public GroupConfig[] groupConfig;
	}

	private TerminalStatus statusPort;
	private TerminalStatusConfig statusConfig;
	private XRunner xRunner;
	private StatusData[] statusData;
	
	/**
	 * Text for the single-terminal status field; returns an empty string until reconfigure has
	 * allocated statusData.
	 */
	public String getUpdate(){
		
		if(statusData == null)
			return "";
		// Identity comparison: only the shared Retrieved constant counts, so the fresh
		// NotRetrieved or Error instances created elsewhere in this class take the
		// retrieval-status branch.
		if(statusData[0].getReportStatus()!=RetrievalStatus.Retrieved)
        	return "Retrieval status: "+statusData[0].getReportStatus().getValue();
        else
        	return "Terminal status: "+statusData[0].getCurrentStatus().getValue();
		
	}
	
	/**
	 * Row version of getUpdate; index is a groupConfig row and must be below the statusData length
	 * that reconfigure set.
	 */
	public String getArrayUpdate(int index){
		
		if(statusData[index].getReportStatus()!=RetrievalStatus.Retrieved)
        	return "Retrieval status: "+statusData[index].getReportStatus().getValue();
        else
        	return "Terminal status: "+statusData[index].getCurrentStatus().getValue();
		
	}
	
	public TerminalStatusClient(TerminalStatusConfig statusConfig,
			XRunner xRunner) {
		super();
		this.statusConfig = statusConfig;
		this.xRunner = xRunner;
		// Registration happens only here; reconfigure is not called, so statusData stays null and
		// statusPort unset until it is.
		uploadSessionInitiators();
	}

	/**
	 * Replaces the config, resets each slot to NotRetrieved with no current status, then builds a
	 * new port. In Group mode with null groupConfig, statusData keeps its previous contents.
	 */
	public void reconfigure(TerminalStatusConfig configObject) {
		statusConfig = configObject;
		if(statusConfig.getTerminalStatusFor == Mode.Single){
			statusData=new StatusData[1];
			statusData[0]=new StatusData();
			statusData[0].setReportStatus(new RetrievalStatus("NotRetrieved"));
		} else {
			if(statusConfig.groupConfig != null){
				statusData = new StatusData[statusConfig.groupConfig.length];
				for(int i=0; i<statusConfig.groupConfig.length;i++){
					statusData[i]=new StatusData();
					statusData[i].setReportStatus(new RetrievalStatus("NotRetrieved"));
				}
			}
		}
		try{
			
			URL endPointUrl = new URL("http://"+statusConfig.hostName+":"+statusConfig.portNumber+statusConfig.context);
			__.debugClass(this, endPointUrl.toString());
			__.debugClass(this, statusConfig.hostName+statusConfig.portNumber+statusConfig.context);
			statusPort = TerminalStatusFactory.createPort(endPointUrl,statusConfig.userName,statusConfig.password);
		} catch(Exception e){
			// On failure statusPort is cleared, so initiateSession tries again with the current
			// settings.
			statusPort = null;
			__.error(this, "Failed to create TerminalStatus port: "+e.getClass().getName(),e);
		}
	}
	
	private void uploadSessionInitiators(){
		SessionInitiatorMain.getInstance().addSessionInitiators(
				new AbstractSessionInitiator[] {new TerminalStatusInitiator()});
	
	}
	
	public class TerminalStatusInitiator extends AbstractSessionInitiator{

		@Override
		public String getName() {
			return "Terminal Status Initiator";
		}

		@Override
		public String getDescription() {
			return "This initiator generates Terminal Status calls";
		}

		@Override
		public XNodeConfigObject getConfigObject() {
			//no config data
			return null;
		}

		@Override
		public void setTriggerInfo(TriggerInfo triggerInfo) {
			this.triggerInfo = triggerInfo;
			
		}

		@Override
		public void initiateSession() {
			// Retries port creation when reconfigure failed or never ran; if this fails too,
			// statusPort stays null and the method object's call throws, which exec records as
			// Error.
			if(statusPort == null){
				try{
					URL endPointUrl = new URL("http://"+statusConfig.hostName+":"+statusConfig.portNumber+statusConfig.context);
					statusPort = TerminalStatusFactory.createPort(endPointUrl,statusConfig.userName,statusConfig.password);
				} catch(Exception e){
					__.error(this, "Failed to create terminal status port: "+e.getClass().getName(),e);
				}
			}
			if(statusConfig.getTerminalStatusFor == Mode.Single){
				 
				// Posted to a new zone with a delay of 0L; the method object reads statusConfig
				// when it executes, not when it is posted.
				xRunner.newZone().post(new SingleGetTerminalStatusMethodObject(),0L);
			}
			else{

				xRunner.newZone().post(new GroupGetTerminalStatusMethodObject(),0L);
			}
		}
		
	}
	
	private class SingleGetTerminalStatusMethodObject extends XRunner.MethodObject{

		public SingleGetTerminalStatusMethodObject() {}

		public void exec(){
			GetStatus getStatus;
			GetStatusResponse getStatusResponse = null;			
			
				
			// A malformed address is recorded as Error with its own text, and the method returns
			// before any request. Any exception from the call itself, a null statusPort included,
			// records Error with the exception message.
			try{
				getStatus = new GetStatus();
				try{
				getStatus.setAddress(new URI(statusConfig.terminalAddress));
				}catch(Exception e){
					__.error(this,"Unable to set Terminal uri from config: "+statusConfig.terminalAddress,e);
					statusData[0].setReportStatus(new RetrievalStatus("Error"));
					ServiceError sError = new ServiceError();
					sError.setText("format error in Terminal address, no request sent");
					statusData[0].setErrorInformation(sError);
					return;
				}
                getStatusResponse = statusPort.getStatus(getStatus);
                
			} catch (Exception e){
				__.error(this,"GetStatus threw exception: "+e.getClass().getName(),e);
				statusData[0].setReportStatus(new RetrievalStatus("Error"));
				ServiceError sError = new ServiceError();
				sError.setText(e.getMessage());
				statusData[0].setErrorInformation(sError);
			}
			// A non-null response replaces the earlier report status with the shared Retrieved
			// constant, so getUpdate then shows the terminal status.
			if(getStatusResponse != null){
				statusData[0].setReportStatus(RetrievalStatus.Retrieved);
				statusData[0].setCurrentStatus(getStatusResponse.getResult());
				
			}
		}
	}
	
	private class GroupGetTerminalStatusMethodObject extends XRunner.MethodObject{

		public GroupGetTerminalStatusMethodObject() {}

		public void exec(){
			GetStatusForGroup getGroupStatus;
			GetStatusForGroupResponse getGrStatusResponse = null;
			// An address that fails to parse leaves a null entry here and marks only its own row
			// Error; the request is still sent.
			URI[] temp = new URI[statusConfig.groupConfig.length];
				
			try{
				getGroupStatus = new GetStatusForGroup();
				for(int i = 0; i<statusConfig.groupConfig.length;i++){
					try{
					temp[i] = new URI(statusConfig.groupConfig[i].terminalAddress);
					}catch(Exception e){
					__.error(this,"Unable to set Terminal uri from config: "+statusConfig.groupConfig[i].terminalAddress,e);
					statusData[i].setReportStatus(new RetrievalStatus("Error"));
					}
				}
				getGroupStatus.setAddresses(temp);
				getGrStatusResponse=statusPort.getStatusForGroup(getGroupStatus);
				
				
				
			} catch (Exception e){
				__.error(this,"GetGroupStatus threw exception: "+e.getClass().getName(),e);
				// A failed call marks every row Error but sets no error text.
				for(int j =0; j<statusData.length;j++){
					statusData[j].setReportStatus(new RetrievalStatus("Error"));
				}
			}
			
			if(getGrStatusResponse != null){
				
				// Results are matched to terminals by position, so the response needs at least as
				// many entries as there are groupConfig rows. Each entry tells whether its terminal's
				// status was retrieved.
				for(int i=0;i<statusConfig.groupConfig.length;i++){
					// Per-row Error marks from address parsing are overwritten by whatever the
					// response reports at that position.
					statusData[i].setReportStatus(getGrStatusResponse.getResult()[i].getReportStatus());
					statusData[i].setCurrentStatus(getGrStatusResponse.getResult()[i].getCurrentStatus());
				}
				
			}
		}
	}
}
