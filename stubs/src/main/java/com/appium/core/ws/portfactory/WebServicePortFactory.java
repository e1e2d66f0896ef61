package com.appium.core.ws.portfactory;

import com.appium.core.ws.WebService;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.cxf.databinding.DataReader;
import org.apache.cxf.databinding.DataWriter;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.frontend.ClientProxyFactoryBean;
import org.apache.cxf.frontend.ServerFactoryBean;
import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.service.model.MessagePartInfo;
import org.apache.cxf.service.model.OperationInfo;
import org.apache.cxf.staxutils.StaxUtils;
import org.apache.cxf.wsdl.service.factory.AbstractServiceConfiguration;
import org.apache.cxf.wsdl.service.factory.ReflectionServiceFactoryBean;
import org.glassfish.jaxb.runtime.v2.model.annotation.RuntimeAnnotationReader;
import org.glassfish.jaxb.runtime.v2.model.annotation.RuntimeInlineAnnotationReader;

/**
 * Stand-in for the maker's platform: SOAP ports and endpoints over Apache CXF's simple frontend
 * (no WSDL needed). A port interface and a server class marked with the same
 * {@code @WebService(wsdl)} share the namespace "urn:" + that WSDL's name, and the beans travel
 * as plain JAXB beans, so a client and a server written with their own copies of the types meet
 * on the wire. The typesafe enumerations (a class with a static {@code fromValue(String)}) travel
 * as their string and are read back through fromValue.
 */
public class WebServicePortFactory {

  /** CXF's own log is kept to its warnings (a fault that a service throws is one). */
  private static final Logger cxfLog = Logger.getLogger("org.apache.cxf");

  static {
    cxfLog.setLevel(Level.WARNING);
  }

  public <T> T createPort(Class<T> port, URL url) throws Exception {
    return createPort(port, url, null, null);
  }

  /** A client proxy for the port interface at url; HTTP basic authentication when user is set. */
  public <T> T createPort(Class<T> port, URL url, String user, String password) throws Exception {
    ClientProxyFactoryBean factory = new ClientProxyFactoryBean();
    factory.setServiceClass(port);
    factory.setAddress(url.toString());
    factory.setServiceName(new QName(namespace(port), port.getSimpleName()));
    factory.setDataBinding(dataBinding());
    argumentNames(factory.getServiceFactory(), namespace(port));
    if (user != null && !user.isEmpty()) {
      factory.setUsername(user);
      factory.setPassword(password);
    }
    Object proxy = factory.create();
    return port.cast(Proxy.newProxyInstance(port.getClassLoader(), new Class<?>[] { port }, (p, m, args) -> {
      try {
        return m.invoke(proxy, args);
      } catch (InvocationTargetException ex) {
        throw remote(m, ex.getCause());
      }
    }));
  }

  /** A failure that the operation does not declare comes as a RemoteException, as on any port. */
  private static Throwable remote(Method m, Throwable t) {
    return t instanceof RuntimeException && Arrays.asList(m.getExceptionTypes()).contains(RemoteException.class)
        ? new RemoteException(t.getMessage(), t) : t;
  }

  /**
   * Serves server at address. The operations are those of the @WebService interface it
   * implements, or else its methods that take one request named after them (startNotification
   * takes a StartNotification).
   */
  public Server publish(Object server, String address) {
    Class<?> type = server.getClass();
    for (Class<?> i : type.getInterfaces())
      if (i.isAnnotationPresent(WebService.class))
        type = i;
    ReflectionServiceFactoryBean service = new ReflectionServiceFactoryBean();
    List<Method> ignored = new ArrayList<Method>();
    if (!type.isInterface())
      for (Method m : type.getMethods())
        if (m.getParameterCount() != 1 || !m.getParameterTypes()[0].getSimpleName().equalsIgnoreCase(m.getName()))
          ignored.add(m);
    service.setIgnoredMethods(ignored);
    ServerFactoryBean factory = new ServerFactoryBean(service);
    factory.setServiceClass(type);
    factory.setServiceBean(server);
    factory.setAddress(address);
    factory.setServiceName(new QName(namespace(type), type.getSimpleName()));
    factory.setDataBinding(dataBinding());
    argumentNames(service, namespace(type));
    return factory.create();
  }

  /** Arguments are named arg0, arg1 … on both sides, whether or not a class has debug names. */
  private static void argumentNames(ReflectionServiceFactoryBean service, String namespace) {
    service.getServiceConfigurations().add(0, new AbstractServiceConfiguration() {
      public QName getInParameterName(OperationInfo op, Method method, int n) {
        return new QName(namespace, "arg" + n);
      }
    });
  }

  private static String namespace(Class<?> type) {
    WebService ws = type.getAnnotation(WebService.class);
    if (ws == null)
      throw new IllegalArgumentException(type.getName() + " is not a @WebService");
    return "urn:" + ws.wsdl().replaceFirst("\\.wsdl$", "");
  }

