/*
 * Main module of the traffic engine. It holds the main configuration and applies it to the thread
 * pool, the object pool and the watchdog interval. On the first state change it prepares the
 * output directory, session queue, session initiators and WatchDog. When the process becomes
 * active it waits up to ten seconds for a SessionRegistry registered by this process. Static
 * fields carry the pool size and watchdog period to initObjectPool and WatchDog, so reconfigure
 * must run before initObjectPool for a configured pool size to apply.
 */
package com.appium.XTE;

import com.appium.Basement.Def.ConfigInterfaceOperations;
import com.appium.Basement.Def.ObjectCapabilities;
import com.appium.Basement.Def.ObjectDescriptor;
import com.appium.Basement.Def.ProcessState;
import com.appium.Basement.Registry.ActiveObjectList;
import com.appium.Basement.Registry.ProcessInfo;
import com.appium.Basement.Registry.RegistryMain;
import com.appium.Basement.Startup.AbstractModule;
import com.appium.Basement.Statistics.Sampler;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Basement.Synchronization.ThreadPool;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;
import com.appium.TAS.SessionContainer.TelecomApplicationMainBase;
import com.appium.TAS.SessionTransport.SessionFailoverMain;
import com.appium.TAS.SessionTransport.SessionQueue;
import com.appium.XTE.Config.GenerateTrafficConfig;
import com.appium.XTE.Config.SessionInitiatorsConfig;
import com.appium.XTE.Interfaces.XTEMain;
import com.appium.XTE.Interfaces.XTEResultHandler;
import com.appium.XTE.Interfaces.XTESessionGenerator;
import com.appium.XTE.SessionInitiators.AbstractSessionInitiator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.SessionInitiators.TASWebBeanInitiator;
import com.appium.core.xee.XEE;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class XTEModule extends AbstractModule implements XTEMain
{
  public static XTEResultHandler resultHandlerModule;
  
  private static String emptyString = "";
  private boolean initialized = false;
  public XTEMainConfig config; 

  GenerateTrafficConfig generateTrafficConfig = GenerateTrafficConfig.getInstance();
  SessionInitiatorsConfig sessionInitiatorsConfig = SessionInitiatorsConfig.getInstance();

  /**
   * Registry view queried by waitForRegistryToRegister for objects named "SessionRegistry".
   */
  ActiveObjectList allObjects =
      RegistryMain.createActiveObjectList(null,"*",false);
  ObjectCapabilities objectCapabilities =
      new ObjectCapabilities(new String[]{}, false,
          System.currentTimeMillis());
  
  public static class XTEMainConfig {
    public String xteVersion;
    public @XEE.Info(method="xteVersion") Void versionControl;
    /**
     * Defaults; watchDogTimer reaches WatchDog's sleep through reconfigure and so counts
     * milliseconds.
     */
    public int    callPoolSize = 10000;
    public int    threadPoolSize = 100;
    public int    watchDogTimer = 5;
    /**
     * One-shot request: reconfigure starts a TimeoutThread and then clears this flag on the same
     * config object.
     */
    public boolean timeoutSessionIntances = false;
  }
  
  /**
   * Last size applied to the ObjectPool; starting at 0 makes the first reconfigure with a non-zero
   * size resize the pool.
   */
  private int oldObjectPoolSize = 0;
  /**
   * Static so initObjectPool can read it; only reconfigure changes it.
   */
  private static int staticCallPoolSize = 10000;
  private static int watchDogInterval = 5;
  
  public @XEE.Info String xteVersion () {
    if (config != null)
      return config.xteVersion;
    else
      return "Undefined";
  }
  
  public XTEModule(XTESessionGenerator sessionGenerator, XTEMainConfig config)
  {
    this.config = config;
    // The constructor sets only the thread pool size; the pool size and watchdog period change
    // only in reconfigure.
    getConfigObjects();
    ThreadPool.setNbrOfThreads(config.threadPoolSize);
  }
  
  public void reconfigure(XTEMainConfig config) {
    this.config = config;
    ThreadPool.setNbrOfThreads(config.threadPoolSize);
    // Assigns the static field and the local in one step.
    int newObjectPoolSize = staticCallPoolSize = config.callPoolSize;
    if(oldObjectPoolSize != newObjectPoolSize) {
       try{
         __.info(this, "Changing the objectPoolSize to: "+
                 newObjectPoolSize);
         ObjectPool.getInstance().setSize(newObjectPoolSize);
         // Recorded only after setSize succeeds, so a failed resize is retried on the next
         // reconfigure.
         oldObjectPoolSize = newObjectPoolSize;
       }
       catch(Exception ex) {
         __.warning(this, "Unable to set new size of ObjectPool");
       }
    }
    if(config.timeoutSessionIntances) {
      new TimeoutThread().start();
      config.timeoutSessionIntances = false;
    }
    watchDogInterval = this.config.watchDogTimer;
  }
  
  public static void initObjectPool(TelecomApplicationMainBase app)
  {
    __.info(XTEModule.class, "Initialize Object Pool");
    SessionFailoverMain.startSessionBackupStore(new String []{"XTEs"});
    // The pool is emptied before init fills it; if init with the configured size throws, it runs
    // again with 10000.
    ObjectPool.getInstance().setSize(0);
    try {
      ObjectPool.getInstance().init(app, staticCallPoolSize);
    }
    catch(Exception ex) { 
      __.warning(XTEModule.class, "Unable to set size of ObjectPool, setting default value: 10000");
      ObjectPool.getInstance().init(app, 10000);
    }
  }
  
  private void uploadSessionInitiators() {
    SessionInitiatorMain.getInstance().addSessionInitiators(
        new AbstractSessionInitiator[] {
            new TASWebBeanInitiator()
    });
  }
  
  public void stateChanged(boolean active) 
    {
        // The flag is set only when initializeXTE succeeds, so a failed start is retried on the
        // next state change.
        if (!initialized) 
          initializeXTE();
        if (active) 
            waitForRegistryToRegister();
    }
  
  public ProcessState getProcessState()  {
    return objectCapabilities.active ? ProcessState.P_STATE_ACTIVE : ProcessState.P_STATE_INACTIVE;
  }
  
  public ConfigInterfaceOperations[] getConfigObjects() {
    ConfigInterfaceOperations configs[] = { generateTrafficConfig,
        sessionInitiatorsConfig};

    return configs;
  }
  
  public void initializeXTE()
  {
    __.systemEvent(this, "Starting XTE...");
    if(createOutputDir()){
      // makes sure the session queue singleton exists
      SessionQueue.getInstance();
      uploadSessionInitiators();
      // Reached at most once because initialized is set right after; a second start on the same
      // Thread would throw IllegalThreadStateException.
      WatchDog.getInstance().start();
      initialized = true;
    }
  }
  
  /**
   * Uses "sim" relative to the working directory; an existing entry counts as success, and
   * otherwise the result of mkdir is returned.
   */
  public static boolean createOutputDir(){
    File outputDir = new File("sim");
    if(!outputDir.exists()){
      try{
        return outputDir.mkdir();
      }
      catch(SecurityException se){
        __.error("XTE", "Unable to create output directory", se);
        return false;
      }
    }
    return true;
  }

  public void waitForRegistryToRegister() {
      // Polls every 200 ms until a SessionRegistry descriptor with this process's ID appears or
      // 10000 ms pass, about 50 attempts; on timeout it logs an error and returns normally.
      long t0 = System.currentTimeMillis();

      __.debugClass(this, "Waiting for SessionRegistry...");

      while (true) {
          if (System.currentTimeMillis() >= t0 + 10000) {
              __.error(this, "SessionRegistry not found!");
              return;
          }

          List list = allObjects.getObjectDescriptorListWithName("SessionRegistry");
          for (Iterator iter = list.iterator(); iter.hasNext();) {
              ObjectDescriptor item = (ObjectDescriptor) iter.next();

              if (item.process.equals(ProcessInfo.getProcessID())) {
                  __.debugClass(this, "SessionRegistry active!");
                  return;
              }
          }

          try {
              Thread.sleep(200L);
          }
          catch (Exception e) {
          }
      }
  }

  public static int getWatchDogPeriod() {
    return watchDogInterval;
  }
  
  /**
   * Asks every active session handler to time out by posting timeout to its asynchronizer, and
   * logs the active count before and after posting.
   */
  private class TimeoutThread extends Thread {
    public void run() {
      HashSet set = ObjectPool.getInstance().getActiveSessionHandlers();
      
      __.info(this, "set.size(): " + set.size());
      Iterator iter = ObjectPool.getInstance().getActiveSessionHandlers().iterator();
      while(iter.hasNext()) {
        RootSessionHandler item = (RootSessionHandler) iter.next();
        item.getAsynchronizer().post(new MethodObject(item) {
          public void exec() {	
            RootSessionHandler item = (RootSessionHandler)obj1;
            __.info(this, "item: " + item + " item.getCurrentState(): " + 
                item.getCurrentState());

            item.getCurrentState().timeout();
            Sampler.count("Killed SessionHandlers");
          }
        });
      }
      set = ObjectPool.getInstance().getActiveSessionHandlers();
      __.info(this, "set.size(): " + set.size());

    }
  }
  
}
