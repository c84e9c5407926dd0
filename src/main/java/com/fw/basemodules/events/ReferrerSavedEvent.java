package com.fw.basemodules.events;

/**
 * EventBus event posted once a referrer has just been saved.
 * Has no fields or methods; only its type carries meaning.
 */
public final class ReferrerSavedEvent {
}
