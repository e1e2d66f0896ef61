package com.appium.XTE.ParlayServerFramework;

/**
 * Server-side skeleton of the service registration interface.
 */
public abstract class IServiceRegistrationPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, IServiceRegistrationOperations
{
    /**
     * return the IServiceRegistration stub (a narrowed version of this POA)
     */
    public IServiceRegistration _this() {
        return IServiceRegistrationHelper.narrow(_this_object());
    }

    /**
     * return the IServiceRegistration stub (a narrowed version of the POA given in argument)
     * @param orb the ORB given in argument
     * @return A IServiceRegistration stub
     */
    public IServiceRegistration _this(org.omg.CORBA.ORB orb) {
        return IServiceRegistrationHelper.narrow(_this_object(orb));
    }

  private static String[] ids = {
    "IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceRegistration:1.0",
  };

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return (String[])ids;
    }

    public final org.omg.CORBA.portable.OutputStream _invoke(String opName,
            org.omg.CORBA.portable.InputStream _input,
            org.omg.CORBA.portable.ResponseHandler handler) {
    if (opName.equals("registerService")) {
      return _invoke_registerService(_input, handler);
    }
    else
      throw new org.omg.CORBA.BAD_OPERATION(opName);

    } // _invoke

  // helper methods
    private org.omg.CORBA.portable.OutputStream _invoke_registerService(final org.omg.CORBA.portable.InputStream _input, final org.omg.CORBA.portable.ResponseHandler handler) {
        // read in arguments
        String FrameworkInterface=_input.read_string();
        com.appium.XTE.ParlayServerFramework.IServiceFactory sf=com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper.read(_input);

        registerService(FrameworkInterface,sf);
        // prepare output buffer
        org.omg.CORBA.portable.OutputStream _output = handler.createReply();
        return _output;
    }

} // end of IServiceRegistrationPOA class definition
