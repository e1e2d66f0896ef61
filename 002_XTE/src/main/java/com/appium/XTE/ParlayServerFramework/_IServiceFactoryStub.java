/*
 * Client-side CORBA stub that lets callers invoke createObject on a service factory, whether the
 * factory lives behind a remote reference or in this ORB. Each call loops until it completes: a
 * remote object gets a marshalled request, and a local one is called directly on its servant.
 */
package com.appium.XTE.ParlayServerFramework;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _IServiceFactoryStub
	extends ObjectImpl
	implements IServiceFactory
{
	static final String _ids_list[] = {"IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceFactory:1.0"};

	public String[] _ids() { return _ids_list; }

	private final static Class _opsClass = IServiceFactoryOperations.class;

	public org.omg.CORBA.Object createObject(java.lang.String serviceName)
	{
		while(true)
		{
			if (!_is_local())
			{
				InputStream _input = null;
				try
				{
					// Writes the name as the only argument and reads the returned object reference
					// from the reply.
					OutputStream _output = _request("createObject",true);
					_output.write_string(serviceName);
					_input = _invoke(_output);
					org.omg.CORBA.Object _arg_ret = _input.read_Object();
					return _arg_ret;
				}
				catch (RemarshalException _exception)
				{
					// A remarshal exception means the request must be sent again, so the loop
					// starts over.
					continue;
				}
				catch (ApplicationException _exception)
				{
					// createObject declares no user exceptions, so any application exception is
					// reported as CORBA UNKNOWN carrying its ID.
					String _exception_id = _exception.getId();
					throw new UNKNOWN("Unexpected User Exception: "+ _exception_id);
				}
				finally
				{
					_releaseReply(_input);
				}
			}
			else
			{
				ServantObject _so = _servant_preinvoke("createObject",_opsClass);
				// A null servant sends the loop round again, which re-checks _is_local().
				if (_so == null)
					continue;
				IServiceFactoryOperations _self = (IServiceFactoryOperations) _so.servant;
				try
				{
					return _self.createObject(serviceName);
				}
				finally
				{
					// Post-invoke always pairs with the successful pre-invoke, even if the servant
					// throws.
					_servant_postinvoke(_so);
				}
			}
		}
	}
}
