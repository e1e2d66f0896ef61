package com.appium.XTE.ParlayServerFramework;

/**
 * Generated from IDL interface "IServiceFactory"
*/

public final class IServiceFactoryHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Internal IServiceFactory value
     */
    public  com.appium.XTE.ParlayServerFramework.IServiceFactory value;

    /**
     * Default constructor
     */
    public IServiceFactoryHolder() { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public IServiceFactoryHolder(com.appium.XTE.ParlayServerFramework.IServiceFactory initial) {
        value = initial;
    }

    /**
     * Read IServiceFactory from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream) {
        value = com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper.read(istream);
    }

    /**
     * Write IServiceFactory into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper.write(ostream, value);
    }

    /**
     * Return the IServiceFactory TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type() {
        return com.appium.XTE.ParlayServerFramework.IServiceFactoryHelper.type();
    }

}
