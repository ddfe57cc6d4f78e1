// Stand-in for the swipe button library (com.ebanx.swipebtn): the listener told of each state change of a SwipeButton.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    /** Called on every change, with the new state: true once swiped active, false when turned back. */
    void onStateChange(boolean active);
}
