package com.appium.XTE.Interfaces;

/**
 * This is meant to be the interface which defines the methods required for handling 
 * method calls to/from modules.
 */
public interface XTEResultHandlerServer {
/**
 * Important to call setNewTestName before start the test, This will set the column name of the method
 * database.
 */
	
	public void setNewTestName (String testname);
	

	 
/** 
* assignMethodsOfInterest() assigns the callFlow which will be use for the test
* 
* 
* @param methodsOfInterest array with the callflows that should be observed 
 */
	
	
	public void assignMethodsOfInterest(String[] methodsOfInterest);
	
/**
 * 
 * clears the the methods which will be used for the test
 * 
*/ 
	
	
	public void clearAssignedMethodsOfInterest();
	
	
/**
* assert Call Flow:
* 
* 
* @param callFlow method name
* @param callStainght call constraint
* 
* Asserts the call in the method-list
 */
	
	public void  assertMethod(String callFlow, int callStainght);
	
	
/**
* assert Call Flow Parameter
* 
*
* @param callFlow method name
* @param param key/name 
* @param data 
* @param dataType(A, V, ST, EN) Atribute, Value, Simple data type, Enum
* 
* Asserts a call flow parameter 
 */

		public void  assertParam(String callFlow, String param, String data, String dataType);
		
	/**
	* ackCallFlow:
	* 
	* 
	* @param callFlow
	* @param callStrait 
	* 
	* acknowledges that a call flow arrived from the application 
	 */
		
		
		public void ackMethod(String callFlow, int callStrait);	
		
		
	/**
	* acknoledge: Call Flow Parameter
	* 
	* 
	* @param callFlow
	* @param param key/name 
	* @param value 
	* @param dataType(A, V, ST, EN) Atribute, Value, Simple data type, Enum
	* 
	* acknowledges that a call flow parameter arrived from the application
	 */
	public void ackParam(String callFlow, String param, String value, String dataType);
	
	
	/**
	* Additional Test Status for the specific Test Case
	 */
	public void additionalStatus(boolean testStatus, String additionalInfo);

	
	/**
	* Method for setting the Test Ended -value 
	 */
	public void setTestEnded ();
	
	
	/**
	* Is used to clear all Test Data from/to Database. 
	 */
	public void clearAllTestData();
	
	/** 
	 * resets the whole database
	 * 
	 * @return boolean
	 */
	public boolean resetDatabase();
	
	/**
	 * Sets the title used for the test suite. This interface declares the same methods as
	 * XTEResultHandlerClient.
	 */
	public void setTestSuiteTitle(String title);
	
	/**
	 * The title is passed here as well, separately from the one given to setTestSuiteTitle.
	 */
	public void generateTestSuiteReport(String title);
	
	
	/**
	* assigns the method parameter which will be used for the test
	*
	*/
	public void assignParamsOfInterest(String methodParamsOfInterest[]);
	/**
	 * Counterpart of assignParamsOfInterest. It drops the method parameters assigned for the test.
	 */
	public void clearAssignedParamsOfInterest();
	}
