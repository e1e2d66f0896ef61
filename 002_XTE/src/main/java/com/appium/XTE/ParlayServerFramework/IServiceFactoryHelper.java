package com.appium.XTE.ParlayServerFramework;

/**
 * Generated from IDL interface "IServiceFactory"
*/

public class IServiceFactoryHelper {
    /**
     * Insert IServiceFactory into an any
     * @param a an any
     * @param t IServiceFactory value
    */
    public static void insert(org.omg.CORBA.Any a, IServiceFactory t) {
        a.insert_Object(t, type());
    } // insert

    /**
     * Extract IServiceFactory from an any
     * @param a an any
     * @return the extracted IServiceFactory value
    */
    public static IServiceFactory extract(org.omg.CORBA.Any a) {
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.MARSHAL();
        try {
            return com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper.narrow(a.extract_Object());
        } catch (org.omg.CORBA.BAD_PARAM e) {
            throw new org.omg.CORBA.MARSHAL(e.getMessage());
        }
    } // extract

    /**
     * Get the TypeCode of IServiceFactory
     * @return a TypeCode
    */
    private static org.omg.CORBA.TypeCode typeCode = null;
    public static org.omg.CORBA.TypeCode type() {
        if (typeCode == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            typeCode = orb.create_interface_tc(id(), "IServiceFactory");
        }
        return typeCode;
    } // type

    /**
     * Get the Id of the IServiceFactory IFR Object. 
     * @return the Id
    */
    private static final java.lang.String typeId = "IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceFactory:1.0"; 
    public static java.lang.String id() {
          return typeId;
     } // id

    /**
     * read IServiceFactory from a marshalled stream
     * @param istream the input stream
     * @return the readed IServiceFactory value
    */
    public static IServiceFactory read(org.omg.CORBA.portable.InputStream istream) {
        return (IServiceFactory) istream.read_Object(com.appium.XTE.ParlayServerFramework._IServiceFactoryStub.class);
    } // read

    /**
     * write IServiceFactory into a marshalled stream
     * @param ostream the output stream
     * @param value IServiceFactory value
    */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, IServiceFactory value) {
        ostream.write_Object(( org.omg.CORBA.portable.ObjectImpl )value);
    } // write

    /**
     * Narrow CORBA::Object to IServiceFactory 
     * @param obj the CORBA Object
     * @return IServiceFactory Object
    */
    public static IServiceFactory narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        if (obj instanceof IServiceFactory)
            return (IServiceFactory) obj;

        if (obj._is_a(id())) {
            _IServiceFactoryStub stub = new _IServiceFactoryStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM();
    } // narrow

    /**
     * Unchecked Narrow CORBA::Object to IServiceFactory 
     * @param obj the CORBA Object
     * @return IServiceFactory Object
    */
    public static IServiceFactory unchecked_narrow(org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        if (obj instanceof IServiceFactory)
            return (IServiceFactory) obj;

        _IServiceFactoryStub stub = new _IServiceFactoryStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
        return stub;
    } // unchecked_narrow

}
