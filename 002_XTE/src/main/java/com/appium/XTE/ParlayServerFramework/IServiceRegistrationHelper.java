package com.appium.XTE.ParlayServerFramework;

/**
 * Generated from IDL interface "IServiceRegistration"
*/

public class IServiceRegistrationHelper {
    /**
     * Insert IServiceRegistration into an any
     * @param a an any
     * @param t IServiceRegistration value
    */
    public static void insert(org.omg.CORBA.Any a, IServiceRegistration t) {
        a.insert_Object(t, type());
    } // insert

    /**
     * Extract IServiceRegistration from an any
     * @param a an any
     * @return the extracted IServiceRegistration value
    */
    public static IServiceRegistration extract(org.omg.CORBA.Any a) {
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        try {
            return com.appium.XTE.ParlayServerFramework.IServiceRegistrationHelper.narrow(a.extract_Object());
        } catch (org.omg.CORBA.BAD_PARAM e) {
            throw new org.omg.CORBA.MARSHAL(e.getMessage());
        }
    } // extract

    /**
     * Get the TypeCode of IServiceRegistration
     * @return a TypeCode
    */
    private static org.omg.CORBA.TypeCode typeCode = null;
    public static org.omg.CORBA.TypeCode type() {
        if (typeCode == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            typeCode = orb.create_interface_tc(id(), "IServiceRegistration");
        }
        return typeCode;
    } // type

    /**
     * Get the Id of the IServiceRegistration IFR Object. 
     * @return the Id
    */
    private static final java.lang.String typeId = "IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceRegistration:1.0"; 
    public static java.lang.String id() {
          return typeId;
     } // id

    /**
     * read IServiceRegistration from a marshalled stream
     * @param istream the input stream
     * @return the readed IServiceRegistration value
    */
    public static IServiceRegistration read(org.omg.CORBA.portable.InputStream istream) {
        return (IServiceRegistration) istream.read_Object(com.appium.XTE.ParlayServerFramework._IServiceRegistrationStub.class);
    } // read

    /**
     * write IServiceRegistration into a marshalled stream
     * @param ostream the output stream
     * @param value IServiceRegistration value
    */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, IServiceRegistration value) {
        ostream.write_Object(( org.omg.CORBA.portable.ObjectImpl )value);
    } // write

    /**
     * Narrow CORBA::Object to IServiceRegistration 
     * @param obj the CORBA Object
     * @return IServiceRegistration Object
    */
    public static IServiceRegistration narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        if (obj instanceof IServiceRegistration)
            return (IServiceRegistration) obj;

        if (obj._is_a(id())) {
            _IServiceRegistrationStub stub = new _IServiceRegistrationStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM();
    } // narrow

    /**
     * Unchecked Narrow CORBA::Object to IServiceRegistration 
     * @param obj the CORBA Object
     * @return IServiceRegistration Object
    */
    public static IServiceRegistration unchecked_narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        if (obj instanceof IServiceRegistration)
            return (IServiceRegistration) obj;

        _IServiceRegistrationStub stub = new _IServiceRegistrationStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
        return stub;
    } // unchecked_narrow

}
