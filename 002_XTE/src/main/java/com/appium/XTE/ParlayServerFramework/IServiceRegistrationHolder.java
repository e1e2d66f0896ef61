package com.appium.XTE.ParlayServerFramework;

/**
 * Generated from IDL interface "IServiceRegistration"
*/

public final class IServiceRegistrationHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Internal IServiceRegistration value
     */
    public  com.appium.XTE.ParlayServerFramework.IServiceRegistration value;

    /**
     * Default constructor
     */
    public IServiceRegistrationHolder() { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public IServiceRegistrationHolder(com.appium.XTE.ParlayServerFramework.IServiceRegistration initial) {
        value = initial;
    }

    /**
     * Read IServiceRegistration from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = com.appium.XTE.ParlayServerFramework.IServiceRegistrationHelper.read(istream);
    }

    /**
     * Write IServiceRegistration into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        com.appium.XTE.ParlayServerFramework.IServiceRegistrationHelper.write(ostream, value);
    }

    /**
     * Return the IServiceRegistration TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type() {
        return com.appium.XTE.ParlayServerFramework.IServiceRegistrationHelper.type();
    }

}