  private static JAXBDataBinding dataBinding() {
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put(RuntimeAnnotationReader.class.getName(), Proxy.newProxyInstance(
        WebServicePortFactory.class.getClassLoader(), new Class<?>[] { RuntimeAnnotationReader.class }, new EnumReader()));
    JAXBDataBinding binding = new JAXBDataBinding() {
      // An enumeration passed as an argument of its own (not inside a bean) is read and written
      // here, as JAXB applies adapters to bean properties only.
      @SuppressWarnings("unchecked")
      public <T> DataReader<T> createReader(Class<T> c) {
        DataReader<T> reader = super.createReader(c);
        return c != XMLStreamReader.class ? reader : (DataReader<T>) delegate(DataReader.class, (m, a) -> {
          if (!m.getName().equals("read") || a.length != 2 || !isEnum(((MessagePartInfo) a[0]).getTypeClass()))
            return m.invoke(reader, a);
          XMLStreamReader in = (XMLStreamReader) a[1];
          String text = in.getElementText();
          in.next();
          return text.isEmpty() ? null : ((MessagePartInfo) a[0]).getTypeClass().getMethod("fromValue", String.class).invoke(null, text.trim());
        });
      }

      @SuppressWarnings("unchecked")
      public <T> DataWriter<T> createWriter(Class<T> c) {
        DataWriter<T> writer = super.createWriter(c);
        return c != XMLStreamWriter.class ? writer : (DataWriter<T>) delegate(DataWriter.class, (m, a) -> {
          if (!m.getName().equals("write") || a.length != 3 || a[0] == null || !isEnum(((MessagePartInfo) a[1]).getTypeClass()))
            return m.invoke(writer, a);
          XMLStreamWriter out = (XMLStreamWriter) a[2];
          QName name = ((MessagePartInfo) a[1]).getConcreteName();
          StaxUtils.writeStartElement(out, "", name.getLocalPart(), name.getNamespaceURI());
          out.writeCharacters(a[0].toString());
          out.writeEndElement();
          return null;
        });
      }
    };
    binding.setContextProperties(properties);
    return binding;
  }

  private interface Call {
    Object call(Method m, Object[] args) throws Exception;
  }

  /** A proxy of the interface type whose calls go to call. */
  private static Object delegate(Class<?> type, Call call) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
      try {
        return call.call(m, a);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      }
    });
  }

  // ---- typesafe enumerations ----

  /** Enumeration class by adapter class, and adapter class by enumeration class. */
  static final Map<Class<?>, Class<?>> enums = new ConcurrentHashMap<Class<?>, Class<?>>();
  private static final Map<Class<?>, Class<?>> adapters = new ConcurrentHashMap<Class<?>, Class<?>>();

  private static boolean isEnum(Object type) {
    if (!(type instanceof Class))
      return false;
    try {
      Method m = ((Class<?>) type).getMethod("fromValue", String.class);
      return Modifier.isStatic(m.getModifiers()) && m.getReturnType() == type;
    } catch (NoSuchMethodException ex) {
      return false;
    }
  }

  /**
   * JAXB's annotation reader, which adds to each enumeration class an @XmlJavaTypeAdapter of its
   * own: a copy of EnumAdapter defined as a hidden class, since JAXB keeps one adapter per class.
   */
  private static class EnumReader implements InvocationHandler {

    private final RuntimeInlineAnnotationReader reader = new RuntimeInlineAnnotationReader();

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      if (m.getName().equals("getClassAnnotation") && args[0] == XmlJavaTypeAdapter.class && isEnum(args[1]))
        return adapterAnnotation((Class<?>) args[1]);
      if (m.getName().equals("hasClassAnnotation") && args[1] == XmlJavaTypeAdapter.class && isEnum(args[0]))
        return true;
      try {
        return m.invoke(reader, args);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      }
    }

    private static Object adapterAnnotation(Class<?> type) {
      Class<?> adapter = adapters.computeIfAbsent(type, t -> {
        try (InputStream in = EnumAdapter.class.getResourceAsStream("WebServicePortFactory$EnumAdapter.class")) {
          Class<?> c = MethodHandles.lookup().defineHiddenClass(in.readAllBytes(), true).lookupClass();
          enums.put(c, t);
          return c;
        } catch (Exception ex) {
          throw new IllegalStateException(ex);
        }
      });
      return Proxy.newProxyInstance(XmlJavaTypeAdapter.class.getClassLoader(), new Class<?>[] { XmlJavaTypeAdapter.class },
          (p, m, a) -> {
            switch (m.getName()) {
            case "value": return adapter;
            case "type": return type;
            case "annotationType": return XmlJavaTypeAdapter.class;
            case "hashCode": return type.hashCode();
            case "equals": return p == a[0];
            default: return "@XmlJavaTypeAdapter(" + type.getName() + ")";
            }
          });
    }
  }

  /** Writes an enumeration as its string and reads it back through its class's fromValue. */
  public static class EnumAdapter extends XmlAdapter<String, Object> {

    private final Class<?> type = enums.get(getClass());

    public Object unmarshal(String value) throws Exception {
      return value == null ? null : type.getMethod("fromValue", String.class).invoke(null, value.trim());
    }

    public String marshal(Object value) {
      return value == null ? null : value.toString();
    }
  }
}
