package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts Android MotionEvents into a TouchEventState and dispatches it
 * to the registered TouchTargets, clearing the state after each event.
 */
public class MotionEventManager implements TouchEventListener {
    /**
     * Handler registered on an EventSource that forwards its MotionEvents
     * to one TouchTarget and to the ViewTouchTargets of the same group.
     */
    public class TouchTargetHandler implements TouchHandler
    {
        /**
         * EventSource where this handler is attached.
         */
        public final EventSource source;
        /**
         * State filled for each dispatched MotionEvent and cleared
         * afterwards.
         */
        public final TouchEventState eventState = new TouchEventState();
        /**
         * TouchTarget reference for this handler.
         */
        public final TouchTarget target;

        /**
         * Reused for every event so dispatch allocates no point; after updateHitArea it holds the
         * coordinates that the hit test checks.
         */
        public final PointF tmpPoint = new PointF();

        /**
         * The handler's own target gets isPrimary true and runs first, then same-group siblings
         * with false, all sharing one eventState, so a consume by an earlier target can stop later
         * ones.
         */
        public final PairCallback<TouchTarget, List<ViewTouchTarget>> touchHandler =
            new PairCallback<TouchTarget, List<ViewTouchTarget>>() {
                @Override
                public void execute(
                    TouchTarget target,
                    List<ViewTouchTarget> groupTargets)
                {
                    dispatchTouchEvent(eventState, target, true);

                    for (int i = 0,
                             iend = groupTargets.size();
                         i < iend;
                         i++)
                    {
                        dispatchTouchEvent(
                            eventState,
                            groupTargets.get(i),
                            false);
                    }
                }
            };
        /**
         * Same order and primary rules as touchHandler, for generic motion events.
         */
        public final PairCallback<TouchTarget, List<ViewTouchTarget>> genericHandler =
            new PairCallback<TouchTarget, List<ViewTouchTarget>>() {
                @Override
                public void execute(
                    TouchTarget target,
                    List<ViewTouchTarget> groupTargets)
                {
                    dispatchGenericMotion(eventState, target, true);

                    for (int i = 0,
                             iend = groupTargets.size();
                         i < iend;
                         i++)
                    {
                        dispatchGenericMotion(eventState, groupTargets.get(i), false);
                    }
                }
            };

        /**
         * Constructor.
         * @param source EventSource where this handler will be attached.
         * @param target TouchTarget reference for this handler.
         */
        public TouchTargetHandler(EventSource source, TouchTarget target) {
            this.source = source;
            this.target = target;
        }

        /**
         * Dispatches a touch event to the target of this handler and its
         * group siblings.
         */
        @Override
        public boolean onTouchEvent(MotionEvent motion) {
            return dispatchEvent(motion, touchHandler);
        }

        /**
         * Dispatches a generic motion event to the target of this handler
         * and its group siblings.
         */
        @Override
        public boolean onGenericMotionEvent(MotionEvent motion) {
            return dispatchEvent(motion, genericHandler);
        }

        /**
         * Returns whether any target marked the event consumed. The finally block reads that flag
         * and clears the state even when a target throws, so nothing carries over into the next
         * event.
         */
        public boolean dispatchEvent(
            MotionEvent event,
            PairCallback<TouchTarget, List<ViewTouchTarget>> handler)
        {
            boolean found;
            try {
                this.eventState.target = this.target;
                this.eventState.primary = true;
                // Non-view targets have no hit area and always count as inside; only
                // ViewTouchTargets get a hit test below.
                this.eventState.inside = true;
                this.eventState.event = event;

                List<ViewTouchTarget> groupTargets;

                if (this.target instanceof ViewTouchTarget) {
                    ViewTouchTarget viewTarget = (ViewTouchTarget)this.target;
                    HitArea hitArea = viewTarget.getHitArea();

                    this.tmpPoint.set(event.getX(), event.getY());
                    viewTarget.updateHitArea(this.tmpPoint, hitArea);
                    this.eventState.inside =
                        hitArea.contains(this.tmpPoint.x, this.tmpPoint.y);

                    // This is the manager's shared siblingBuffer, which the next sibling lookup
                    // overwrites, so it must not be kept past this dispatch.
                    groupTargets = siblingTargetsOf(MotionEventManager.this, viewTarget);
                }
                else {
                    groupTargets = Collections.emptyList();
                }

                handler.execute(this.target, groupTargets);
            }
            finally {
                TouchEventState eventState = this.eventState;
                // Read before clear(), which would otherwise drop the flag.
                found = eventState.consumed;

                // Clear event state
                eventState.clear();
            }
            return found;
        }

        /**
         * Gets touch event state where this Touch target is being evaluated.
         * @return A TouchEventState for this {@link TouchTarget}
         */
        public static TouchEventState getEventState(TouchTargetHandler handler) {
            return handler.eventState;
        }

        /**
         * Gets the EventSource where the handler is attached.
         * @return EventSource associated to this handler.
         */
        public static EventSource getSource(TouchTargetHandler handler) {
            return handler.source;
        }
    }


    /**
     * All registered ViewTouchTargets, shared by every manager.
     */
    public static List<ViewTouchTarget> groupTargets
               = new ArrayList<>();

