package unnamed

/**
 * Row model of an exchange message under the name MessageListAdapter uses: the message's values in
 * observable fields, as BroadcastMessageHolder holds them.
 */
typealias MessageViewModel = BroadcastMessageHolder
