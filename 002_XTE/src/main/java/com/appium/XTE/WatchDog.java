/*
 * Background thread that loops forever ending sessions whose deadline has passed. Each sweep locks
 * the ObjectPool and checks every active RootSessionHandler. When a handler's session context
 * holds a "timeout" time earlier than now, it posts a MethodObject to that handler's
 * asynchronizer, which calls timeout on the current state and counts the kill. Between sweeps it
 * sleeps for XTEModule.getWatchDogPeriod, read anew each time.
 */
package com.appium.XTE;

import com.appium.Basement.Statistics.Sampler;
import com.appium.Basement.Synchronization.MethodObject;
import com.appium.Log.__;
import com.appium.TAS.SessionContainer.ObjectPool;
import com.appium.TAS.SessionContainer.RootSessionHandler;

import java.util.Iterator;

public class WatchDog extends Thread {
  public static WatchDog theObject = null;
  
  private WatchDog() {
    
  }
  
  
  public static WatchDog getInstance() {
    // Created on the first call; XTEModule.initializeXTE starts it only once, since a Thread
    // cannot be started twice.
    if (theObject == null) 
        theObject = new WatchDog();
    return theObject;
  }
  
  public void run() {
    while (true) {
      synchronized(ObjectPool.getInstance()) 
      {
        try {
          long now = System.currentTimeMillis();
          Iterator iter = ObjectPool.getInstance().getActiveSessionHandlers().iterator();
          while (iter.hasNext()) 
          {    
            final RootSessionHandler item = (RootSessionHandler) iter.next();
            
            // Handlers without a session context are skipped; "timeout" is compared with
            // currentTimeMillis, so it holds an absolute time in milliseconds.
            if(item.getSessionContext() != null &&
               item.getSessionContext().getLong("timeout") < now)
            {
              item.getAsynchronizer().post(new MethodObject(item) {
                public void exec() {
                  RootSessionHandler item = (RootSessionHandler) obj1;
                  __.warning(this, "Killing session with sessionID "+
                    item.getSessionContext().getTASSessionID());
                  ((RootSessionHandler) obj1).getCurrentState().timeout();
                  Sampler.count("Killed SessionHandlers");
                }
              });
            }
          }
        }
        catch(Exception ex){
          // Any failure ends this sweep early but not the loop.
          __.error(this, "Watch dog failed.",ex);
        }
      }
      try{
        // sleep counts milliseconds, so the configured period is used as milliseconds; the pool
        // lock is already released here, and an interrupt is swallowed so the loop goes on.
        sleep(XTEModule.getWatchDogPeriod());
      }
      catch(Exception e){
      }
      
    }
  }
  
}
