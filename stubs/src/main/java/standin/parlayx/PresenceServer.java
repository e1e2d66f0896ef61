/*
 * Consumer and supplier share the two maps. A publish stores the target's attributes, replacing
 * any earlier set rather than merging it, and consumer.getPresence later filters those attributes.
 * Each getPresence adds its requestor to the watcher set that getWatchers returns.
 */
package standin.parlayx;

import com.appium.Log.__;
import com.appium.XTE.bt.PresenceService.*;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the presence service of a gateway (consumer and supplier interfaces), which
 * PresenceServiceClient calls. What a supplier publishes for a target is kept; getPresence gives
 * the published attributes of the asked types and makes the requestor a watcher of the target;
 * getWatchers gives those watchers. The other operations are accepted and give empty answers.
 */
public class PresenceServer {

  private final Map<URI, PresenceAttribute[]> published = new ConcurrentHashMap<URI, PresenceAttribute[]>();
  private final Map<URI, Set<URI>> watchers = new ConcurrentHashMap<URI, Set<URI>>();

  public final PresenceConsumer consumer = new Consumer();
  public final PresenceSupplier supplier = new Supplier();

  public class Consumer implements PresenceConsumer {

    public SubscribePresenceResponse subscribePresence(SubscribePresence request) {
      return new SubscribePresenceResponse();
    }

    public GetPresenceResponse getPresence(GetPresence request) {
      watchers.computeIfAbsent(request.getTarget(), t -> ConcurrentHashMap.newKeySet()).add(request.getRequestor());
      List<PresenceAttribute> result = new ArrayList<PresenceAttribute>();
      List<PresenceAttributeType> types = request.getAttributes() == null ? null : Arrays.asList(request.getAttributes());
      // A target never published gives an empty result, but its requestor is still recorded as a
      // watcher. With no types asked, attributes without a type and value are kept; with types
      // asked, they are dropped.
      for (PresenceAttribute a : published.getOrDefault(request.getTarget(), new PresenceAttribute[0]))
        if (types == null || a.getTypeAndValue() != null && types.contains(a.getTypeAndValue().getUnionElement()))
          result.add(a);
      __.info(this, "getPresence " + request.getTarget() + " for " + request.getRequestor() + " " + types + ": " + describe(result));
      GetPresenceResponse response = new GetPresenceResponse();
      response.setResult(result.toArray(new PresenceAttribute[0]));
      return response;
    }

    public StartPresenceNotificationResponse startPresenceNotification(StartPresenceNotification request) {
      return new StartPresenceNotificationResponse();
    }

    public EndPresenceNotificationResponse endPresenceNotification(EndPresenceNotification request) {
      return new EndPresenceNotificationResponse();
    }
  }

  public class Supplier implements PresenceSupplier {

    public PublishResponse publish(Publish request) {
      PresenceAttribute[] presence = request.getPresence() == null ? new PresenceAttribute[0] : request.getPresence();
      published.put(request.getTarget(), presence);
      __.info(this, "publish " + request.getTarget() + " by " + request.getRequestor() + ": " + describe(Arrays.asList(presence)));
      return new PublishResponse();
    }

    public GetOpenSubscriptionsResponse getOpenSubscriptions(GetOpenSubscriptions request) {
      GetOpenSubscriptionsResponse response = new GetOpenSubscriptionsResponse();
      response.setResult(new SubscriptionRequest[0]);
      return response;
    }

    public UpdateSubscriptionAuthorizationResponse updateSubscriptionAuthorization(UpdateSubscriptionAuthorization request) {
      return new UpdateSubscriptionAuthorizationResponse();
    }

    public GetWatchersResponse getWatchers(GetWatchers request) {
      URI[] result = watchers.getOrDefault(request.getTarget(), ConcurrentHashMap.newKeySet()).toArray(new URI[0]);
      __.info(this, "getWatchers " + request.getTarget() + ": " + Arrays.toString(result));
      GetWatchersResponse response = new GetWatchersResponse();
      response.setResult(result);
      return response;
    }

    public GetSubscribedAttributesResponse getSubscribedAttributes(GetSubscribedAttributes request) {
      GetSubscribedAttributesResponse response = new GetSubscribedAttributesResponse();
      response.setResult(new PresenceAttributeType[0]);
      return response;
    }

    public BlockSubscriptionResponse blockSubscription(BlockSubscription request) {
      return new BlockSubscriptionResponse();
    }
  }

  /** Each attribute as type=activity (the activity being the one value the client publishes). */
  private static String describe(List<PresenceAttribute> attributes) {
    StringBuilder sb = new StringBuilder();
    for (PresenceAttribute a : attributes)
      if (a.getTypeAndValue() != null)
        sb.append(a.getTypeAndValue().getUnionElement()).append('=').append(a.getTypeAndValue().getActivity()).append(' ');
    return sb.toString().trim();
  }
}
