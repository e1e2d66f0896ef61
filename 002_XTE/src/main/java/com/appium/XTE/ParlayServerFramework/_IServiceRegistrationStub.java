/*
 * Client-side CORBA stub for the registration interface, sending a service name and factory
 * reference either as a marshalled request or straight to a local servant, retrying until one path
 * completes.
 */
package com.appium.XTE.ParlayServerFramework;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _IServiceRegistrationStub
	extends ObjectImpl
	implements IServiceRegistration
{
	static final String _ids_list[] = {"IDL:com/appium/TCTestGw/ParlayServerFramework/IServiceRegistration:1.0"};

	public String[] _ids() { return _ids_list; }

	private final static Class _opsClass = IServiceRegistrationOperations.class;

	public void registerService(java.lang.String serviceName, IServiceFactory serviceFactory)
	{
		while(true)
		{
			if (!_is_local())
			{
				InputStream _input = null;
				try
				{
					OutputStream _output = _request("registerService",true);
					_output.write_string(serviceName);
					// The factory is marshalled as an object reference through its helper, after
					// the name, matching the argument order.
					IServiceFactoryHelper.write(_output,serviceFactory);
					_input = _invoke(_output);
					// The operation returns nothing, so the reply is not read; the finally block
					// still releases it.
					return;
				}
				catch (RemarshalException _exception)
				{
					// A remarshal exception means the request must be sent again, so the loop
					// retries.
					continue;
				}
				catch (ApplicationException _exception)
				{
					// No user exceptions are declared, so any application exception surfaces as
					// CORBA UNKNOWN with its ID.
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
				ServantObject _so = _servant_preinvoke("registerService",_opsClass);
				// With no usable local servant, the loop runs again and re-checks _is_local().
				if (_so == null)
					continue;
				IServiceRegistrationOperations _self = (IServiceRegistrationOperations) _so.servant;
				try
				{
					_self.registerService(serviceName, serviceFactory);
					return;
				}
				finally
				{
					// Post-invoke always pairs with the pre-invoke, even when the servant's
					// registerService throws.
					_servant_postinvoke(_so);
				}
			}
		}
	}
}
