package com.fw.basemodules.events;

/**
 * Has no fields or methods; only its type carries meaning.
 */
public final class Placeholder {
}
