/*
 * Starts every module listed in MODULES by reflection and then serves settings and commands
 * through execute, one line at a time. main reads the settings file and hands it to start; start
 * then hands control back to main's loop over standard input. Four maps share their keys: modules
 * and configs use the registered module name, and pages and trees use the page id, where trees
 * holds the last tree that its page accepted. A module edit works on a config that is verified and
 * then reconfigured. A page edit walks a merged copy of the stored tree and applies it, so the
 * page's current template always shapes the edit.
 */
package com.appium.XTE;

import com.appium.Basement.Def.OptionalXNodeHolder;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XNodeHolder;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.Def.XValue;
import com.appium.Basement.Startup.AbstractModule;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.IMS.SDPImpl.SDPImplMain;
import com.appium.Log.__;
import com.appium.XTE.bt.PresenceService.PresenceServiceClient;
import com.appium.XTE.demo.ExternalDemo;
import com.appium.XTE.parlayx101.SendSms.SmsSender;
import com.appium.XTE.parlayx21.CallDirection.CallDirectionServer;
import com.appium.XTE.parlayx21.CallNotification.CallNotificationServer;
import com.appium.XTE.parlayx21.TerminalStatus.TerminalStatusClient;
import com.appium.XTE.parlayx21.TerminalStatusNotification.TerminalStatusNotificationClient;
import com.appium.XTE.parlayx21.TerminalStatusNotificationManager.TerminalStatusNotificationManagerClient;
import com.appium.XTE.parlayx21.ThirdPartyCall.ThirdPartyCallClient;
import com.appium.XTE.resulthandler.client.XResultHandlerClient;
import com.appium.XTE.resulthandler.server.XResultHandlerServer;
import com.appium.core.ws.portfactory.WebServicePortFactory;
import com.appium.core.xee.XEE;
import com.appium.core.xee.XManager;
import com.appium.core.xee.XRemote;
import com.appium.core.xee.XRunner;
import com.appium.core.xee.XSessions;
import com.appium.core.xee.directaccess.XRepository;
import com.appium.core.xstorage.XDatabase;
import com.appium.services.sip.JainSIPStackImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start of XTE. It does the part of the maker's XEE container that the modules rely on:
 * creates every module in dependency order with its config (defaults overridden by the settings),
 * registers it in XRepository under its class name (package_Name for a second class of that
 * name), calls reconfigure and stateChanged(true),
 * then applies settings to the module configs and the config pages and prints them on request.
 * <p>
 * Settings and commands, one a line, first from the settings file, then from standard input:
 * <pre>
 * Module.field = value            a config field (Module.table.row.field for a table row); the
 *                                  module gets verify and reconfigure with the new config
 * Page id: path = value           a property of a config page, applied at once; the path names
 *                                  sections, choice alternatives, rows (by number) and the property
 * Page id: path/+                 adds a row to the list at path
 * Page id: path = Alternative     chooses an alternative of the choice node at path (an empty
 *                                  path is the page's root)
 * show [Module | Page id]         prints a module config or a page, with its read-only info
 * press Module Button label       presses a button of a module
 * XTEStartup.sessions = Module    (settings file) the module whose sessions the pool serves:
 *                                  ParlayModule (default) or SIPModule
 * XTEStartup.remotePort = port    (settings file) serves this process's remote endpoints
 *                                  (XEE.RemoteEndpoint), which another XTE's XEE.Remote field
 *                                  reaches as "Module@host:port"
 * publish Module URL              serves a web-service module at the URL
 * quit
 * </pre>
 */
public class XTEStartup {

  /** The modules of the three parts, in the order they are created. */
  static final Class<?>[] MODULES = {
      SDPImplMain.class,
      JainSIPStackImpl.class,
      SessionGenerator.class,
      XResultHandlerServer.class,
      XResultHandlerClient.class,
      SIPInitModule.class,
      XTEModule.class,
      SIPModule.class,
      TestModule.class,
      ParlayModule.class,
      WSModule.class,
      ModuleLoaderImpl.class,
      ExternalDemo.class,
      CallDirectionServer.class,
      CallNotificationServer.class,
      TerminalStatusNotificationClient.class,
      TerminalStatusNotificationManagerClient.class,
      ThirdPartyCallClient.class,
      TerminalStatusClient.class,
      com.appium.XTE.parlayx101.ThirdPartyCall.ThirdPartyCaller.class,
      com.appium.XTE.PX101ThirdPartyCall.ThirdPartyCaller.class,
      SmsSender.class,
      com.appium.XTE.parlayx101.MobileTerminalLocation.Location.class,
      com.appium.XTE.parlayx101.location.Location.class,
      PresenceServiceClient.class,
  };

  /**
   * One runner is shared by all modules: create hands it to constructor parameters of type
   * XRunner, fillRunners puts it into config fields left null, and parse returns it for XRunner
   * settings.
   */
  private final XRunner runner = new XRunner();
  /**
   * LinkedHashMap keeps creation order, so reconfigure and stateChanged reach the modules in
   * MODULES order. A config entry is null when the module's constructor takes no nested config
   * type.
   */
  private final Map<String, Object> modules = new LinkedHashMap<String, Object>();
  private final Map<String, Object> configs = new LinkedHashMap<String, Object>();
  private final Map<String, XNodeConfigObject> pages = new LinkedHashMap<String, XNodeConfigObject>();
  private final Map<String, XNode> trees = new LinkedHashMap<String, XNode>();

  /**
   * args[0] is optional; if it is given, the file must exist, or readAllLines throws before any
   * module is created.
   */
  public static void main(String[] args) throws Exception {
    List<String> settings = args.length > 0 ? Files.readAllLines(Paths.get(args[0])) : new ArrayList<String>();
    XTEStartup xte = new XTEStartup();
    xte.start(settings);
    System.out.println("XTE started: " + String.join(", ", xte.modules.keySet()));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // Trailing spaces do not stop "quit" from matching, since the line is trimmed; end of input
    // also ends the loop, and System.exit then stops the JVM even if module threads are still
    // running.
    for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
      System.out.println(xte.execute(line));
    System.exit(0);
  }

  /** Creates and starts the modules, then runs the settings that are not module config fields. */
  public void start(List<String> settings) throws Exception {
    List<String> later = new ArrayList<String>();
    Map<String, List<String[]>> fields = new LinkedHashMap<String, List<String[]>>();
    for (String line : settings) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      int eq = line.indexOf('=');
      String key = eq < 0 ? "" : line.substring(0, eq).trim();
      // Only a "Module.field = value" line becomes a config field. For example, "SIPModule.port =
      // 5060" is stored under "SIPModule" as {"port", "5060"}. A line with a colon in its key is a
      // page edit, and a line with no '=' has the empty key; both go to later. Field lines whose
      // module name matches no created module are never applied.
      if (eq > 0 && key.indexOf(':') < 0 && key.indexOf('.') > 0) {
        String module = key.substring(0, key.indexOf('.'));
        fields.computeIfAbsent(module, k -> new ArrayList<String[]>())
            .add(new String[] { key.substring(module.length() + 1), line.substring(eq + 1).trim() });
      } else
        later.add(line);
    }
    // create registers each module in XRepository before the next class is built, which is why
    // MODULES order matters for constructor parameters resolved there.
    for (Class<?> c : MODULES)
      create(c, fields);
    // A null config makes call look for a no-argument reconfigure instead of a one-argument one.
    for (String name : modules.keySet())
      call(modules.get(name), "reconfigure", configs.get(name));
    // The pages are restored before the modules start, as the modules read them when they do;
    // a setting that the pages cannot take yet (a choice that a starting module adds) waits, with
    // the later settings of its page, until all modules run.
    for (Object module : modules.values()) {
      // Only AbstractModule instances are asked for pages, and a null result counts as no pages.
      Object modulePages = module instanceof AbstractModule ? call(module, "getConfigObjects", null) : null;
      for (Object page : modulePages == null ? new Object[0] : (Object[]) modulePages)
        addPage((XNodeConfigObject) page);
    }
    List<String> waiting = new ArrayList<String>();
    for (String line : later) {
      int colon = line.indexOf(':');
      String page = colon > 0 ? line.substring(0, colon).trim() : "";
      // A page line runs now only if its page exists and no earlier line of that page is waiting,
      // which keeps each page's lines in order. Only a "Failed" result, which means an exception,
      // sends a line to waiting. A "Refused" or "No ..." result is still printed as done. Commands
      // such as show or press have no page and therefore always wait.
      if (pages.containsKey(page) && !waiting.stream().anyMatch(w -> w.startsWith(page + ":"))
          && !execute(line).startsWith("Failed"))
        System.out.println(line);
      else
        waiting.add(line);
    }
    // There is one session pool, and the last module to start fills it with its application's
    // session handlers: the module named by "XTEStartup.sessions" (default ParlayModule).
    String sessions = "ParlayModule";
    // The remote port is served before any module starts, and a port that is not a number aborts
    // start. Keys other than sessions and remotePort are ignored.
    for (String[] s : fields.getOrDefault("XTEStartup", new ArrayList<String[]>()))
      if (s[0].equals("sessions"))
        sessions = s[1];
      else if (s[0].equals("remotePort"))
        XRemote.serve(Integer.parseInt(s[1]));
    // The name in XTEStartup.sessions must be a key of modules; the default ParlayModule is one.
    // That module is left out here so that it starts last.
    for (Map.Entry<String, Object> m : modules.entrySet())
      if (m.getValue() instanceof AbstractModule && !m.getKey().equals(sessions))
        call(m.getValue(), "stateChanged", Boolean.TRUE);
    call(modules.get(sessions), "stateChanged", Boolean.TRUE);
    // Starting modules can change their templates, so each stored tree is merged into the current
    // template and handed to its page again.
    for (String id : pages.keySet())
      apply(id, merge(trees.get(id), pages.get(id).getTemplate()));
    for (String line : waiting)
      System.out.println(execute(line));
  }

  private void create(Class<?> c, Map<String, List<String[]>> fields) throws Exception {
    // The key is also the config prefix in settings, for example "location_Location" for the
    // second Location class, whose package ends in "location".
    String name = c.getSimpleName();
    // Only the last package segment is added, so a third class with the same simple name and the
    // same last segment would replace an earlier entry.
    if (modules.containsKey(name)) // a second class of that name is named after its package too
      name = c.getPackage().getName().substring(c.getPackage().getName().lastIndexOf('.') + 1) + "_" + name;
    List<String[]> settings = fields.getOrDefault(name, new ArrayList<String[]>());
    // getConstructors gives no defined order, so each module is expected to have exactly one
    // public constructor.
    Constructor<?> ctor = c.getConstructors()[0];
    Class<?>[] types = ctor.getParameterTypes();
    Object[] args = new Object[types.length];
    Object config = null;
    for (int i = 0; i < types.length; i++) {
      // A parameter whose type is nested in the module class is the config. It gets its field
      // defaults from a new instance, then fillRunners, then the settings in file order, so a
      // later line for the same field wins.
      if (types[i].getDeclaringClass() == c) {
        args[i] = config = types[i].getDeclaredConstructor().newInstance();
        fillRunners(config);
        for (String[] s : settings)
          setField(config, s[0], s[1]);
      } else if (types[i] == XRunner.class)
        args[i] = runner;
      else if (types[i] == XSessions.SessionIDHandler.class)
        args[i] = XSessions.getSessionIDHandler();
      else
        args[i] = XRepository.getXHandler(types[i]);
    }
    Object module = ctor.newInstance(args);
    modules.put(name, module);
    configs.put(name, config);
    // The registered name is the same key used in modules, configs and "Mod@host:port" remote
    // references.
    XRepository.register(name, module);
  }

  /** Runs one setting or command and returns what it prints. */
  public synchronized String execute(String line) {
    // execute is synchronized, so calls on this object run one at a time, including the ones start
    // makes while it runs waiting lines.
    line = line.trim();
    try {
      if (line.isEmpty() || line.startsWith("#"))
        return "";
      if (line.equals("show"))
        return "Modules: " + String.join(", ", modules.keySet()) + "\nPages: " + String.join(", ", pages.keySet());
      if (line.startsWith("show "))
        return show(line.substring(5).trim());
      if (line.startsWith("press "))
        return press(line.substring(6).trim());
      if (line.startsWith("publish "))
        return publish(line.substring(8).trim().split("\\s+"));
      // The separator that comes first decides the kind of line. "Page: a = b" has its colon first
      // and is a page edit. "Mod.remote = X@host:80" has its '=' first and is a module edit.
      int eq = line.indexOf('='), colon = line.indexOf(':');
      if (colon > 0 && (eq < 0 || colon < eq))
        return editPage(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
      if (eq > 0)
        return editModule(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
      return "Unknown command: " + line;
    } catch (Exception ex) {
      // The module's own exception is unwrapped from InvocationTargetException. start checks the
      // "Failed: " prefix to know that a line threw.
      Throwable t = ex instanceof InvocationTargetException ? ex.getCause() : ex;
      __.warning(this, "Failed: " + line, t);
      return "Failed: " + t;
    }
  }

  // ---- module configs ----

  private String editModule(String key, String value) throws Exception {
    // A key without a dot, such as "SIPModule", names no field and is answered with a message.
    int dot = key.indexOf('.');
    String name = dot < 0 ? key : key.substring(0, dot);
    Object module = modules.get(name);
    if (module == null || dot < 0)
      return "No module config field " + key;
    Object old = configs.get(name);
    Method reconfigure = method(module, "reconfigure");
    // A module with a one-argument reconfigure is edited on a copy, so the stored config keeps its
    // values if verify refuses. Without reconfigure, the edit lands directly on the stored config
    // before verify runs.
    Object config = reconfigure == null ? old : copy(old);
    setField(config, key.substring(dot + 1), value);
    try {
      call(module, "verify", config);
    } catch (InvocationTargetException ex) {
      // Only XManager.CONFIGURATION_FAILED becomes "Refused"; any other exception reaches execute
      // and is reported as "Failed".
      if (ex.getCause() instanceof XManager.CONFIGURATION_FAILED)
        return "Refused: " + ex.getCause().getMessage();
      throw ex;
    }
    call(module, "reconfigure", config);
    configs.put(name, config);
    return key + " = " + value;
  }

  private static Object copy(Object config) throws Exception {
    // The copy is shallow: it copies public, non-static, non-final fields by reference. Table
    // arrays and their row objects are therefore shared, and a row edit inside the existing length
    // changes the stored config's row as well.
    Object copy = config.getClass().getDeclaredConstructor().newInstance();
    for (Field f : config.getClass().getFields())
      if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
        f.set(copy, f.get(config));
    return copy;
  }

  /**
   * Gives a config the runner where it names none, an empty table where it has none and the first
   * choice where a choice has none.
   */
  private void fillRunners(Object config) throws Exception {
    // Only public fields that are still null are filled. An enum field gets its first constant,
    // and a table field gets an empty array of its component type.
    for (Field f : config.getClass().getFields())
      if (f.getType() == XRunner.class && f.get(config) == null)
        f.set(config, runner);
      else if (f.isAnnotationPresent(XEE.XTable.class) && f.get(config) == null)
        f.set(config, Array.newInstance(f.getType().getComponentType(), 0));
      else if (f.getType().isEnum() && f.get(config) == null)
        f.set(config, f.getType().getEnumConstants()[0]);
  }

  /** Sets field (or table.row.field) of a config object from its text. */
  private void setField(Object target, String path, String value) throws Exception {
    // The split has a limit of 3, so "servers.2.name" gives ["servers", "2", "name"], while
    // "servers.2.a.b" keeps "a.b" for the recursive call into row 2. When the first field is not
    // an array, the whole value is parsed into that field and any further path is ignored.
    String[] parts = path.split("\\.", 3);
    Field f = target.getClass().getField(parts[0]);
    if (f.getType().isArray() && parts.length == 3) {
      int row = Integer.parseInt(parts[1]);
      Object rows = f.get(target);
      int length = rows == null ? 0 : Array.getLength(rows);
      // A row beyond the end grows the table. For example, setting row 4 of a 2-row table makes 5
      // rows: rows 0 and 1 are kept, and rows 2 to 4 are new instances made by the no-argument
      // constructor, which fillRunners does not fill.
      if (row >= length) {
        Object grown = Array.newInstance(f.getType().getComponentType(), row + 1);
        for (int i = 0; i <= row; i++)
          Array.set(grown, i, i < length ? Array.get(rows, i) : f.getType().getComponentType().getDeclaredConstructor().newInstance());
        f.set(target, rows = grown);
      }
      setField(Array.get(rows, row), parts[2], value);
    } else
      f.set(target, parse(f.getType(), value));
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private Object parse(Class<?> type, String value) throws Exception {
    if (type == String.class)
      return value;
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(value);
    if (type == long.class || type == Long.class)
      return Long.valueOf(value);
    // Boolean.valueOf yields true only for "true" in any case; every other text, "yes" included,
    // yields false.
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf(value);
    if (type == double.class || type == Double.class)
      return Double.valueOf(value);
    // The enum constant's exact name is needed, or Enum.valueOf throws IllegalArgumentException.
    if (type.isEnum())
      return Enum.valueOf((Class<Enum>) type, value);
    if (type == XRunner.class)
      return runner;
    if (type == XDatabase.TableSpace.class)
      return XDatabase.getTableSpace(value);
    // The "Mod@host:port" form uses the last colon, so "SIPModule@box:4000" gives module
    // SIPModule, host "box" and port 4000. A value without '@' before a colon is looked up locally
    // by type and name.
    int at = value.indexOf('@'), colon = value.lastIndexOf(':');
    if (at > 0 && colon > at)
      return XRemote.proxy(type, value.substring(at + 1, colon), Integer.parseInt(value.substring(colon + 1)),
          value.substring(0, at));
    Object handler = XRepository.getXHandler(type, value);
    if (handler == null)
      throw new IllegalArgumentException("No module " + value + " of type " + type.getSimpleName());
    return handler;
  }

  private String show(String name) throws Exception {
    // When a page id and a module name are the same, the page is shown. The merged tree gets the
    // read-only info and is printed, but it is not stored.
    if (pages.containsKey(name)) {
      XNode tree = merge(trees.get(name), pages.get(name).getTemplate());
      pages.get(name).fillInReadOnlyInfo(tree);
      StringBuilder sb = new StringBuilder(name).append('\n');
      print(tree, "  ", sb);
      return sb.toString();
    }
    Object module = modules.get(name);
    if (module == null)
      return "No module or page " + name;
    StringBuilder sb = new StringBuilder(name).append('\n');
    // Only public @XEE.Info methods with no parameters are listed, each with its current return
    // value.
    for (Method m : module.getClass().getMethods())
      if (m.isAnnotationPresent(XEE.Info.class) && m.getParameterCount() == 0)
        sb.append("  ").append(m.getName()).append("() = ").append(m.invoke(module)).append('\n');
    Object config = configs.get(name);
    if (config != null)
      showFields(module, config, -1, "  ", sb);
    return sb.toString();
  }

  /**
   * row is -1 for the top-level config and the row index inside a table, so info methods of table
   * rows are called with the row number.
   */
  private void showFields(Object module, Object config, int row, String indent, StringBuilder sb) throws Exception {
    for (Field f : config.getClass().getFields()) {
      if (Modifier.isStatic(f.getModifiers()))
        continue;
      XEE.Info info = f.getAnnotation(XEE.Info.class);
      Object value = f.get(config);
      if (info != null) {
        Method m = row < 0 ? module.getClass().getMethod(info.method()) : module.getClass().getMethod(info.method(), int.class);
        sb.append(indent).append(f.getName()).append(" (info) = ").append(row < 0 ? m.invoke(module) : m.invoke(module, row)).append('\n');
      } else if (value != null && f.getType().isArray() && f.isAnnotationPresent(XEE.XTable.class)) {
        sb.append(indent).append(f.getName()).append(" (table ").append(f.getAnnotation(XEE.XTable.class).value()).append(")\n");
        for (int i = 0; i < Array.getLength(value); i++) {
          sb.append(indent).append("  [").append(i).append("]\n");
          showFields(module, Array.get(value, i), i, indent + "    ", sb);
        }
      } else {
        // A password field is masked only when it is not null. A field that holds a created module
        // object, compared by identity, is printed as that module's name.
        String text = f.isAnnotationPresent(XEE.Password.class) && value != null ? "****" : String.valueOf(value);
        for (Map.Entry<String, Object> m : modules.entrySet())
          if (m.getValue() == value)
            text = m.getKey();
        sb.append(indent).append(f.getName()).append(" = ").append(text).append('\n');
      }
    }
  }

  private String press(String text) throws Exception {
    // For "press SIPModule Reset all", the module is "SIPModule" and the label is "Reset all".
    // Without a space the label is empty.
    int space = text.indexOf(' ');
    Object module = modules.get(space < 0 ? text : text.substring(0, space));
    String label = space < 0 ? "" : text.substring(space + 1).trim();
    if (module != null)
      for (Method m : module.getClass().getMethods()) {
        XEE.Button button = m.getAnnotation(XEE.Button.class);
        // The first public method whose @XEE.Button label matches is invoked with no arguments,
        // and the search stops there.
        if (button != null && button.value().equals(label)) {
          m.invoke(module);
          return "Pressed " + label;
        }
      }
    return "No button " + text;
  }

  /** Serves a web-service module (its class or an interface of it carries @WebService) at a URL. */
  private String publish(String[] moduleAndUrl) {
    Object module = modules.get(moduleAndUrl[0]);
    // Exactly two tokens, a module name and a URL, are needed; anything else gets the usage
    // message.
    if (module == null || moduleAndUrl.length != 2)
      return "No module or no URL: publish " + String.join(" ", moduleAndUrl);
    new WebServicePortFactory().publish(module, moduleAndUrl[1]);
    return "Published " + moduleAndUrl[0] + " at " + moduleAndUrl[1];
  }

  private static Method method(Object target, String name) {
    // The first public one-parameter method with the name is taken, whatever its parameter type.
    // With overloads, the choice depends on getMethods order, which Java does not define.
    for (Method m : target.getClass().getMethods())
      if (m.getName().equals(name) && m.getParameterCount() == 1)
        return m;
    return null;
  }

  /** Calls a one-argument (or, with a null argument, a no-argument) method where there is one. */
  private static Object call(Object target, String name, Object arg) throws Exception {
    // A missing method yields null with no error, which lets start call reconfigure, stateChanged
    // and getConfigObjects on modules that lack them.
    if (arg == null) {
      for (Method m : target.getClass().getMethods())
        if (m.getName().equals(name) && m.getParameterCount() == 0)
          return m.invoke(target);
      return null;
    }
    Method m = method(target, name);
    return m == null ? null : m.invoke(target, arg);
  }

  // ---- config pages ----

  private void addPage(XNodeConfigObject page) throws Exception {
    String id = page.getDescriptor().id;
    // The tree is stored before apply, so a page that refuses its default tree still keeps the
    // instantiated one.
    pages.put(id, page);
    XNode tree = XNodeUtils.instantiate(page.getTemplate());
    trees.put(id, tree);
    apply(id, tree);
  }

  private String editPage(String id, String edit) throws Exception {
    XNodeConfigObject page = pages.get(id);
    if (page == null)
      return "No page " + id;
    // "Page:" and "Page: show" both print the page.
    if (edit.equals("show") || edit.isEmpty())
      return show(id);
    // Edits start from the stored tree merged into the current template, so the path refers to the
    // layout the page has now.
    XNode tree = merge(trees.get(id), page.getTemplate());
    int eq = edit.indexOf('=');
    String path = (eq < 0 ? edit : edit.substring(0, eq)).trim();
    String value = eq < 0 ? null : edit.substring(eq + 1).trim();
    String[] segments = path.isEmpty() ? new String[0] : path.split("/");
    XNode node = tree;
    // For "Net: Servers/0/host = a", the walk goes to section Servers, then row 0, then sets
    // property host. "Servers/+" adds a row, and "Mode = Tcp", where Mode is not a property, walks
    // to node Mode and chooses Tcp there.
    for (int i = 0; i < segments.length && node != null; i++) {
      String segment = segments[i].trim();
      boolean last = i == segments.length - 1;
      if (last && segment.equals("+")) {
        XNodeUtils.addChildToEnd(node);
        node = null;
      } else if (last && value != null && property(node, segment) != null) {
        setValue(property(node, segment), value);
        node = null;
      } else
        node = child(node, segment);
    }
    // A path that ends on a node without "=" only shows the page. With a value, the node must be a
    // choice, or choose throws.
    if (node != null) {
      if (value == null)
        return show(id);
      choose(node, value);
    }
    // On refusal, the page's status text is followed by every non-empty property error found
    // anywhere in the edited tree.
    return apply(id, tree) ? id + ": " + edit : "Refused: " + page.getStatusDescription() + errors(tree);
  }

  /** Hands a page its edited tree; the tree it accepts is kept. */
  private boolean apply(String id, XNode tree) throws Exception {
    XNodeHolder stored = new XNodeHolder();
    // When the page refuses, trees keeps the previously accepted tree.
    boolean accepted = pages.get(id).setRootXNode2(0, tree, stored, new OptionalXNodeHolder(), false);
    if (accepted)
      trees.put(id, stored.value);
    return accepted;
  }

  /** A tree of the page's current template that keeps the stored tree's values, rows and choices. */
  private static XNode merge(XNode stored, XNode template) {
    XNode node = XNodeUtils.instantiate(template);
    // Properties are matched by position and kept only when both name and kind match. If a
    // template inserts a property, the ones after it differ by name and fall back to template
    // defaults. INFO values are always taken from the template.
    for (int i = 0; i < node.properties.length && i < stored.properties.length; i++) {
      XProperty p = node.properties[i], old = stored.properties[i];
      if (p.name.equals(old.name) && p.value.kind() == old.value.kind() && p.value.kind() != XValue.Kind.INFO)
        p.value = old.value.copy();
    }
    switch (template.kind) {
    case SECTIONS:
      // Sections are matched by child type name, not by position, so reordered or new sections
      // still keep their stored values.
      for (int i = 0; i < node.children.length; i++)
        for (int k = 0; k < stored.children.length; k++)
          if (template.childTemplateTypes[i].equals(stored.childTemplateTypes[k]))
            node.children[i] = merge(stored.children[k], template.childTemplates[i]);
      break;
    case LIST:
      // A list keeps the stored number of rows, and each row is merged with the template's single
      // child template.
      node.children = new XNode[stored.children.length];
      for (int i = 0; i < node.children.length; i++)
        node.children[i] = merge(stored.children[i], template.childTemplates[0]);
      break;
    case CHOICE:
      // The stored alternative is kept only if a template alternative has the same description;
      // otherwise the instantiated default child stays.
      for (int k = 0; k < template.childTemplates.length; k++)
        if (template.childTemplates[k].description.equals(stored.children[0].description))
          node.children[0] = merge(stored.children[0], template.childTemplates[k]);
      break;
    default:
    }
    return node;
  }

  /** A child by section or alternative name, row number, or the chosen alternative's name. */
  private static XNode child(XNode node, String segment) {
    // A choice node has one child, the chosen alternative, and the segment text is not compared,
    // so any label reaches it.
    if (node.kind == XNode.Kind.CHOICE)
      return node.children[0];
    for (int i = 0; i < node.childTemplateTypes.length && node.kind == XNode.Kind.SECTIONS; i++)
      if (segment.equals(node.childTemplateTypes[i]))
        return node.children[i];
    // Rows, and sections as well, can also be addressed by index; "0" gives the first child.
    if (segment.matches("\\d+") && Integer.parseInt(segment) < node.children.length)
      return node.children[Integer.parseInt(segment)];
    throw new IllegalArgumentException("No " + segment + " under " + node.description);
  }

  /** Makes the alternative named label the choice node's child. */
  private static void choose(XNode choice, String label) {
    if (choice.kind != XNode.Kind.CHOICE)
      throw new IllegalArgumentException("Not a choice: " + choice.description);
    for (int i = 0; i < choice.childTemplateTypes.length; i++)
      if (label.equals(choice.childTemplateTypes[i])) {
        // The alternative is always freshly instantiated, so choosing even the current alternative
        // again resets its values.
        choice.children = new XNode[] { XNodeUtils.instantiate(choice.childTemplates[i]) };
        return;
      }
    throw new IllegalArgumentException("No alternative " + label);
  }

  private static XProperty property(XNode node, String name) {
    for (XProperty p : node.properties)
      if (p.name.equals(name))
        return p;
    // A property can also be addressed by its index when no property has that name.
    if (name.matches("\\d+") && Integer.parseInt(name) < node.properties.length)
      return node.properties[Integer.parseInt(name)];
    return null;
  }

  private static void setValue(XProperty p, String value) {
    if (p.choices != null) {
      for (int i = 0; i < p.choices.length; i++)
        if (p.choices[i].label.equals(value) || p.choices[i].value.equals(value)) {
          if (p.value.kind() == XValue.Kind.STRING)
            p.value.aString(p.choices[i].value);
          else
            p.value.anInt(Integer.parseInt(p.choices[i].value));
          return;
        }
      throw new IllegalArgumentException("No choice " + value + " for " + p.name);
    }
    // BOOLEAN uses parseBoolean, so any text other than "true" in any case becomes false. INT
    // throws NumberFormatException on non-numbers.
    switch (p.value.kind()) {
    case BOOLEAN: p.value.aBoolean(Boolean.parseBoolean(value)); break;
    case INT: p.value.anInt(Integer.parseInt(value)); break;
    case DATA: p.value.data(value); break;
    case INFO: throw new IllegalArgumentException(p.name + " is read-only");
    default: p.value.aString(value);
    }
  }

  private static String errors(XNode node) {
    StringBuilder sb = new StringBuilder();
    for (XProperty p : node.properties)
      if (p.error != null && !p.error.isEmpty())
        sb.append("\n  ").append(p.name).append(": ").append(p.error);
    // Errors are collected depth-first, with each node's own properties before those of its
    // children.
    for (XNode c : node.children)
      sb.append(errors(c));
    return sb.toString();
  }

  private static void print(XNode node, String indent, StringBuilder sb) {
    for (XProperty p : node.properties) {
      String value = p.value.toString();
      // A value equal to a choice's value is printed as that choice's label, the same mapping that
      // setValue accepts as input.
      for (int i = 0; p.choices != null && i < p.choices.length; i++)
        if (p.choices[i] != null && p.choices[i].value.equals(value)) {
          value = p.choices[i].label;
          break;
        }
      sb.append(indent).append(p.name).append(p.value.kind() == XValue.Kind.INFO ? " (info)" : "").append(" = ").append(value).append('\n');
    }
    for (int i = 0; i < node.children.length; i++) {
      // Children are labelled by section type name or row index. A choice's single child takes the
      // name of the alternative whose description it matches.
      String label = node.kind == XNode.Kind.SECTIONS ? node.childTemplateTypes[i] : Integer.toString(i);
      if (node.kind == XNode.Kind.CHOICE)
        for (int k = 0; k < node.childTemplates.length; k++)
          if (node.childTemplates[k] != null && node.childTemplates[k].description.equals(node.children[0].description))
            label = node.childTemplateTypes[k];
      sb.append(indent).append('[').append(label).append("]\n");
      print(node.children[i], indent + "  ", sb);
    }
  }
}