    /**
     * EventSource and all his TouchTarget to dispatch.
     */
    public HashMap<EventSource, List<TouchTarget>> targetsBySource
        = new HashMap<EventSource, List<TouchTarget>>();
    /**
     * Handler registered for each TouchTarget.
     */
    public HashMap<TouchTarget, TouchTargetHandler> stateByTarget
        = new HashMap<TouchTarget, TouchTargetHandler>();
    /**
     * One buffer reused by every findSiblingTargets call, so each call replaces the previous
     * result.
     */
    public List<ViewTouchTarget> siblingBuffer = new ArrayList<>();

    public static List<ViewTouchTarget> siblingTargetsOf(
        MotionEventManager manager,
        ViewTouchTarget target)
    {
        return manager.findSiblingTargets(target);
    }

    /**
     * The target must be registered, because the handler looked up here is dereferenced. This
     * method leaves targetsBySource untouched; removeTarget updates it.
     */
    public final void disposeTarget(TouchTarget target) {
        TouchTargetHandler state = this.stateByTarget.get(target);

        this.stateByTarget.remove(target);
        TouchTargetHandler.getSource(state).unregisterHandler(state);
        if (target instanceof ViewTouchTarget) {
            groupTargets.remove(target);
        }
    }

    /**
     * @see TouchEventListener#addTarget(EventSource, TouchTarget)
     * @param target
     */
    @Override
    public void addTarget(EventSource source, TouchTarget target) {
        ArgChecks.checkNotNull(source, "source is null");
        ArgChecks.checkNotNull(target, "target is null");

        // Check if currently have added, the remove it before add
        removeTarget(target);

        // Create and register handler
        TouchTargetHandler state = new TouchTargetHandler(source, target);
        // removeTarget has already dropped any earlier registration, so a target never has two
        // handlers and appears once in each list.
        source.registerHandler(state);

        // Add object to state mapping
        this.stateByTarget.put(target, state);

        // Add to the group targets mapping
        List<TouchTarget> targets = this.targetsBySource.get(source);

        // The list is created on first use; removeTarget deletes it once it is empty, so the map
        // never holds an empty list.
        if (targets == null) {
            targets = new LinkedList<TouchTarget>();
            this.targetsBySource.put(source, targets);
        }

        // Add target to the source's list
        targets.add(target);

        // if is a group object, add to the sibling targets
        if (target instanceof ViewTouchTarget) {
            // groupTargets is static, so sibling lookups also see ViewTouchTargets added through
            // other managers.
            groupTargets.add((ViewTouchTarget)target);
        }
    }

    /**
     * @see TouchEventListener#removeTarget(TouchTarget)
     * @param target
     */
    @Override
    public void removeTarget(TouchTarget target) {
        // Unknown targets are ignored, which lets addTarget call this unconditionally.
        TouchTargetHandler state = this.stateByTarget.get(target);

        // If is a known target, then dispose
        if (state != null) {
            disposeTarget(target);
            // The handler is still held locally, so its source is readable after disposeTarget has
            // removed the mapping.
            EventSource engine = TouchTargetHandler.getSource(state);
            List<TouchTarget> targets = this.targetsBySource.get(engine);

            // Remove from targets mapping
            targets.remove(target);
            if (targets.isEmpty()) {
                this.targetsBySource.remove(engine);
            }
        }
    }

    public static void dispatchGenericMotion(
        TouchEventState event,
        TouchTarget target,
        boolean isPrimary)
    {
        raiseOnGenericMotionEvent(event, target, isPrimary);
    }

    public static void raiseOnGenericMotionEvent(
        TouchEventState event,
        TouchTarget target,
        boolean isPrimary)
    {
        // Disabled targets never receive the event. Once it is consumed, only targets with
        // isAlwaysDispatched still do. primary is set on each call because all receivers share one
        // state object.
        if (target.isEnabled()) {
            if (target.isAlwaysDispatched() || ! event.consumed) {
                Logger
                    .getInstance()
                    .debug(
                        "MotionEventManager",
                        "Raising onGenericMotionEvent on %s",
                        target.getDescription());

                event.primary = isPrimary;
                target.onGenericMotionEvent(event);
            }
        }
    }

    public static void dispatchTouchEvent(
        TouchEventState event,
        TouchTarget target,
        boolean isPrimary)
    {
        raiseOnTouchEvent(event, target, isPrimary);
    }

    public static void raiseOnTouchEvent(
        TouchEventState event,
        TouchTarget target,
        boolean isPrimary)
    {
        // Same rules as raiseOnGenericMotionEvent: skipped if disabled, and after a consume only
        // targets with isAlwaysDispatched run.
        if (target.isEnabled()) {
            if (target.isAlwaysDispatched() || ! event.consumed) {
                Logger
                    .getInstance()
                    .debug(
                        "MotionEventManager",
                        "Raising onTouchEvent on %s",
                        target.getDescription());

                event.primary = isPrimary;
                target.onTouchEvent(event);
            }
        }
    }

    /**
     * A null or empty group id yields an empty list. The target itself is excluded by identity,
     * and the order follows registration order in groupTargets.
     */
    public final List<ViewTouchTarget> findSiblingTargets(ViewTouchTarget target) {
        this.siblingBuffer.clear();

        String siblingGroupId = target.getGroupId();

        if (siblingGroupId != null && ! siblingGroupId.isEmpty()) {
            for (ViewTouchTarget groupTarget : groupTargets) {
                if (groupTarget != target && siblingGroupId.equals(groupTarget.getGroupId())) {
                    this.siblingBuffer.add(groupTarget);
                }
            }
        }

        return this.siblingBuffer;
    }
}
