package com.appium.XTE.ParlayServerFramework;

/**
 * Server-side skeleton of the service factory interface.
 */
public abstract class IServiceFactoryPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, IServiceFactoryOperations
{
    /**
     * return the IServiceFactory stub (a narrowed version of this POA)
     */
    public IServiceFactory _this() {
        return IServiceFactoryHelper.narrow(_this_object());
    }

    /**
     * return the IServiceFactory stub (a narrowed version of the POA given in argument)
     * @param orb the ORB given in argument
     * @return A IServiceFactory stub
     */
    public IServiceFactory _this(org.omg.CORBA.ORB orb) {
        return IServiceFactoryHelper.narrow(_this_object(orb));
    }

  private static String[] ids = {
    "IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceFactory:1.0",
  };

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        return (String[])ids;
    }

    public final org.omg.CORBA.portable.OutputStream _invoke(String opName,
            org.omg.CORBA.portable.InputStream _input,
            org.omg.CORBA.portable.ResponseHandler handler) {
    if (opName.equals("createObject")) {
      return _invoke_createObject(_input, handler);
    }
    else
      throw new org.omg.CORBA.BAD_OPERATION(opName);

    } // _invoke

  // helper methods
    private org.omg.CORBA.portable.OutputStream _invoke_createObject(final org.omg.CORBA.portable.InputStream _input, final org.omg.CORBA.portable.ResponseHandler handler) {
        // read in arguments
        String _arg0=_input.read_string();

        org.omg.CORBA.Object _result = createObject(_arg0);

        // prepare output buffer
        org.omg.CORBA.portable.OutputStream _output = handler.createReply();
        // write-out result
        _output.write_Object(_result);

        return _output;
    }

} // end of IServiceFactoryPOA class definition
