package standin.parlayx;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the calls of a Parlay X gateway, shared by the third party call stand-ins: a call
 * is set up by makeCall, answered SETUP_MS later, and ended by endCall (hang-up) or, before it is
 * answered, by cancelCallRequest (aborted).
 */
class Calls {

  static final long SETUP_MS = 2000;

  enum State { CallInitial, CallConnected, CallTerminated }

  static class Call {
    final Calendar start = Calendar.getInstance();
    volatile long end = -1;
    volatile String cause;

    State state() {
      if (end >= 0)
        return State.CallTerminated;
      return System.currentTimeMillis() - start.getTimeInMillis() >= SETUP_MS ? State.CallConnected : State.CallInitial;
    }

    /** Seconds connected so far. */
    int duration() {
      long until = end >= 0 ? end : System.currentTimeMillis();
      return (int) Math.max(0, (until - start.getTimeInMillis() - SETUP_MS) / 1000);
    }
  }

  private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
  private final AtomicInteger ids = new AtomicInteger();

  String make() {
    String id = "call-" + ids.incrementAndGet();
    calls.put(id, new Call());
    return id;
  }

  /** The call, or null for an unknown identifier. */
  Call get(String id) {
    return id == null ? null : calls.get(id);
  }

  /** endCall: a call not yet terminated hangs up; false for a terminated one. */
  boolean hangUp(Call call) {
    return terminate(call, call.state() != State.CallTerminated, "CallHangUp");
  }

  /** cancelCallRequest: a call not yet answered is aborted; false once it is answered. */
  boolean cancel(Call call) {
    return terminate(call, call.state() == State.CallInitial, "CallAborted");
  }

  private static synchronized boolean terminate(Call call, boolean allowed, String cause) {
    if (allowed) {
      call.cause = cause;
      call.end = System.currentTimeMillis();
    }
    return allowed;
  }
}
